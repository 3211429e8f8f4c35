/*
 * Builds device description strings from properties read through ConfigReader. When a lookup comes
 * back empty, each method falls back through further keys, Build values or a fixed string.
 * ConfigReader returns its default on any failure, so passing "" as the default makes a failed
 * read and an unset property follow the same path. getOsName simply delegates to getVersion.
 */
package com.vivo.httpdns.device;

import android.os.Build;
import android.text.TextUtils;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

/**
 * @Full_classname com.vivo.httpdns.device.RomInfoUtil
 */
public class RomInfoUtil {

    private static final String FIELD_A = null;

    public static String getRomVersion() {
        // Android O is API level 26. Devices at or above it read a different key, each key with
        // its own default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return ConfigReader.getString(StringDecoder.decode(new byte[]{}, 247), StringDecryptor.decryptString(new byte[]{}, 16));
        }
        return ConfigReader.getString(StringDecryptor.decryptString(new byte[]{}, 57), StringDecryptor.decryptString(new byte[]{}, 233));
    }

    public static String getModel() {
        // With an empty default, both an unset property and a failed read move on to the next key.
        String model = ConfigReader.getString(StringDecoder.decode(new byte[]{}, 154), "");
        if ("".equals(model)) {
            model = ConfigReader.getString(StringDecryptor.decryptString(new byte[]{}, 90), Build.MODEL);
        }

        // Reached only when both lookups are empty, for example when Build.MODEL itself is empty.
        if ("".equals(model)) {
            return StringDecoder.decode(new byte[]{}, 148);
        }

        // String.replace removes every occurrence of the substring, not just the first.
        model = model.replace(StringDecoder.decode(new byte[]{}, 253), "");
        return model;
    }

    public static String getBrand() {
        String brand = ConfigReader.getString(StringDecryptor.decryptString(new byte[]{}, 29), StringDecryptor.decryptString(new byte[]{}, 117));
        // A non-empty first value other than the sentinel is used, with a prefix added when its
        // lowercase form lacks the marker. Otherwise the second key is tried.
        if (!TextUtils.isEmpty(brand) && !StringDecoder.decode(new byte[]{}, 235).equals(brand)) {
            if (!brand.toLowerCase().contains(StringDecryptor.decryptString(new byte[]{}, 80))) {
                brand = StringDecoder.decode(new byte[]{}, 55) + brand;
            }
            return brand;
        }
        brand = ConfigReader.getString(StringDecryptor.decryptString(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 75));
        if (StringDecoder.decode(new byte[]{}, 54).equals(brand) || TextUtils.isEmpty(brand)) {
            // Build.MODEL is used as is, without the prefix the other branches add.
            brand = Build.MODEL;
        } else if (!brand.toLowerCase().contains(StringDecryptor.decryptString(new byte[]{}, 8))) {
            brand = StringDecryptor.decryptString(new byte[]{}, 73) + brand;
        }

        // Reachable only when Build.MODEL is empty, since the else branch always yields a
        // non-empty string.
        if (TextUtils.isEmpty(brand)) {
            return StringDecryptor.decryptString(new byte[]{}, 77);
        }
        return brand;
    }

    public static String getOsName() {
        return getVersion();
    }

    public static String getVersion() {
        String ret = ConfigReader.getString(StringDecoder.decode(new byte[]{}, 240), "");
        // The first of the three keys with a non-empty value wins. If all three are empty, the
        // fixed fallback below is returned.
        if ("".equals(ret)) {
            ret = ConfigReader.getString(StringDecoder.decode(new byte[]{}, 231), "");
        }

        if ("".equals(ret)) {
            ret = ConfigReader.getString(StringDecryptor.decryptString(new byte[]{}, 196), "");
        }

        if ("".equals(ret)) {
            ret = StringDecryptor.decryptString(new byte[]{}, 14);
        }

        return ret;
    }

    public static class AesCipher {

        private static final String CIPHER_TRANSFORMATION = null;
        private static final String KEY_ALGORITHM = null;
        private static final String ENCODING = null;
        private static final String DEFAULT_KEY = null;
        private static final String DEFAULT_IV = null;

        private static final String FIELD_F = null;
        private static final String FIELD_G = null;
        private static final String FIELD_H = null;
    }
}
