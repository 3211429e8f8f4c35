/*
 * Static wrapper around one MMKV instance, opened by storeId with mode 2, which is MMKV's
 * multi-process mode. init must run first: it initializes MMKV only if no root directory is set,
 * moves legacy values into the store once, and then starts SessionClock, which itself reads and
 * writes through this class. Every getter and putter calls getMMKV, so all of them share that
 * single instance.
 */
package ads.config;

import android.content.Context;
import android.text.TextUtils;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import com.tencent.mmkv.MMKV;

public final class KvStore {
    private static boolean initialized;
    /**
     * Decoded once when the class loads; this is the id of the MMKV instance used by every
     * accessor.
     */
    private static final String storeId = new String(xorDecode(new byte[]{}, 29));

    private KvStore() {
    }

    // One-time move of earlier stored values into this store
    private static void migrateLegacy(Context context) {
        // Either marker means migration already happened, so the method returns before any value
        // is overwritten.
        if (getInt(StringDecryptor.decryptString(new byte[]{}, 249), 0) != 0 || getBoolean(StringDecryptor.decryptString(new byte[]{}, 144), false)) {
            return;
        }
        // A zero here means the old default-MMKV value is copied across directly. Otherwise the
        // whole private SharedPreferences file (mode 0) is imported into this store.
        if (MMKV.defaultMMKV().getInt(StringDecryptor.decryptString(new byte[]{}, 108), 0) == 0) {
            putInt(StringDecoder.decode(new byte[]{}, 178), MMKV.defaultMMKV().getInt(StringDecoder.decode(new byte[]{}, 46), 0));
        } else {
            getMMKV().importFromSharedPreferences(context.getSharedPreferences(StringDecryptor.decryptString(new byte[]{}, 71), 0));
        }
        // This flag is written last, so a run that fails partway through will try again on the
        // next init.
        putBoolean(StringDecoder.decode(new byte[]{}, 135), true);
    }

    // Undoes the chained XOR encoding in place
    private static byte[] xorDecode(byte[] bytes, Integer key) {
        if (bytes.length == 0) return bytes;
        for (int length = bytes.length - 1; length > 0; length--) {
            bytes[length] = (byte) (bytes[length] ^ bytes[length - 1]);
        }
        bytes[0] = (byte) (bytes[0] ^ key.intValue());
        return bytes;
    }

    public static void clear() {
        getMMKV().clearAll();
    }

    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getMMKV().getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    /**
     * A handle is looked up on every call instead of being cached in a field.
     */
    public static MMKV getMMKV() {
        return MMKV.mmkvWithID(storeId, 2);
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }

    /**
     * The initialized flag only guards MMKV setup and migration. SessionClock.init runs on every
     * call, so calling init again resets the session start time.
     */
    public static void init(Context context) {
        if (!initialized) {
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            migrateLegacy(context);
        }
        SessionClock.instance().init();
        initialized = true;
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }
}
