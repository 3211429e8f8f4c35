package app.logging;

import android.util.Log;

// Tagged log calls over Logger (android.util.Log), one per level, with or without a throwable
public final class TagLog {

    private TagLog() {
    }

    public static void verbose(String tag, String message) {
        Logger.getInstance().println(Log.VERBOSE, tag, message, null);
    }

    public static void verbose(String tag, String message, Throwable throwable) {
        Logger.getInstance().println(Log.VERBOSE, tag, message, throwable);
    }

    public static void debug(String tag, String message) {
        Logger.getInstance().println(Log.DEBUG, tag, message, null);
    }

    public static void debug(String tag, String message, Throwable throwable) {
        Logger.getInstance().println(Log.DEBUG, tag, message, throwable);
    }

    public static void info(String tag, String message) {
        Logger.getInstance().println(Log.INFO, tag, message, null);
    }

    public static void info(String tag, String message, Throwable throwable) {
        Logger.getInstance().println(Log.INFO, tag, message, throwable);
    }

    public static void warn(String tag, String message) {
        Logger.getInstance().println(Log.WARN, tag, message, null);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        Logger.getInstance().println(Log.WARN, tag, message, throwable);
    }

    public static void error(String tag, String message) {
        Logger.getInstance().println(Log.ERROR, tag, message, null);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Logger.getInstance().println(Log.ERROR, tag, message, throwable);
    }
}
