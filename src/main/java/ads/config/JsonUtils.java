/*
 * Reads an int or string field from a JSONObject without throwing: a missing field or a value that
 * cannot be read as the wanted type yields the caller's default.
 */
package ads.config;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static int getIntOrDefault(JSONObject json, String name, int defaultValue) {
        if (json.has(name)) {
            try {
                // getInt also accepts numeric strings such as "7", and truncates a value like 7.9
                // to 7.
                return json.getInt(name);
            } catch (JSONException e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static String getStringOrDefault(JSONObject json, String name, String defaultValue) {
        if (json.has(name)) {
            try {
                return json.getString(name);
            } catch (JSONException e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
