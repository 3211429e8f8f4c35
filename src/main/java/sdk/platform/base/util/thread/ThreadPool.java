package sdk.platform.base.util.thread;

import app.download.executor.ThreadPoolManager;

/** Runs work off the main thread on the app's pool. */
public class ThreadPool {

    private static final ThreadPool INSTANCE = new ThreadPool();

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        ThreadPoolManager.getInstance().post(runnable);
    }
}
