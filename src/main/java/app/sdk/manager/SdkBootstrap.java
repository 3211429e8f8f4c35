package app.sdk.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.config.AppLog2;
import app.config.AdConfig;
import app.consent.ConsentManager;
import app.download.AdComponents;
import ads.config.KvStore;
import ads.config.PreferenceStore;
import app.cdkey.core.common.download.api.DownloadApi;
import app.download.api.AdHandler;
import app.download.api.AdPrefetcher;
import app.sdk.core.base.api.service.AdService;
import app.download.api.Downloader;
import app.download.api.AppLifecycleListener;
import app.download.api.DownloadService;
import app.download.api.SdkModule;
import app.download.api.StatsService;

/**
 * Starts the app's modules: reads the module registries and the @ServiceImpl modules by class
 * name (a registry whose classes are not in the build is not there to load), and hands each
 * module the application, context and activity events through its own interface.
 */
public final class SdkBootstrap {

    private static final String TAG = "SdkBootstrap";

    /** The registries the app holds: interface type to implementations. */
    static final String[] REGISTRIES = {
            "com.gallario.ServiceRegistry",
            "com.seltalor.ServiceRegistry",
            "com.tellevio.ServiceRegistry",
            "com.elbenor.ComponentRegistry",
            "com.dalrenia.ComponentRegistry",
    };

    /** The @ServiceImpl modules that no registry lists. */
    static final String[] SERVICE_IMPLS = {
            "app.sdk.bootstrap.StatsServiceImpl",
            "app.ui.dialog.AppLifecycleServiceImpl",
            "plugin.ext.LifecycleServiceImpl",
    };

    /** Each started module with the interface type it was registered under. */
    static final List<Object> modules = new ArrayList<>();
    static final Map<Class, List<Object>> services = new HashMap<>();

    private SdkBootstrap() {
    }

    public static void onAttachBaseContext(Application application, Context base) {
        SdkManager.sharedInstance().init(application, base);
        loadModules();
        for (Object m : modules) {
            if (m instanceof StatsService) {
                ((StatsService) m).preInit();
                ((StatsService) m).onApplicationAttachBaseContext(application, base);
            }
            if (m instanceof AppLifecycleListener) {
                ((AppLifecycleListener) m).preInit();
                ((AppLifecycleListener) m).attachBaseContext(application, base);
            }
            if (m instanceof SdkModule) {
                ((SdkModule) m).prepare();
                ((SdkModule) m).onAttachBaseContext(application, base);
            }
            if (m instanceof DownloadService) {
                ((DownloadService) m).onApplicationAttachBaseContext(application, base);
            }
        }
    }

    public static void onAppCreate(Application application) {
        KvStore.init(application);
        PreferenceStore.init(application);
        SdkManager.sharedInstance().loadConfig();
        AdConfig.getInstance().loadConfig(application);
        AdComponents.attachedModule = firstModule(AdHandler.class);
        AdComponents.downloader = firstModule(Downloader.class);
        AdComponents.instance = firstModule(DownloadApi.class);
        AdComponents.AdClickTracker = firstModule(AdPrefetcher.class);
        for (Object m : modules) {
            if (m instanceof StatsService) {
                ((StatsService) m).onApplicationCreate(application);
                ((StatsService) m).init(application);
            }
            if (m instanceof AppLifecycleListener) {
                ((AppLifecycleListener) m).onApplicationCreate(application);
                ((AppLifecycleListener) m).init(application);
            }
            if (m instanceof SdkModule) {
                ((SdkModule) m).onApplicationCreated(application);
                ((SdkModule) m).init(application);
            }
            if (m instanceof DownloadService) {
                ((DownloadService) m).onApplicationCreate(application);
                ((DownloadService) m).init(application);
                ((DownloadService) m).onAppStart();
            }
            if (m instanceof AdService) {
                ((AdService) m).init();
            }
        }
    }

    /** The activity was created. */
    public static void onActivityPostCreate(Activity activity) {
        SdkManager.sharedInstance().setActivity(activity);
        // at first start the consent screen comes first
        ConsentManager.getInstance(activity).showIfNeeded(activity);
        for (Object m : modules) {
            if (m instanceof StatsService) {
                ((StatsService) m).onActivityCreate(activity);
            }
            if (m instanceof AppLifecycleListener) {
                ((AppLifecycleListener) m).onActivityCreate(activity);
            }
            if (m instanceof SdkModule) {
                ((SdkModule) m).onActivityCreated(activity);
            }
            if (m instanceof DownloadService) {
                ((DownloadService) m).onActivityCreate(activity);
            }
        }
    }

