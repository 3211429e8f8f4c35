package com.vivo.mobilead.device;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public final class RomUtils2 {

    /**
     * Gets the system property.
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the system property
     */
    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String key, String defaultValue) {
        String value = null;
        try {
            Class<?> c = Class.forName(StringDecryptor.decryptString(new byte[]{}, 50));
            Method get = c.getMethod(StringDecryptor.decryptString(new byte[]{}, 174), String.class, String.class);
            value = (String) (get.invoke(c, key, defaultValue));
        } catch (Exception e) {
            Logger.log(StringDecryptor.decryptString(new byte[]{}, 1) + e);
        }
        return value == null ? "" : value;
    }

    public static boolean hasRomPropertyA() {
        String prop = getSystemProperty(StringDecryptor.decryptString(new byte[]{}, 87), "");
        return !TextUtils.isEmpty(prop);
    }

    public static boolean hasRomPropertyB() {
        String prop = getSystemProperty(StringDecryptor.decryptString(new byte[]{}, 115), "");
        return !TextUtils.isEmpty(prop);
    }

    /**
     * Checks whether is vendor A.
     *
     * @return the boolean
     */
    public static boolean isVendorA() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decryptString(new byte[]{}, 177))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decryptString(new byte[]{}, 154));
    }

    /**
     * Checks whether is vendor B.
     *
     * @return the boolean
     */
    public static boolean isVendorB() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 30))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decryptString(new byte[]{}, 243));
    }

    /**
     * Checks whether is vendor D.
     *
     * @return the boolean
     */
    public static boolean isVendorD() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decryptString(new byte[]{}, 179))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 224))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 89));
    }

    /**
     * Checks whether is vendor E.
     *
     * @return the boolean
     */
    public static boolean isVendorE() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 144))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decryptString(new byte[]{}, 225))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decryptString(new byte[]{}, 117));
    }

    /**
     * Checks whether is vendor F.
     *
     * @return the boolean
     */
    public static boolean isVendorF() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 222))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decryptString(new byte[]{}, 252))
                || Build.DISPLAY.toUpperCase().contains(StringDecoder.decode(new byte[]{}, 31));
    }

    /**
     * Checks whether is vendor H.
     *
     * @return the boolean
     */
    public static boolean isVendorH() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 19)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 195));
    }

    /**
     * Checks whether is vendor I.
     *
     * @return the boolean
     */
    public static boolean isVendorI() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decryptString(new byte[]{}, 32))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 83));
    }

    /**
     * Checks whether is vendor J.
     *
     * @return the boolean
     */
    public static boolean isVendorJ() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 195))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decryptString(new byte[]{}, 247));
    }

    /**
     * Checks whether is vendor K.
     *
     * @return the boolean
     */
    public static boolean isVendorK() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decryptString(new byte[]{}, 31))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 160))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decryptString(new byte[]{}, 144))
                || !TextUtils.isEmpty(getSystemProperty(StringDecoder.decode(new byte[]{}, 44), ""));
    }

    /**
     * Checks whether is vendor L.
     *
     * @return the boolean
     */
    public static boolean isVendorL() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 245))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 210));
    }

    /**
     * Checks whether has vendor prefix.
     *
     * @return the boolean
     */
    public static boolean hasVendorPrefix() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        } else {
            return manufacturer.toLowerCase().contains(StringDecryptor.decryptString(new byte[]{}, 83))
                    || manufacturer.toLowerCase().startsWith(StringDecryptor.decryptString(new byte[]{}, 102));
        }
    }

    /**
     * Checks whether is vendor N.
     *
     * @return the boolean
     */
    public static boolean isVendorN() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decryptString(new byte[]{}, 185))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 190))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decryptString(new byte[]{}, 121));
    }

}
