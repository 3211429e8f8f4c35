/*
 * Sends runnables to one shared Handler, taken from MessageDispatcher the first time MainHandler
 * is used. Callers can post now, post after a delay, or run inline when already on the main looper
 * and post otherwise.
 */
package ads.config;

import android.os.Handler;
import android.os.Looper;

import app.messaging.MessageDispatcher;

public class ThreadUtils2 {
    public static Handler getMainHandler() {
        return MainHandler.getHandler();
    }

    public static void post5(Runnable runnable) {
        MainHandler.getHandler().post(runnable);
    }

    /**
     * The delay is relative to when postDelayed is called, in milliseconds.
     */
    public static void postDelayed3(Runnable runnable, long delayMillis) {
        MainHandler.getHandler().postDelayed(runnable, delayMillis);
    }

    // Runs at once on the main thread, otherwise posts to it
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post5(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static class MainHandler {
        /**
         * Obtained once when MainHandler is first initialized, then returned by every getHandler
         * call.
         */
        public static final Handler HANDLER = MessageDispatcher.getInstance();

        public static Handler getHandler() {
            return HANDLER;
        }
    }
}
