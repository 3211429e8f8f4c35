/*
 * A static wrapper around one SharedPreferences file, which init must open before any other call;
 * until then prefs is null. Scalar getters and putters build their key as prefix plus key and
 * write with commit, which blocks until the write is done. Maps are stored as JSON text and string
 * sets as native sets. Both use the key as given, with no prefix, and are written with apply.
 */
package ads.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.codec.StringDecryptor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceStore {
    public static SharedPreferences prefs;

    public static void init(Context context) {
        // Only the first call opens the file; later calls keep the existing handle even when given
        // another context. Mode 0 is MODE_PRIVATE.
        if (prefs == null) {
            prefs = context.getSharedPreferences(StringDecryptor.decryptString(new byte[]{}, 69), 0);
        }
    }

    public static boolean contains(String prefix, String key) {
        return prefs.contains(buildKey(prefix, key));
    }

    public static void putLong2(String prefix, String key, long value) {
        // commit returns whether the write succeeded, but that result is dropped here and in the
        // other putters.
        prefs.edit().putLong(buildKey(prefix, key), value).commit();
    }

    public static long getLong(String prefix, String key, long defaultValue) {
        return prefs.getLong(buildKey(prefix, key), defaultValue);
    }

    public static void putInt2(String prefix, String key, int value) {
        prefs.edit().putInt(buildKey(prefix, key), value).commit();
    }

    public static int getInt(String prefix, String key, int defaultValue) {
        return prefs.getInt(buildKey(prefix, key), defaultValue);
    }

    public static void putBoolean2(String prefix, String key, boolean value) {
        prefs.edit().putBoolean(buildKey(prefix, key), value).commit();
    }

    public static boolean getBoolean(String prefix, String key, boolean defaultValue) {
        return prefs.getBoolean(buildKey(prefix, key), defaultValue);
    }

    public static void putString4(String prefix, String key, String value) {
        prefs.edit().putString(buildKey(prefix, key), value).commit();
    }

    public static void putString(String prefix, String key, String value) {
        putString4(prefix, key, value);
    }

    public static String getString(String prefix, String key, String defaultValue) {
        return prefs.getString(buildKey(prefix, key), defaultValue);
    }

    public static <K, V> void putJsonMap(String key, Map<K, V> map) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            // If turning the map into JSON throws, the editor is applied without changes, so any
            // earlier value under the key is kept.
            editor.putString(key, new JSONObject(map).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    /**
     * Returns null when nothing, or an empty string, is stored under the key. Each top-level value
     * is read as a string and parsed as its own JSON object. Malformed outer JSON yields whatever
     * entries were read before the error, which may be an empty map.
     */
    public static HashMap<String, HashMap<String, String>> getNestedStringMap(String key) {
        String json = prefs.getString(key, "");
        if (json.length() <= 0) {
            return null;
        }
        HashMap<String, HashMap<String, String>> result = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                result.put(name, parseStringMap(jsonObject.getString(name)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Never returns null: malformed or empty input gives the entries read before the failure,
     * which may be none.
     */
    public static HashMap<String, String> parseStringMap(String json) {
        HashMap<String, String> result = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                result.put(name, jsonObject.getString(name));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void putStringSet2(String key, Set<String> set) {
        prefs.edit().putStringSet(key, set).apply();
    }

    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    /**
     * Plain concatenation without a separator, so ("ab", "c") and ("a", "bc") both map to "abc"
     * and share one stored value.
     */
    public static String buildKey(String prefix, String key) {
        return prefix + key;
    }
}
