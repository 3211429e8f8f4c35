// Stands in for the ad SDK's stats log; writes to logcat.
package com.vivo.mobilead.stats;

import android.util.Log;

public class Logger {

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, msg);
    }
}
