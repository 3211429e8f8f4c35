/*
 * Reads configuration values by reflection. A class is loaded by name once, when this class
 * initializes. Each getter looks up a static method of that class on first use, caches the Method
 * in a static field, and invokes it with a null receiver. Every getter catches any Throwable and
 * returns its fallback instead, so a missing class, a missing method or a failing call never
 * reaches the caller.
 */
package com.vivo.httpdns.device;

import java.lang.reflect.Method;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

/**
 * config读取类
 *
 * @Full_classname com.vivo.httpdns.device.ConfigReader
 */
public class ConfigReader {
    /**
     * If loading fails this stays null. Each getter then throws a NullPointerException inside its
     * try block and returns its fallback.
     */
    private static Class<?> propertiesClass = null;
    private static Method stringMethod = null;
    private static Method stringDefaultMethod = null;
    private static Method intMethod = null;
    private static Method longMethod = null;
    private static Method booleanMethod = null;

    private final static String STRING_A = StringDecoder.decode(new byte[]{}, 124);
    private final static String STRING_B = StringDecoder.decode(new byte[]{}, 240);

    static {

        // Catching Throwable here keeps a failed class lookup, including a linkage error, from
        // failing initialization of this class.
        try {
            propertiesClass = Class.forName(StringDecoder.decode(new byte[]{}, 2));
        } catch (Throwable ignored) {
        }
    }

    public ConfigReader() {
    }

    public static String getString(String carrier) {
        try {
            // The lookup runs only while the field is null, so once it succeeds later calls reuse
            // the cached Method.
            if (stringMethod == null) {
                stringMethod = propertiesClass.getMethod(StringDecryptor.decryptString(new byte[]{}, 61), String.class);
            }

            return (String)stringMethod.invoke((Object)null, carrier);
        } catch (Throwable ignored) {
            // This overload has no caller default, so any failure yields an empty string.
            return "";
        }
    }

    public static String getString(String param, String def) {
        try {
            if (stringDefaultMethod == null) {
                stringDefaultMethod = propertiesClass.getMethod(StringDecoder.decode(new byte[]{}, 77), String.class, String.class);
            }

            return (String)stringDefaultMethod.invoke((Object)null, param, def);
        } catch (Throwable ignored) {
            return def;
        }
    }

    public static int getInt(String param, int def) {
        try {
            if (intMethod == null) {
                intMethod = propertiesClass.getMethod(StringDecoder.decode(new byte[]{}, 62), String.class, Integer.TYPE);
            }

            // The reflective call returns a boxed Integer, which is unboxed here. A null result
            // would throw, be caught, and return def.
            return (Integer)intMethod.invoke((Object)null, param, def);
        } catch (Throwable ignored) {
            return def;
        }
    }

    public static long getLong(String str, long def) {
        try {
            if (longMethod == null) {
                longMethod = propertiesClass.getMethod(StringDecoder.decode(new byte[]{}, 76), String.class, Long.TYPE);
            }

            return (Long)longMethod.invoke((Object)null, str, def);
        } catch (Throwable ignored) {
            return def;
        }
    }

    public static boolean getBoolean(String str, boolean def) {
        try {
            if (booleanMethod == null) {
                booleanMethod = propertiesClass.getMethod(StringDecryptor.decryptString(new byte[]{}, 123), String.class, Boolean.TYPE);
            }

            return (Boolean)booleanMethod.invoke((Object)null, str, def);
        } catch (Throwable ignored) {
            return def;
        }
    }
}
