package ads.config;

import android.os.Handler;

import app.messaging.MessageDispatcher;

public class ThreadUtils2 {
    public static Handler getMainHandler() {
        return MainHandler.getHandler();
    }

    public static void post5(Runnable runnable) {
        MainHandler.getHandler().post(runnable);
    }

    public static void postDelayed3(Runnable runnable, long delayMillis) {
        MainHandler.getHandler().postDelayed(runnable, delayMillis);
    }

    public static class MainHandler {
        public static final Handler HANDLER = MessageDispatcher.getInstance();

        public static Handler getHandler() {
            return HANDLER;
        }
    }
}
