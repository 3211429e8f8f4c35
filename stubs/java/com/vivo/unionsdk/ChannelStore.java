// Stand-in for the vendor account/pay SDK's channel preferences: the channel read from the package, its status, flags, the device uuid and the config time.
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

public class ChannelStore {
    private static ChannelStore instance;
    private final SharedPreferences prefs;

    private ChannelStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_channel", Context.MODE_PRIVATE);
    }

    public static synchronized ChannelStore getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelStore(context);
        }
        return instance;
    }

    public String getChannel() {
        return prefs.getString("channel", "");
    }

    public void saveChannel(String channel) {
        prefs.edit().putString("channel", channel).apply();
    }

    public int getStatus() {
        return prefs.getInt("status", 0);
    }

    public void setStatus(int status) {
        prefs.edit().putInt("status", status).apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public long getLastUpdateTime() {
        return prefs.getLong("config_time", 0);
    }

    public void setLastUpdateTime(long time) {
        prefs.edit().putLong("config_time", time).apply();
    }

    public String loadUuid() {
        return prefs.getString("uuid", "");
    }

    public void saveUuid(String uuid) {
        prefs.edit().putString("uuid", uuid).apply();
    }
}
