/*
 * Writes info and error messages to Android's Log only while the static enabled flag is set,
 * prefixing each tag with a decoded string.
 */
package com.vivo.ad.identifier;

import android.util.Log;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class AdLog {

    /**
     * Defaults to false, so nothing is logged until a caller sets it.
     */
    public static boolean enabled;

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(StringDecoder.decode(new byte[0], 244) + tag, msg);
        }
    }

    public static void error(String tag, String message, Throwable throwable) {
        if (enabled) {
            Log.e(StringDecryptor.decode(new byte[0], 225) + tag, message, throwable);
        }
    }
}
