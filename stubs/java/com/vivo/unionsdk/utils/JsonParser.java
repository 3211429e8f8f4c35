// Stand-in for the vendor account/pay SDK's JSON helper: optional reads with defaults.
package com.vivo.unionsdk.utils;

import org.json.JSONObject;

public class JsonParser {
    public static String getString(JSONObject object, String key) {
        return object == null ? null : object.optString(key, null);
    }

    public static int getInt(JSONObject object, String key) {
        return object == null ? 0 : object.optInt(key, 0);
    }

    public static Boolean getBoolean(JSONObject object, String key) {
        return object != null && object.optBoolean(key, false);
    }

    public static JSONObject getJSONObject(JSONObject object, String key) {
        return object == null ? null : object.optJSONObject(key);
    }
}
