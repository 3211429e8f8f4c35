// Stands in for the download SDK's log helper (com.vivo.ic.VLog); writes to logcat.
package com.vivo.ic;

import android.util.Log;

public final class VLog {

    private VLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
