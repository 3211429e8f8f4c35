/*
 * Looks up string configuration values for a package from two layered sources. ConfigManager is a
 * lazily created singleton, and lookups return the caller's default until init has supplied a
 * Context. For each package it builds one list, a PrefsSource followed by a JsonFileSource, and
 * caches it; findValue asks them in that order and the first non-empty answer wins. PrefsSource
 * first copies a checksum-verified JSON file from a fixed directory into shared preferences, while
 * JsonFileSource parses a JSON file named after the package straight into memory. Both sources
 * parse through parseJson, which turns an array of key/value objects into a map.
 */
package com.vivo.ic.dm.portal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    private static final String unusedNullString = null;
    private static ConfigManager instance;
    /**
     * Log tag shared by this class and, through getTag, by the inner sources.
     */
    private static final String TAG = StringDecryptor.decryptString(new byte[]{}, 173);
    // Decoded at class load but never read
    private static final String UNUSED_TEXT_61 = StringDecoder.decodeString(new byte[]{}, 61);
    private static final String UNUSED_TEXT_27 = StringDecryptor.decryptString(new byte[]{}, 27);
    private static final String UNUSED_TEXT_58 = StringDecryptor.decryptString(new byte[]{}, 58);
    private static final String UNUSED_TEXT_75 = StringDecryptor.decryptString(new byte[]{}, 75);
    private static final String UNUSED_TEXT_81 = StringDecoder.decodeString(new byte[]{}, 81);
    private static final String UNUSED_TEXT_95 = StringDecryptor.decryptString(new byte[]{}, 95);
    private static final String UNUSED_TEXT_193 = StringDecoder.decodeString(new byte[]{}, 193);
    /**
     * Application context stored by init; while it is null every lookup returns the default value.
     */
    private Context context;
    /**
     * Per-package source lists, created on the first lookup and reused afterwards. Reads and
     * writes happen only inside the synchronized getValueForPackage.
     */
    private Map<String, List<Source>> sourcesByPackage;

    /**
     * Source backed by a JSON file whose path is a fixed directory prefix plus the package name,
     * parsed once and held in memory.
     */
    public class JsonFileSource extends BaseSource implements Source {
        /**
         * Null until the first get. After load runs it is never null again, even if the read or
         * parse failed, so a failed load is not retried by this instance.
         */
        private Map<String, String> cache;

        public JsonFileSource(String name) {
            super(name);
        }

        private void load() {
            if (this.cache == null) {
                this.cache = new HashMap<>();
                // readFile returns null for a missing or unreadable file, and that case is logged
                // below.
                byte[] buffer = ConfigManager.readFileOf(ConfigManager.this,
                        new File(StringDecoder.decodeString(new byte[]{}, 56) + this.name));
                if (buffer == null) {
                    Log.e(ConfigManager.getTag(), StringDecoder.decodeString(new byte[]{}, 36));
                    return;
                }
                try {
                    // A JSONException, for example from an item missing its key field, lands in
                    // the catch below. The cache then stays empty because putAll never runs.
                    Map map = ConfigManager.parseJsonOf(ConfigManager.this, buffer);
                    if (map != null) {
                        this.cache.putAll(map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean isAvailable() {
            // Reports true either after a load attempt or when the file exists on disk, so a file
            // deleted after loading still counts as available.
            return this.cache != null
                    || new File(StringDecryptor.decryptString(new byte[]{}, 65) + this.name).exists();
        }

        @Override
        public String get(String key) {
            // Lazy load, so the file is read only when a value is first requested.
            load();
            String value = this.cache.get(key);
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            return value;
        }
    }

    /**
     * Source backed by shared preferences, which importIntoPrefs fills from a checksum-named JSON
     * file.
     */
    public class PrefsSource extends BaseSource implements Source {
        /**
         * Snapshot of all preference entries taken on the first get and never refreshed, so values
         * written later are not seen by this instance.
         */
        private Map<String, ?> values;
        private boolean loaded = false;

        public PrefsSource(String name) {
            super(name);
        }

        // Imports a checksum-named config file into shared preferences once
        private void importIntoPrefs() {
            // The flag is set before any work, so each instance attempts the import at most once,
            // even when it fails or returns early.
            if (!this.loaded) {
                this.loaded = true;
                File cacheDir = new File(StringDecoder.decodeString(new byte[]{}, 39));
                File cacheFile = null;
                if (cacheDir.exists()) {
                    // Keeps only entries whose path is non-empty and ends with the package name. A
                    // null entry is rejected.
                    File[] files = cacheDir.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File file) {
                            boolean accepted = false;
                            if (file == null) {
                                return false;
                            }
                            String path = file.getPath();
                            if (!(TextUtils.isEmpty(path) || !path.endsWith(PrefsSource.this.name))) {
                                accepted = true;
                            }
                            return accepted;
                        }
                    });
                    if (files != null && files.length > 0) {
                        // When several files match, only the first one listed is used, and listing
                        // order is not defined.
                        cacheFile = files[0];
                    }
                }
                if (cacheFile != null && cacheFile.exists()) {
                    String fileName = cacheFile.getName();
                    // The file name must be a checksum prefix followed by the package name. For
                    // package "a.b", the name "123a.b" gives pos 3 and checksum "123"; a name
                    // equal to "a.b" gives pos 0 and is skipped.
                    int pos = fileName.lastIndexOf(this.name);
                    if (pos <= 0) {
                        return;
                    }
                    try {
                        SharedPreferences prefs = ConfigManager.getContext(ConfigManager.this)
                                .getSharedPreferences(StringDecoder.decodeString(new byte[]{}, 42), 0);
                        String fileChecksum = fileName.substring(0, pos);
                        // A checksum stored under this package's key that equals the file prefix
                        // means this exact file was imported before, so nothing is rewritten.
                        if (prefs.getString(StringDecoder.decodeString(new byte[]{}, 52) + this.name, "")
                                .equals(fileChecksum)) {
                            Log.i(ConfigManager.getTag(), StringDecryptor.decryptString(new byte[]{}, 248));
                            return;
                        }
                        byte[] buf = ConfigManager.readFileOf(ConfigManager.this, cacheFile);
                        if (buf == null) {
                            Log.e(ConfigManager.getTag(), StringDecoder.decodeString(new byte[]{}, 199));
                            return;
                        }
                        CRC32 crc32 = new CRC32();
                        crc32.update(buf);
                        String format = StringDecryptor.decryptString(new byte[]{}, 220);
                        // The CRC32 of the file contents, formatted with the decoded pattern, must
                        // equal the name prefix. Otherwise the file is treated as corrupt and
                        // nothing is imported.
                        String newFileName = String.format(format, Long.valueOf(crc32.getValue()));
                        if (!fileChecksum.equals(newFileName)) {
                            Log.e(ConfigManager.getTag(), StringDecoder.decodeString(new byte[]{}, 132));
                            return;
                        }
                        Map<String, String> map = ConfigManager.this.parseJson(buf);
                        // A null or empty map writes nothing, not even the checksum, so a later
                        // instance will try the same file again.
                        if (map != null && map.size() > 0) {
                            SharedPreferences.Editor editor = prefs.edit();
                            // The checksum marker is written in the same edit as the values, so it
                            // is stored only if the commit succeeds.
                            editor.putString(StringDecoder.decodeString(new byte[]{}, 252) + this.name, newFileName);
                            for (Map.Entry<String, String> entry : map.entrySet()) {
                                editor.putString(entry.getKey(), entry.getValue());
                            }
                            // commit writes synchronously, so the values are on disk before the
                            // first get reads them.
                            if (!editor.commit()) {
                                Log.e(ConfigManager.getTag(), StringDecryptor.decryptString(new byte[]{}, 145));
                                return;
                            }
                        }
                        return;
                    } catch (Exception e) {
                        Log.e(ConfigManager.getTag(), StringDecryptor.decryptString(new byte[]{}, 97), e);
                    }
                }
            }
        }

        @Override
        public boolean isAvailable() {
            // Always available. Calling this triggers the one-time import, so findValue's
            // availability check fills the preferences before get reads them.
            importIntoPrefs();
            return true;
        }

        @Override
        public String get(String key) {
            SharedPreferences sp = ConfigManager.getContext(ConfigManager.this)
                    .getSharedPreferences(StringDecoder.decodeString(new byte[]{}, 68), 0);
            if (this.values == null) {
                this.values = sp.getAll();
            }
            // Entries that are not strings are treated like missing keys.
            Object obj = this.values.get(key);
            if (obj == null) {
                return "";
            }
            if (obj instanceof String) {
                return (String) obj;
            }
            return "";
        }
    }

    /**
     * Contract for one layer: get returns the value for a key, and an empty result means the
     * lookup should fall through to the next source.
     */
    public interface Source {
        String get(String str);

        boolean isAvailable();
    }

    /**
     * Holds the package name that each source uses for its file and preference lookups.
     */
    public abstract class BaseSource implements Source {
        public String name;

        public BaseSource(String name) {
            this.name = name;
        }
    }

    private ConfigManager() {
    }

    /**
     * Double-checked locking, so the lock is taken only while the instance has not yet been
     * created.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (context == null) {
            Log.e(TAG, StringDecryptor.decryptString(new byte[]{}, 23));
            return;
        }
        // Stores the application context rather than the caller's, so the singleton does not hold
        // on to an Activity or similar short-lived context.
        this.context = context.getApplicationContext();
    }

    public String getValue(String key, String defaultValue) {
        // Looks up the key under a fixed decoded package name rather than the app's own package.
        return getValueForPackage(key, defaultValue, StringDecryptor.decryptString(new byte[]{}, 25));
    }

    /**
     * Synchronized, so sources are created and their lazy loads run one call at a time.
     */
    public synchronized String getValueForPackage(String key, String defaultValue, String packageName) {
        if (this.context == null) {
            Log.e(TAG, StringDecoder.decodeString(new byte[]{}, 174));
            return defaultValue;
        }
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, StringDecoder.decodeString(new byte[]{}, 182));
            return defaultValue;
        }
        String realPackage;
        // A null package name falls back to the app's own package.
        if (packageName == null) {
            realPackage = this.context.getPackageName();
        } else {
            realPackage = packageName;
        }
        if (this.sourcesByPackage == null) {
            this.sourcesByPackage = new HashMap<>();
        }
        Log.d(TAG, StringDecoder.decodeString(new byte[]{}, 203) + this.sourcesByPackage.size());
        List<Source> sources = this.sourcesByPackage.get(realPackage);
        // The preference source comes first, so a key set there overrides the same key in the JSON
        // file.
        if (sources == null) {
            sources = new ArrayList<>();
            sources.add(new PrefsSource(realPackage));
            sources.add(new JsonFileSource(realPackage));
            this.sourcesByPackage.put(realPackage, sources);
        }
        String value = findValue(key, sources);
        // Both a missing value and an empty one map to defaultValue.
        return TextUtils.isEmpty(value) || "".equals(value) ? defaultValue : value;
    }

    /**
     * Skips sources that report unavailable and stops at the first non-empty value. If no source
     * has the key, the result is "" rather than null.
     */
    private String findValue(String key, List<Source> lst) {
        String res = null;
        for (Source src : lst) {
            if (!src.isAvailable()) {
                continue;
            }
            res = src.get(key);
            if (!TextUtils.isEmpty(res)) {
                break;
            }
        }
        if (TextUtils.isEmpty(res)) {
            return "";
        }
        return res;
    }

    /**
     * Decodes the bytes with the decoded charset and trims them before parsing. Returns null when
     * the top-level marker key is absent. A missing key or value field in any item throws
     * JSONException to the caller.
     */
    private Map<String, String> parseJson(byte[] buffer) throws UnsupportedEncodingException, JSONException {
        JSONObject jObj = new JSONObject(new String(buffer, StringDecoder.decodeString(new byte[]{}, 160))
                .trim());
        if (!jObj.has(StringDecoder.decodeString(new byte[]{}, 205))) {
            return null;
        }
        JSONArray jArr = jObj.getJSONArray(StringDecryptor.decryptString(new byte[]{}, 113));
        Map<String, String> result = new HashMap<>();
        for (int loop = 0; loop < jArr.length(); loop++) {
            JSONObject item = jArr.getJSONObject(loop);
            String key = item.getString(StringDecryptor.decryptString(new byte[]{}, 216));
            String value = item.getString(StringDecryptor.decryptString(new byte[]{}, 116));
            // Items with an empty key or value are dropped, and a repeated key keeps the last
            // value.
            if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                result.put(key, value);
            }
        }
        return result;
    }

    /**
     * Reads the whole file in 1 KB chunks. Any failure, including a missing file, is logged and
     * gives null, and both streams are closed in finally on every path.
     */
    private byte[] readFile(File file) {
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        try {
            fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            bos = new ByteArrayOutputStream(1024);
            while (true) {
                int len = fis.read(buffer);
                if (len == -1) {
                    break;
                }
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, StringDecoder.decodeString(new byte[]{}, 175), e);
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Static accessors that let the inner source classes reach the outer instance's context and
     * helpers.
     */
    public static Context getContext(ConfigManager configManager) {
        return configManager.context;
    }

    public static String getTag() {
        return TAG;
    }

    public static byte[] readFileOf(ConfigManager configManager, File file) {
        return configManager.readFile(file);
    }

    /**
     * Returns a raw Map so JsonFileSource can putAll it; the entries are the String pairs from
     * parseJson.
     */
    public static Map parseJsonOf(ConfigManager configManager, byte[] buffer) throws UnsupportedEncodingException, JSONException {
        return configManager.parseJson(buffer);
    }
}
