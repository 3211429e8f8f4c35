// Stand-in for the vendor account/pay SDK's plugin store: the installed plugin's record, kept in preferences.
package com.vivo.unionsdk.module.plugin;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class PluginStore {
    private static PluginStore instance;
    private final SharedPreferences prefs;

    private PluginStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_plugin", Context.MODE_PRIVATE);
    }

    public static synchronized PluginStore getInstance(Context context) {
        if (instance == null) {
            instance = new PluginStore(context);
        }
        return instance;
    }

    /** The installed plugin, null when there is none. */
    public VersionRecord getRecord() {
        String stored = prefs.getString("record", "");
        if (stored.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            VersionRecord record = new VersionRecord();
            record.packageName = json.optString("packageName");
            record.filePath = json.optString("filePath");
            record.downloadUrl = json.optString("digest");
            record.versionCode = json.optInt("versionCode");
            record.status = json.optInt("status");
            record.retryCount = json.optInt("retryCount");
            record.enabled = json.optBoolean("enabled");
            return record;
        } catch (Exception e) {
            return null;
        }
    }

    public void save(VersionRecord record) {
        try {
            JSONObject json = new JSONObject().put("packageName", record.packageName).put("filePath", record.filePath)
                    .put("digest", record.downloadUrl).put("versionCode", record.versionCode).put("status", record.status)
                    .put("retryCount", record.retryCount).put("enabled", record.enabled);
            prefs.edit().putString("record", json.toString()).apply();
        } catch (Exception ignored) {
        }
    }
}
