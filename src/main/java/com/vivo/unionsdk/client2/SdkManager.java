package com.vivo.unionsdk.client2;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.account.ReportController;
import com.vivo.unionsdk.activity.ActivityTracker;
import com.vivo.unionsdk.components.SdkBootstrap;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.dynamic.stability.timing.InitTiming;
import com.vivo.unionsdk.init.InitTaskQueue;
import com.vivo.unionsdk.init.MethodInvoker;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.net.StrictHostnameVerifier;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class SdkManager {

    // Method names whose repeated calls are intercepted.
    private static final Set<String> blockedMethodNames;
    // Method names that also trigger a device id query.
    private static final Set<String> monitoredMethodNames;

    // The dynamically loaded SDK client instance.
    private ISdkClient loadedClient;

    // Client instance used for initialization tasks.
    private ISdkClient initClient;

    static {
        blockedMethodNames = new HashSet<String>();
        monitoredMethodNames = new HashSet();
        
        blockedMethodNames.add(StringDecryptor.decryptString(new byte[] {}, 84));
        blockedMethodNames.add(StringDecryptor.decryptString(new byte[] {}, 212));
        blockedMethodNames.add(StringDecryptor.decryptString(new byte[] {}, 200));
        
        monitoredMethodNames.addAll(blockedMethodNames);
        monitoredMethodNames.add(StringDecryptor.decryptString(new byte[] {}, 25));
        monitoredMethodNames.add(StringDecryptor.decryptString(new byte[] {}, 112));
        monitoredMethodNames.add(StringDecoder.decode(new byte[] {}, 6));
    }
    
    private Context appContext;         // Application context.

    private ISdkClient proxyClient;     // Dynamic proxy for SDK client.

    private int appType = 1;            // Application type.
    
    private final HostnameVerifier hostnameVerifier;    //Default hostname verifier.

    private final Map<String, String> configParams;     // Configuration parameters map.

    private final InitTaskQueue initializer;            // Task initializer.
        
    private SdkInitCallback initCallback;               // Initialization callback.
    
    private ActivityTracker activityCollector;          // Activity info collector.

    public SdkManager(ManagerConfig config) {
        this();
    }
    
    public static HostnameVerifier getHostnameVerifier(SdkManager manager) {
        return manager.hostnameVerifier;
    }
    
    public static Context getAppContext(SdkManager manager) {
        return manager.appContext;
    }
    
    public static ISdkClient getLoadedClient(SdkManager manager) {
        return manager.loadedClient;
    }

    public static SdkInitCallback getInitCallback(SdkManager manager) {
        return manager.initCallback;
    }
    
    public static InitTaskQueue getInitializer(SdkManager manager) {
        return manager.initializer;
    }
    
    public static Map getConfigParams(SdkManager manager) {
        return manager.configParams;
    }

    public static int getAppType(SdkManager manager) {
        return manager.appType;
    }

    private SdkManager() {
        hostnameVerifier = new StrictHostnameVerifier(false);
        configParams = new HashMap<String, String>();
        initializer = new InitTaskQueue();
        activityCollector = new ActivityTracker();
    }

    // Returns the set of monitored method names.
    public static Set getMonitoredMethodNames() {
        return monitoredMethodNames;
    }

    // Sets the client used for init tasks.
    public static ISdkClient setInitClient(SdkManager manager, ISdkClient client) {
        manager.initClient = client;
        return client;
    }
    
    // Creates a proxy client for the SDK client using a dynamic proxy.
    private ISdkClient createProxyClient() {
        // Every call is queued for the loaded client; the proxy itself returns null.
        InvocationHandler clientHandler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Drop repeated calls of guarded methods.
                if (getBlockedMethodNames().contains(method.getName())
                        && DoubleCallInterceptor.intercept(
                                method.toGenericString())) {
                    String message = StringDecoder.decode(new byte[] {}, 214) + method.toGenericString();
                    LOG.e(StringDecryptor.decryptString(new byte[] {}, 196), message);
                    return null;
                }
                String message = StringDecoder.decode(new byte[] {}, 174)
                        + method.toGenericString() 
                        + StringDecryptor.decryptString(new byte[] {}, 2) 
                        + Helpers.isDynamicEnv();
                        LOG.d(StringDecryptor.decryptString(new byte[] {}, 190), message);
                String methodName = method.getName();
                if (TextUtils.equals(StringDecoder.decode(new byte[] {}, 147), methodName)) {
                    ReportController.getInstance().setConfig(true, getAppType(SdkManager.this));
                }
                // If the method name is monitored, query the device ids.
                if (getMonitoredMethodNames().contains(method.getName())) {
                    Device.getDeviceAvalidIds(getAppContext(SdkManager.this));
                }
                // Create the invoker for the method and put it into the task queue.
                MethodInvoker localInvoker =
                        new MethodInvoker(method, args);
                getInitializer(SdkManager.this).enqueue(localInvoker);
                if (getLoadedClient(SdkManager.this) == null) {
                    String message2 = StringDecoder.decode(new byte[] {}, 135) + method.toGenericString();
                    LOG.w(StringDecoder.decode(new byte[] {}, 52), message2);
                }
                return null;
            }
        };
        return (ISdkClient) Proxy.newProxyInstance(SdkManager.class.getClassLoader(), new Class[] {ISdkClient.class}, clientHandler);
    }

    public static class Holder {
        // The singleton instance of the SdkManager.
        private static final SdkManager INSTANCE = new SdkManager(null);

        public static SdkManager getInstance() {
            return INSTANCE;
        }
    }

    public static SdkManager getInstance() {
        return Holder.getInstance();
    }

    // Get the proxy client for the SDK client.
    public ISdkClient getProxyClient() {
        if (proxyClient == null) {
            proxyClient = createProxyClient();
        }
        return proxyClient;
    }

    // Returns the class loader of the loaded client
    public ClassLoader getClientClassLoader() {
        if (loadedClient == null) {
            return SdkManager.class.getClassLoader();
        }
        return loadedClient.getClass().getClassLoader();
    }

    // The client that reports the errors of queued calls: the loaded client.
    public ISdkClient getCrashHandler() {
        return loadedClient;
    }

    // Sets the loaded client.
    public static ISdkClient setLoadedClient(SdkManager manager, ISdkClient client) {
        manager.loadedClient = client;
        return client;
    }
        
    // Returns the method names whose repeated calls are intercepted.
    public static Set getBlockedMethodNames() {
        return blockedMethodNames;
    }

    // Installs a default hostname verifier that rejects the configured hosts.
    private void installHostnameVerifier(Context context) {
        try {
            ConfigManager configManager = ConfigManager.getInstance();
            String key = StringDecryptor.decryptString(new byte[] {
                103, 101, 54, 100, 54, 97, 118, 72, 113, 77, 117, 103, 56, 52,
                84, 116, 109, 102, 113, 83, 10 }, 233);
            String value = StringDecoder.decode(new byte[] {}, 121);
            // A matching config value skips the installation.
            if (TextUtils.equals(configManager.getConfig(key, value), 
                    StringDecryptor.decryptString(new byte[] {}, 230))) {
                return;
            }
            ConfigManager configManager1 = ConfigManager.getInstance();
            String key2 = StringDecoder.decode(new byte[] {}, 196);
            // Define whiteOrDomains trust list
            String whiteOrDomains;
            if (!configManager1.getConfig(key2, "").contains(
                    context.getPackageName())) 
            {   // If said package not in white list, do nothing.
                return;
            } 
            ConfigManager configManager2 = ConfigManager.getInstance();
            String key1 = StringDecryptor.decryptString(new byte[] {
                75, 85, 89, 49, 81, 81, 78, 118, 68, 109, 48, 71, 83, 105,
                78, 81, 74, 65, 61, 61, 10 }, 65);
            whiteOrDomains = configManager2.getConfig(key1, "");
            final String whiteDomains = whiteOrDomains;
            //install this hostname verifier to https connection.
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    if (TextUtils.isEmpty(whiteDomains) ||
                            !whiteDomains.contains(hostname)) {
                        try {
                            return getHostnameVerifier(
                                    SdkManager.this).verify(hostname, session);
                        } catch (Exception e) {
                            // a name that the strict check can't confirm is refused
                            return false;
                        }
                    } else {
                        // Hosts on the configured list are rejected.
                        LOG.e(StringDecryptor.decryptString(new byte[] {}, 50),
                                StringDecoder.decode(new byte[] {}, 98));
                        return false;
                    }

                }
            });
        } catch (Exception e) {
            LOG.e(StringDecryptor.decryptString(new byte[] {}, 144),
                    StringDecryptor.decryptString(new byte[] {}, 58), e);
        }
    }

    // Initializes the SDK manager with the given context, app ID, and SDK config info.
    public void initSdk(Context context, String appId, VivoConfigInfo sdkConfigInfo) {
        SdkBootstrap.verifyClientInterfaces();
        // Initialize the config manager.
        ConfigManager.getInstance().init(context);
        // record the initialization timing.
        InitTiming timing = new InitTiming();
        long loadingStartTime = System.currentTimeMillis();
        // get the application context.
        this.appContext = context.getApplicationContext();
        // initialize the stability reporter.
        StabilityReporter.getInstance().init(context);
        // initialize the activity collector.
        if (activityCollector != null) {
            activityCollector.register(context);
        }
        // append the SDK config info to the config params map.
        sdkConfigInfo.appendToMap(configParams);
        // get the app typing from the SDK config info.
        this.appType = sdkConfigInfo.getAppType();
        // pass the privacy flag and app type to the report controller.
        ReportController.getInstance().setConfig(sdkConfigInfo.isPassPrivacy(),
                sdkConfigInfo.getAppType());
        // initialize the client proxy.
        getProxyClient();
        // install the hostname verifier for HTTPS connections.
        installHostnameVerifier(context);
        // load the SDK client.
        ClientLoader clientLoader = new ClientLoader();
        clientLoader.loadClient(context, new ClientReadyListener(this, clientLoader, timing,
                loadingStartTime, context, appId, sdkConfigInfo), 
                sdkConfigInfo.getAppType());
        // time spent in this method.
        timing.totalTime = System.currentTimeMillis() - loadingStartTime;
    }

    public void setInitCallback(SdkInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void addConfigParam(String key, String value) {
        configParams.put(key, value);
    }

    public void initSdkClient(Context context, String appId, VivoConfigInfo sdkConfigInfo) {
        sdkConfigInfo.appendToMap(configParams);
        initializer.init(initClient, context, appId, configParams, new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                LOG.i(StringDecryptor.decryptString(new byte[] {}, 0),
                        StringDecoder.decode(new byte[] {}, 40));
            }
        }, sdkConfigInfo.getInitCallback());
    }

    public void reportEvent(Context context, String thirdId, String thirdName) {
        HashMap<String, String> reportMap = new HashMap<String, String>();
        reportMap.put(StringDecryptor.decryptString(new byte[] {}, 141),
                StringDecoder.decode(new byte[] {}, 172));
        reportMap.put(StringDecryptor.decryptString(new byte[] {}, 128), thirdId);
        reportMap.put(StringDecoder.decode(new byte[] {}, 129), thirdName);
        reportMap.put(StringDecryptor.decryptString(new byte[] {}, 73),
                TextUtils.equals(StringDecoder.decode(new byte[] {}, 143), thirdId)
                ? StringDecryptor.decryptString(new byte[] {}, 78) : StringDecoder.decode(new byte[] {}, 124));

        PayReporter.reportWithDefaults(reportMap, context);
    }

    public SparseArray<com.vivo.unionsdk.open.shared.ActivityInfo> collectActivityInfo(Context context) {
        if (activityCollector == null) {
            return new SparseArray<com.vivo.unionsdk.open.shared.ActivityInfo>();
        }
        activityCollector.unregister(context);
        SparseArray<com.vivo.unionsdk.open.shared.ActivityInfo> collectedActivities = activityCollector.getActivities();
        activityCollector = null;
        return collectedActivities;
    }
}
