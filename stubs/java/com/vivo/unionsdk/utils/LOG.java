// Stand-in for the vendor account/pay SDK's log helper: writes through android.util.Log.
package com.vivo.unionsdk.utils;

import android.util.Log;

public class LOG {
    public static boolean DEBUG = false;
    private static String prefix = "";

    public enum LopPrefix {
        SDKTOAPK
    }

    public static void init(LopPrefix lopPrefix) {
        prefix = lopPrefix.name() + " ";
    }

    public static void d(String tag, String message) {
        Log.d(tag, prefix + message);
    }

    public static void d(String tag, String message, Throwable t) {
        Log.d(tag, prefix + message, t);
    }

    public static void i(String tag, String message) {
        Log.i(tag, prefix + message);
    }

    public static void i(String tag, String message, Throwable t) {
        Log.i(tag, prefix + message, t);
    }

    public static void w(String tag, String message) {
        Log.w(tag, prefix + message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, prefix + message);
    }

    public static void e(String tag, String message, Throwable t) {
        Log.e(tag, prefix + message, t);
    }
}
