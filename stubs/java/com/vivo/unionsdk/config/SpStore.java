// Stand-in for the vendor account/pay SDK's config preferences.
package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SpStore {
    private final SharedPreferences prefs;

    public SpStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_config", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putAll(Map<String, String> values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> e : values.entrySet()) {
            editor.putString(e.getKey(), e.getValue());
        }
        editor.apply();
    }
}