    /** The activity comes to the front (ActivityTracker.onResume). */
    public static void onActivityPreCreate(Activity activity) {
        SdkManager.sharedInstance().setActivity(activity);
        for (Object m : modules) {
            if (m instanceof StatsService) {
                ((StatsService) m).onActivityResume(activity);
            }
            if (m instanceof AppLifecycleListener) {
                ((AppLifecycleListener) m).onActivityResume(activity);
            }
            if (m instanceof SdkModule) {
                ((SdkModule) m).onActivityResumed(activity);
            }
            if (m instanceof DownloadService) {
                ((DownloadService) m).onActivityResume(activity);
            }
        }
    }

    /** The activity leaves the front (ActivityTracker.onPause). */
    public static void onActivityPostDestroy(Activity activity) {
        for (Object m : modules) {
            if (m instanceof StatsService) {
                ((StatsService) m).onActivityPause(activity);
            }
            if (m instanceof AppLifecycleListener) {
                ((AppLifecycleListener) m).onActivityPause(activity);
            }
            if (m instanceof SdkModule) {
                ((SdkModule) m).onActivityPaused(activity);
            }
            if (m instanceof DownloadService) {
                ((DownloadService) m).onActivityPause(activity);
            }
        }
    }

    public static void handleNewIntent(Activity activity, Intent intent) {
        for (Object m : modules) {
            if (m instanceof AppLifecycleListener) {
                ((AppLifecycleListener) m).onNewIntent(intent);
            }
        }
    }

    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (Object m : modules) {
            if (m instanceof AppLifecycleListener) {
                ((AppLifecycleListener) m).onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }

    /** The modules registered under a type, in registry order. */
    /** The first started module that implements the type, or null. */
    public static <T> T firstModule(Class<T> type) {
        for (Object m : modules) {
            if (type.isInstance(m)) {
                return type.cast(m);
            }
        }
        return null;
    }

    public static List<Object> getServices(Class type) {
        List<Object> list = services.get(type);
        return list != null ? list : new ArrayList<>();
    }

    /** Every started module by the type it was registered under. */
    public static Map<Class, List<Object>> getAllServices() {
        return services;
    }

    static synchronized void loadModules() {
        if (!modules.isEmpty()) {
            return;
        }
        for (String name : REGISTRIES) {
            Object registry = newInstance(name);
            if (registry != null) {
                addAll(readRegistry(registry));
            }
        }
        for (String name : SERVICE_IMPLS) {
            Object module = newInstance(name);
            if (module != null) {
                add(module.getClass().getInterfaces().length > 0 ? module.getClass().getInterfaces()[0] : module.getClass(), module);
            }
        }
    }

    static HashMap<Class, SparseArray<Object>> readRegistry(Object registry) {
        if (registry instanceof app.service.ServiceModule) {
            return ((app.service.ServiceModule) registry).getServices();
        }
        if (registry instanceof app.core.sdk.component.download.AdCallback) {
            return ((app.core.sdk.component.download.AdCallback) registry).getServices();
        }
        if (registry instanceof app.messaging.registry.AdCallback) {
            return ((app.messaging.registry.AdCallback) registry).getServices();
        }
        if (registry instanceof app.sdk.core.common.registry.AdCallback) {
            return ((app.sdk.core.common.registry.AdCallback) registry).getRegistry();
        }
        if (registry instanceof core.ads.base.support.component.AdCallback) {
            return ((core.ads.base.support.component.AdCallback) registry).getComponents();
        }
        return new HashMap<>();
    }

    static void addAll(HashMap<Class, SparseArray<Object>> registry) {
        for (Map.Entry<Class, SparseArray<Object>> e : registry.entrySet()) {
            SparseArray<Object> impls = e.getValue();
            for (int i = 0; i < impls.size(); i++) {
                add(e.getKey(), impls.valueAt(i));
            }
        }
    }

    static void add(Class type, Object module) {
        List<Object> list = services.get(type);
        if (list == null) {
            list = new ArrayList<>();
            services.put(type, list);
        }
        list.add(module);
        modules.add(module);
        AppLog2.logInfo(TAG, "module started: " + type.getName() + " -> " + module.getClass().getName());
    }

    static Object newInstance(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Exception e) {
            AppLog2.logInfo(TAG, "module failed: " + className + " " + e);
            return null;
        }
    }
}
