/*
 * Runs one authentication request at a time for an activity. It looks up plugin data for the
 * package, fills a shared params map, reports an event, and either starts a plugin service
 * connection or runs FlowContext at once. When the connection finishes, onConnectResult runs the
 * same flow. Results come back through notifySuccess or notifyFailed, which call the callback,
 * report and reset. Commands and ability checks go to the remote AIDL service while the dynamic
 * client is enabled, otherwise to CommandClient. setToken must be called before authenticate for
 * the token to reach params.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.FlowContext;
import com.vivo.sdkplugin.params.PluginRegistry;
import com.vivo.sdkplugin.params.RequestParams;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientProvider;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.plugin2.BasePluginClient;
import com.vivo.unionsdk.plugin2.PluginServiceClient;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * 权限验证管理。
 */
public class AuthManager implements BasePluginClient.ClientListener {

    private Activity activity;
    private AuthenticCallback callback;
    private HashMap<String, String> params = new HashMap<>();
    private PluginServiceClient pluginSession;
    private String token;
    private String sdkVersion;
    private String packageSign;
    private String clientId;
    /**
     * Blocks re-entry, but it is cleared by a timer one second after a call starts, not by the
     * result arriving.
     */
    private boolean authInProgress = false;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the singleton, so the
     * first getInstance must run on a thread with a Looper.
     */
    private Handler handler = new Handler();

    private AuthManager() {}

    public static AuthManager getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static AuthManager instance = new AuthManager();
    }

    public void authenticate(AuthenticCallback callback, Activity activity, String client_id) {
        // A second call within 1000 ms is dropped without invoking its callback.
        if (authInProgress) {
            return;
        }
        LOG.d(StringDecryptor.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 24) + activity.getPackageName());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                authInProgress = false;
            }
        }, 1000);
        this.authInProgress = true;
        this.callback = callback;
        this.activity = activity;
        this.clientId = client_id;
        loadPluginInfo(activity.getPackageName());
        fillParams();
        PayReporter.reportEvent(this.activity, StringDecoder.decode(new byte[]{}, 104));
        initPlugin(activity);
        // A null session means the plugin is not ready, so the flow runs now; otherwise it waits
        // for onConnectResult.
        if (pluginSession == null) {
            FlowContext.create(callback, activity, client_id, token, sdkVersion, packageSign).execute();
        }
    }

    /**
     * With no registered plugin, sdkVersion and packageSign keep the values of a previous call, or
     * null on the first one.
     */
    private void loadPluginInfo(String pkgName) {
        RequestParams plugin = PluginRegistry.getInstance().getPluginForPackage(pkgName);
        if (plugin != null) {
            sdkVersion = plugin.getUrl();
            packageSign = plugin.getPackageSign();
        }
    }

    private void fillParams() {
        // HashMap accepts null values, so unset fields are stored as null entries.
        params.put(StringDecryptor.decode(new byte[]{}, 242), token);
        params.put(StringDecoder.decode(new byte[]{}, 45), sdkVersion);
        params.put(StringDecoder.decode(new byte[]{}, 178), packageSign);
    }

    public Map<String, String> getParams() {
        // Returns the live map, so callers see later fillParams writes.
        return params;
    }

    /**
     * token, clientId, params and authInProgress survive reset and carry into the next request.
     */
    private void reset() {
        activity = null;
        pluginSession = null;
        callback = null;
        UnionSdkManager.getInstance().clearEmulatorState();
        UnionSdkManager.getInstance().clearAuthState();
    }

    public void notifyFailed(int failReason) {
        String fr = StringDecryptor.decode(new byte[]{}, 187) + failReason;
        LOG.d(StringDecoder.decode(new byte[]{}, 112), fr);
        // After reset the callback is null, so a repeated notification only reports, with a null
        // activity.
        if (callback != null) {
            callback.verifyFailed(failReason);
        }
        PayReporter.reportEvent(activity, StringDecoder.decode(new byte[]{}, 134), String.valueOf(failReason));
        reset();
    }

    public void notifySuccess() {
        LOG.d(StringDecryptor.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 135));
        if (callback != null) {
            callback.verifyOk();
        }
        PayReporter.reportEvent(activity, StringDecryptor.decode(new byte[]{}, 30));
        reset();
    }

    public void setToken(String token) {
        this.token = token;
    }

    private void initPlugin(Context context) {
        if (isPluginReady()) {
            int version = Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 227));
            // The session uses type 1 and the version code of the queried package, and reports
            // back to this class as its listener.
            pluginSession = new PluginServiceClient(context, StringDecoder.decode(new byte[]{}, 121), 1, version, this);
            pluginSession.start();
            CommandClient.getInstance().init(context);
        } else {
            pluginSession = null;
        }
    }

    @Override
    public void onConnectResult(int state) {
        // A nonzero state means the connection failed; the session is dropped so later commands
        // find no remote service, but the flow runs either way.
        if (state != 0) {
            pluginSession = null;
        }
        FlowContext.create(callback, activity, clientId, token, sdkVersion, packageSign).execute();
    }

    public void sendCommand(String packageName, BaseCommand baseCommand) {
        // Readiness comes from the dynamic provider, not the session, so when it is enabled but
        // the session is null nothing is sent.
        if (isPluginReady()) {
            sendCommandToRemote(packageName, baseCommand);
        } else {
            CommandClient.getInstance().sendCommandToServer(packageName, baseCommand);
        }
    }

    private void sendCommandToRemote(String packageName, BaseCommand baseCommand) {
        try {
            if (getRemoteService() != null) {
                getRemoteService().doCommand(baseCommand.getCommandKey(), baseCommand.getJsonArg(), packageName, 4771);
            }
        } catch (RemoteException e) {
            LOG.i(StringDecoder.decode(new byte[]{}, 90), StringDecryptor.decode(new byte[]{}, 226), e);
        }
    }

    private boolean checkRemoteAbility(String methodName) {
        // Returns false when there is no service or the remote call throws.
        if (getRemoteService() != null) {
            try {
                return getRemoteService().checkApkAbility(methodName, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private ExecuteServiceAIDL getRemoteService() {
        if (pluginSession == null || pluginSession.getAidlService() == null) {
            return null;
        }
        return pluginSession.getAidlService();
    }

    public boolean checkApkAbility2(String methodName) {
        if (isPluginReady()) {
            return checkRemoteAbility(methodName);
        } else {
            return CommandClient.getInstance().checkApkAbility(methodName);
        }
    }

    public boolean isPluginReady() {
        return DynamicClientProvider.getInstance().isEnabled();
    }
}
