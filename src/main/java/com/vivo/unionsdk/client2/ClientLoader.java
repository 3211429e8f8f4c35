/*
 * Chooses and builds the ISdkClient and delivers it at most once to a caller-supplied callback.
 * loadClient starts selection on a worker thread and arms a five-second UI-thread timeout.
 * Whichever finishes first takes the callback out of a shared AtomicReference, so the other finds
 * null and stays silent. Selection prefers a stored plugin client when config, app type and OS
 * level allow it, and otherwise uses the built-in default client. Both creation paths also store a
 * degrade client in the field that getClient returns.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.plugin.PluginLoader;
import com.vivo.unionsdk.module.plugin.PluginStore;
import com.vivo.unionsdk.module.plugin.VersionRecord;
import com.vivo.unionsdk.module.plugin.update.UpdateChecker;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter2;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicReference;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class ClientLoader {
    /**
     * Holds the pending callback; getAndSet(null) lets only the first of the timeout and the
     * worker deliver a result.
     */
    private final AtomicReference<ClientCallback> callback = new AtomicReference<>();
    /**
     * Degrade client from the most recent create call, not the client passed to the callback; it
     * stays null until one is created.
     */
    private ISdkClient client;

    public interface ClientCallback {
        void onClientLoaded(ISdkClient client, int i);
    }

    /**
     * A second call before the first completes overwrites the pending callback, so the earlier
     * callback is then never invoked.
     */
    public void loadClient(final Context context, ClientCallback clientCallback, final int loginType) {
        this.callback.set(clientCallback);
        // Falls back to the default client with status 3 if loading takes longer than five seconds
        final SafetyTask task = new SafetyTask() {
            @Override
            public void doTask() {
                // Taking and clearing in one step makes the worker's later getAndSet return null,
                // so the timeout result wins even if selection then completes.
                ClientCallback pending = ClientLoader.this.callback.getAndSet(null);
                if (pending != null) {
                    pending.onClientLoaded(createDefaultClient(context, loginType), 3);
                }
            }
        };
        // Scheduled before the worker starts, so a fast selection can still cancel it.
        ThreadUtils.runOnUiThread(5000L, task);
        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                selectClient(context, loginType);
                ThreadUtils.removeFromUiThread(task);
            }
        });
    }

    public ISdkClient getClient() {
        return this.client;
    }

    private void selectClient(Context context, int loginType) {
        ISdkClient iSdkClient;
        // 1: plugin not used, 0: plugin client created, 2: plugin client failed
        int pluginStatus = 1;
        // The plugin path needs all three conditions: a third-party app, this switch equal to the
        // expected value, and SDK_INT at or above the configured minimum.
        String configSwitch = ConfigManager.getInstance().getConfig(StringDecryptor.decryptString(new byte[]{}, 137), StringDecoder.decode(new byte[]{22}, 39));
        ConfigManager shareInstance = ConfigManager.getInstance();
        boolean equals = TextUtils.equals(configSwitch, StringDecoder.decode(new byte[]{}, 139));
        // The minimum API level comes from config with 23 as the default; with that default, a
        // device on API 22 always gets the built-in client.
        int minSdkInt = Helpers.stringToInt(shareInstance.getConfig(StringDecryptor.decryptString(new byte[]{}, 113), String.valueOf(23)), 23);
        if (Helpers.isThirdApp() && equals && Build.VERSION.SDK_INT >= minSdkInt) {
            if (!Helpers.isVivoMobile()) {
                // The update check runs only on non-vivo devices, and before the stored record is
                // read.
                UpdateChecker.checkUpdate(context);
            }
            VersionRecord pluginRecord = PluginStore.getInstance(context).getRecord();
            if (pluginRecord != null) {
                String str = StringDecoder.decode(new byte[]{}, 59) + pluginRecord.packageName;
                LOG.d(StringDecoder.decode(new byte[]{}, 255), str);
                iSdkClient = createClientSafely(context, pluginRecord, loginType);
                // createClientSafely returns the default client when creation throws, so status 2
                // appears only when null comes back, for example after a failed install.
                pluginStatus = iSdkClient == null ? 2 : 0;
                StabilityReporter2.report(context, pluginStatus, pluginRecord.packageName, 1);
            } else {
                iSdkClient = null;
            }
        } else {
            iSdkClient = null;
        }
        // Covers every case without a plugin client: plugin not allowed, no stored record, or a
        // null result. The status stays 1 or 2 accordingly.
        if (iSdkClient == null) {
            LOG.d(StringDecryptor.decryptString(new byte[]{}, 96), StringDecoder.decode(new byte[]{}, 68));
            iSdkClient = createDefaultClient(context, loginType);
        }
        // Null here means the timeout already delivered a default client, and this result is
        // dropped, although this.client was still overwritten.
        ClientCallback clientCallback = this.callback.getAndSet(null);
        if (clientCallback != null) {
            clientCallback.onClientLoaded(iSdkClient, pluginStatus);
        }
    }

    /**
     * As a side effect this sets this.client to the degrade client, then builds the full client
     * from the collected activity info and the login type.
     */
    private ISdkClient createDefaultClient(Context context, int i) {
        IClientPolicy clientPolicyImpl = new ClientPolicyImpl();
        this.client = clientPolicyImpl.createDegradeClient(context);
        SparseArray<ActivityInfo> collectActivityInfo = SdkManager.getInstance().collectActivityInfo(context);
        return clientPolicyImpl.createClient(context, StringDecryptor.decryptString(new byte[]{}, 141), collectActivityInfo, i);
    }

    private ISdkClient createClientSafely(Context context, VersionRecord versionRecord, int loginType) {
        try {
            return createPluginClient(context, versionRecord, loginType);
        } catch (Throwable th) {
            // The throwable is reported as non-fatal and the default client is returned, so the
            // caller then records status 0.
            StabilityReporter.getInstance().report(th, false);
            return createDefaultClient(context, loginType);
        }
    }

    private ISdkClient createPluginClient(Context context, VersionRecord versionRecord, int i) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        boolean install = PluginLoader.install(context, versionRecord);
        // A failed install yields null, which selectClient reports as status 2.
        if (!install) {
            return null;
        }
        ClassLoader createClassLoader = PluginLoader.createClassLoader(context, versionRecord);
        // Loads the policy class through the plugin's class loader without initialising it, then
        // creates it with its no-arg constructor. Any failure here propagates to
        // createClientSafely.
        IClientPolicy iClientPolicy = (IClientPolicy) Class.forName(StringDecoder.decode(new byte[]{}, 82), false, createClassLoader).newInstance();
        // this.client is set before createClient runs, so it changes even if createClient then
        // throws.
        this.client = iClientPolicy.createDegradeClient(context);
        SparseArray<ActivityInfo> collectActivityInfo = SdkManager.getInstance().collectActivityInfo(context);
        return iClientPolicy.createClient(context, StringDecryptor.decryptString(new byte[]{}, 251), collectActivityInfo, i);
    }
}
