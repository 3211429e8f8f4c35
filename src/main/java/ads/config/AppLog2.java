/*
 * Static logging helpers that forward a tag, message and optional throwable to the shared Logger
 * singleton at a fixed priority. The numbers follow android.util.Log priorities: 2 is VERBOSE, 3
 * is DEBUG, 4 is INFO and 6 is ERROR. Several methods are aliases that differ only in name and
 * level, and logList passes a tag list to the Logger's allowTags.
 */
package ads.config;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.List;

import app.codec.StringDecryptor;
import app.logging.Logger;

public final class AppLog2 {
    public static void logDebug(String tag, String message) {
        Logger.getInstance().println(3, tag, message, null);
    }

    /**
     * When the tag matches one decoded constant, the current call stack from a new Throwable is
     * logged under the same tag before the message. The tag must be non-null because equals is
     * called on it.
     */
    public static void logDebugTraced(@NonNull String tag, String message) {
        if (tag.equals(StringDecryptor.decryptString(new byte[]{}, 191))) {
            Logger.getInstance().println(3, tag, Log.getStackTraceString(new Throwable()), null);
        }
        Logger.getInstance().println(3, tag, message, null);
    }

    /**
     * The throwable is handed to the Logger together with the message.
     */
    public static void logErrorWithThrowable(String tag, String message, Throwable throwable) {
        Logger.getInstance().println(3, tag, message, throwable);
    }

    public static void logInfo(String tag, String message) {
        Logger.getInstance().println(3, tag, message, null);
    }

    /**
     * Despite its name this logs nothing; it hands the list to Logger.allowTags.
     */
    public static void logList(List<String> list) {
        Logger.getInstance().allowTags(list);
    }

    /**
     * This is the only helper that uses priority 2 (VERBOSE).
     */
    public static void logVerbose(String tag, String message) {
        Logger.getInstance().println(2, tag, message, null);
    }

    public static void log(String tag, String message) {
        Logger.getInstance().println(3, tag, message, null);
    }

    public static void logEvent(String tag, String message) {
        Logger.getInstance().println(3, tag, message, null);
    }

    public static void d(String tag, String message) {
        Logger.getInstance().println(3, tag, message, null);
    }

    public static void debug(String tag, String message) {
        Logger.getInstance().println(3, tag, message, null);
    }

    /**
     * i and info log at INFO (4), one level above the DEBUG helpers.
     */
    public static void i(String tag, String message) {
        Logger.getInstance().println(4, tag, message, null);
    }

    public static void info(String tag, String message) {
        Logger.getInstance().println(4, tag, message, null);
    }

    /**
     * Logs at ERROR (6) and passes the throwable along.
     */
    public static void e(String tag, String message, Throwable throwable) {
        Logger.getInstance().println(6, tag, message, throwable);
    }
}
