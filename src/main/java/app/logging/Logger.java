package app.logging;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

// Writes to android.util.Log; once a tag list is set, only those tags are written
public final class Logger {
    private static final Logger instance = new Logger();
    private final List<String> allowedTags = new ArrayList<>();
    // Switched by the game: all logging, and whether debug/verbose lines are written
    public volatile boolean enabled = true;
    public volatile int minPriority = Log.VERBOSE;

    private Logger() {
    }

    public static Logger getInstance() {
        return instance;
    }

    public synchronized void allowTags(List<String> tags) {
        allowedTags.clear();
        if (tags != null) {
            allowedTags.addAll(tags);
        }
    }

    public void log(Object message) {
        println(Log.INFO, "Logger", String.valueOf(message), null);
    }

    public synchronized void println(int priority, String tag, String message, Throwable throwable) {
        if (!enabled || priority < minPriority || !allowedTags.isEmpty() && !allowedTags.contains(tag)) {
            return;
        }
        String text = throwable == null ? message : message + '\n' + Log.getStackTraceString(throwable);
        Log.println(priority, tag, String.valueOf(text));
    }
}
