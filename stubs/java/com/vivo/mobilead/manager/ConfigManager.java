// Stands in for the ad SDK's config manager: the switches the ad server sends, kept in the SDK's preferences, and the local device id.
package com.vivo.mobilead.manager;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.storage.PreferenceCache;

import java.util.UUID;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_HTTP_DNS = "http_dns";

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        getDeviceId();
    }

    public int getInt(String key, int defaultValue) {
        String value = PreferenceCache.getInstance().getString(key);
        try {
            return TextUtils.isEmpty(value) ? defaultValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    // 1 when requests may resolve their host over HTTP-DNS
    public int getHttpDnsSwitch() {
        return getInt(KEY_HTTP_DNS, 1);
    }

    // a random id made once and kept
    public synchronized String getDeviceId() {
        String id = PreferenceCache.getInstance().getString(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PreferenceCache.getInstance().putString(KEY_DEVICE_ID, id);
        }
        return id;
    }
}
