// Stands in for the ad SDK's open log; writes to logcat.
package com.vivo.mobilead.util;

import android.util.Log;

public class VOpenLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
