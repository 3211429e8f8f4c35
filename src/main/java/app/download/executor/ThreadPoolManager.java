/*
 * Keeps one shared set of three executors (a two-thread fixed pool, a cached pool and a
 * single-thread executor) and sends each task to one of them by a numeric selector. execute always
 * chooses the cached pool. post and postDelayed wrap a Runnable in a BaseTask that sleeps for the
 * delay, logs, then runs it.
 */
package app.download.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ads.config.AppLog2;
import app.codec.StringDecryptor;

public class ThreadPoolManager {
    public ExecutorService fixedPool;
    public ExecutorService cachedPool;
    public ExecutorService singlePool;

    /**
     * The JVM creates INSTANCE once, when SingletonHolder is first initialised, which happens on
     * the first getInstance call.
     */
    public static final class SingletonHolder {
        public static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

        public static ThreadPoolManager getInstance() {
            return INSTANCE;
        }
    }

    public ThreadPoolManager() {
        fixedPool = null;
        cachedPool = null;
        singlePool = null;
        // At most two fixed-pool tasks run at once; further ones wait in the pool's queue.
        fixedPool = Executors.newFixedThreadPool(2);
        cachedPool = Executors.newCachedThreadPool();
        singlePool = Executors.newSingleThreadExecutor();
    }

    public static ThreadPoolManager getInstance() {
        return SingletonHolder.getInstance();
    }

    // 1 = single thread, 2 = cached pool, 3 = fixed pool; other values are ignored
    public void executeOn(BaseTask baseTask, int tp) {
        if (tp != 1) {
            if (tp != 2) {
                if (tp != 3) {
                    return;
                }
                fixedPool.execute(baseTask);
                return;
            }
            cachedPool.execute(baseTask);
            return;
        }
        singlePool.execute(baseTask);
    }

    /**
     * Routes through selector 2, so tasks start on a new or idle cached thread without waiting
     * behind others.
     */
    public void execute(BaseTask task) {
        executeOn(task, 2);
    }

    public void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    public void postDelayed(final Runnable runnable, final long delay) {
        if (runnable != null) {
            final long finalDelay = delay;
            BaseTask task = new BaseTask() {
                @Override
                public void execute() {
                    try {
                        // The sleep occupies a cached-pool thread for the whole delay; if
                        // interrupted, the trace is printed and the runnable still runs early.
                        Thread.sleep(finalDelay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String message = StringDecryptor.decryptString(new byte[]{}, 69) + getPriority();
                    AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 76), message);
                    runnable.run();
                }
            };
            // Priority becomes the current time in whole seconds narrowed to int; no executor
            // reads it, and it only appears in the debug message.
            task.setPriority(new Long(System.currentTimeMillis() / 1000).intValue());
            execute(task);
        }
    }
}
