/*
 * Static helpers that send work to shared executors and handlers: two fixed thread pools, a cached
 * pool, a background HandlerThread and a main-thread Handler. Each executor lives in its own
 * nested holder class. Under Java class-initialization rules, a holder's executor is created only
 * when that holder's getter is first called. runOnMainThread and runInPoolIfMainThread both
 * compare the caller's Looper with the main Looper to choose between running inline and handing
 * the task off, and they choose in opposite directions.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class ThreadUtils2 {
    public static void executeOnSmallPool(Runnable runnable) {
        SmallPoolHolder.getPool().execute(runnable);
    }

    public static void executeOnLargePool(Runnable runnable) {
        LargePoolHolder.getPool().execute(runnable);
    }

    /**
     * On the main thread the task runs inline and finishes before this returns; on any other
     * thread it is queued and runs later.
     */
    public static void runOnMainThread(Runnable runnable) {
        Looper looperMain = Looper.getMainLooper();
        Looper looperCurrent = Looper.myLooper();

        if (looperMain == looperCurrent) {
            runnable.run();
        } else {
            MainHandlerHolder.getMainHandler().post(runnable);
        }
    }

    /**
     * Removes only pending posts of this exact runnable instance from the main handler; a run
     * already in progress is not affected.
     */
    public static void cancelMainRunnable(Runnable runnable) {
        MainHandlerHolder.getMainHandler().removeCallbacks(runnable);
    }

    public static <T> Future<T> submitToCachedPool(Callable<T> task) {
        return CachedPoolHolder.getCachedPool().submit(task);
    }

    /**
     * From the main thread the task goes to the four-thread pool so it doesn't block the UI. On
     * any other thread, including one with no Looper, it runs inline.
     */
    public static void runInPoolIfMainThread(Runnable runnable) {
        Looper looperMain = Looper.getMainLooper();
        Looper looperCurrent = Looper.myLooper();

        if (looperMain == looperCurrent) {
            LargePoolHolder.getPool().execute(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * A null token clears every pending callback and message on the shared background handler, not
     * only earlier copies of this runnable, so only the newest task posted here remains queued.
     */
    public static void replaceBackgroundDelayed(Runnable runnable, long delay) {
        BackgroundHandlerHolder.getHandler().removeCallbacksAndMessages(null);
        BackgroundHandlerHolder.getHandler().postDelayed(runnable, delay);
    }

    public static void postMainDelayed(Runnable runnable, long delay) {
        MainHandlerHolder.getMainHandler().postDelayed(runnable, delay);
    }

    public static void cancelMainCallbacks(Runnable runnable) {
        MainHandlerHolder.getMainHandler().removeCallbacks(runnable);
    }

    public static class SmallPoolHolder {
        /**
         * Core and maximum size are both 2 and the deque is unbounded, so extra tasks wait in the
         * queue instead of starting more threads.
         */
        private static final ThreadPoolExecutor pool =
                new ThreadPoolExecutor(2, 2, 15,
                        TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(),
                        new NamedThreadFactory(StringDecryptor.decryptString(new byte[]{}, 224)));

        public static ThreadPoolExecutor getPool() {
            return pool;
        }
    }

    public static class LargePoolHolder {
        /**
         * Same shape as the small pool but with four threads; extra tasks queue without limit.
         */
        private static final ThreadPoolExecutor pool =
                new ThreadPoolExecutor(4, 4, 15,
                        TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(),
                        new NamedThreadFactory(StringDecryptor.decryptString(new byte[]{}, 66)));

        public static ThreadPoolExecutor getPool() {
            return pool;
        }
    }

    public static class BackgroundHandlerHolder {
        private static final HandlerThread handlerThread =
                new HandlerThread(StringDecryptor.decryptString(new byte[]{}, 234));

        static {
            handlerThread.start();
        }

        /**
         * Declared after the static block that starts the thread, because static initializers run
         * in textual order; getLooper needs a started thread and blocks until its Looper is
         * prepared.
         */
        private static Handler handler = new Handler(handlerThread.getLooper());

        public static Handler getHandler() {
            return handler;
        }
    }

    public static class MainHandlerHolder {
        /**
         * Bound to the main Looper, so posted runnables run on the UI thread whichever thread
         * posts them.
         */
        private static final Handler mainHandler = new Handler(Looper.getMainLooper());

        public static Handler getMainHandler() {
            return mainHandler;
        }
    }

    public static class CachedPoolHolder {
        /**
         * Creates threads on demand and reuses idle ones with no upper bound, unlike the two fixed
         * pools.
         */
        private static ExecutorService cachedPool = Executors.newCachedThreadPool(new NamedThreadFactory(StringDecoder.decode(new byte[]{}, 7)));

        public static ExecutorService getCachedPool() {
            return cachedPool;
        }
    }
}
