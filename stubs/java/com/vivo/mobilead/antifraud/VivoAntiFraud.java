// Stands in for the anti-fraud SDK's front: its options, the device-id callback and its start, which runs only when enabled.
package com.vivo.mobilead.antifraud;

import android.content.Context;

import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.deviceid.ServerIdClient;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashSet;
import java.util.Set;

public class VivoAntiFraud {
    public static VivoOption option;
    private static IDeviceIdCallback serverIdCallback;

    public static IDeviceIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    // keeps the options; the device-id work starts only when they enable it
    public static void init(Context context, VivoOption vivoOption, IDeviceIdCallback callback) {
        option = vivoOption;
        serverIdCallback = callback;
        AppContextHolder.context = context.getApplicationContext();
        if (!vivoOption.isEnabled()) {
            return;
        }
        DeviceIdManager.getInstance().init(vivoOption.getAppId(), context.getPackageName());
        ServerIdClient.getInstance().requestDeviceId(callback, false);
    }

    public interface IDeviceIdCallback {
        void onSuccess(String deviceId);

        void onError(int code);
    }

    public static class VivoOption {
        private final String appId;
        private final String appKey;
        private final String appSecret;
        private final String clientId;
        private final boolean enabled;
        private final boolean debug;
        private final Set<String> disabledItems = new HashSet<>();

        public VivoOption(String appId, String appKey, String appSecret, String clientId, boolean enabled, boolean debug) {
            this.appId = appId;
            this.appKey = appKey;
            this.appSecret = appSecret;
            this.clientId = clientId;
            this.enabled = enabled;
            this.debug = debug;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public String getClientId() {
            return clientId;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isDebug() {
            return debug;
        }

        public Set<String> getDisabledItems() {
            return disabledItems;
        }
    }
}
