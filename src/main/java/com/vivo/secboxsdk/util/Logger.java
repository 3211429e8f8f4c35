/*
 * Thin wrapper over android.util.Log that adds a fixed prefix to every tag and returns Log's own
 * int result.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import app.codec.StringDecryptor;

public final class Logger {
    private static String prefixTag(String tag) {
        // String.valueOf turns a null tag into the text null instead of throwing.
        return StringDecryptor.decryptString(new byte[0], 68) + String.valueOf(tag);
    }

    public static int logError(String tag, String msg) {
        return Log.e(prefixTag(tag), msg);
    }

    public static int logInfo(String tag, String msg) {
        return Log.i(prefixTag(tag), msg);
    }

    public static int logErrorWithCause(String tag, String msg, Throwable tr) {
        return Log.e(prefixTag(tag), msg, tr);
    }
}
