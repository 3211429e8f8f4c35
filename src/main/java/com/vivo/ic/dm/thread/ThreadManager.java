/*
 * Process-wide singleton that runs work in two ways: a thread pool for independent tasks, and
 * serial loopers keyed by name. Each name maps to one IdleQuitHandler on its own
 * PriorityHandlerThread, created on the first post under that name. Work under the same name runs
 * in order, while different names run concurrently. An idle handler calls removeHandler to drop
 * its map entry and stop its looper, and the next post under that name creates a fresh thread. The
 * posting methods and removeHandler share this object's lock.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.codec.StringDecoder;

/**
 * 提供线程池执行机制，以及按名字分隔的Looper<br/>
 * 按名字分隔的Looper，可以让相同名字的Looper在执行操作中串行，而不同名字的Looper则并发执行，这样不会阻塞整个线程池。
 */
public class ThreadManager {

    /** 按名字分隔的串行Loop */
    private final ConcurrentHashMap<String, IdleQuitHandler> handlers = new ConcurrentHashMap<String, IdleQuitHandler>();

    /** 工作的线程池 */
    private final ExecutorService executor;

    private static final String TAG = StringDecoder.decryptString(new byte[]{}, 177);

    private static ThreadManager instance;

    // 设置好缺省线程池的线程数，核心、最大数以及空闲的生存期
    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_SECONDS = 10;

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    public static synchronized ThreadManager getInstance() {
        if (instance == null) instance = new ThreadManager();
        return instance;
    }

    private ThreadManager() {
        // 此队列上的每个insert操作必须等待另一个线程对应的remove操作。同理对于remove操作。
        final SynchronousQueue<Runnable> queue = new SynchronousQueue<Runnable>();

        // With a SynchronousQueue no task waits in a queue: each task is handed to an idle worker,
        // or a new thread is started, up to Integer.MAX_VALUE threads.
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, queue, THREAD_FACTORY);

        // 允许核心线程在空闲时超时回收
        ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
    }

    /**
     * 使用PriorityThread创建带编号的工作线程。
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Workers are named with a counter that starts at 1 and run as PriorityThread, so the
            // background-priority flag applies to pool threads too.
            return new PriorityThread(r, StringDecoder.decryptString(new byte[]{}, 220) + threadCounter.getAndIncrement());
        }
    };

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Lazily creates the looper thread for a name. start() must come before getLooper(), which
     * blocks until the looper is ready. Callers already hold this lock, which is reentrant.
     */
    private synchronized Handler getHandler(String name) {
        IdleQuitHandler handler = handlers.get(name);
        if (handler == null) {
            String msg = StringDecoder.decryptString(new byte[]{}, 235) + name;
            VLog.d(StringDecoder.decryptString(new byte[]{}, 164), msg);

            HandlerThread looper = new PriorityHandlerThread(name);
            looper.start();
            handler = new IdleQuitHandler(name, looper.getLooper());
            handlers.put(name, handler);
        }
        return handler;
    }

    public synchronized void removeHandler(String name) {
        String msg = StringDecoder.decryptString(new byte[]{}, 94) + name;
        VLog.d(StringDecoder.decryptString(new byte[]{}, 180), msg);
        Handler handler = handlers.remove(name);
        // A name with no entry just logs and returns.
        if (handler != null && handler.getLooper() != null) {
            // what was posted before the removal still runs
            handler.getLooper().quitSafely();
        }
    }

    // posting holds the lock that removeHandler takes, so a handler taken here is never one already quit
    public synchronized void post2(Runnable runnable, String tag) {
        getHandler(tag).post(runnable);
    }

    public synchronized void postDelayed2(Runnable runnable, String tag, long delayMillis) {
        getHandler(tag).postDelayed(runnable, delayMillis);
    }

    /**
     * Pending messages on this name's handler whose what equals mode are dropped first, so only
     * the newest runnable for that mode stays queued.
     */
    public synchronized void postReplacing(Runnable runnable, String tag, int mode) {
        Handler handler = getHandler(tag);
        handler.removeMessages(mode);
        Message msg = Message.obtain(handler, runnable);
        msg.what = mode;
        msg.sendToTarget();
    }

    /**
     * Same replacement as postReplacing, but the message is delivered after delay milliseconds.
     */
    public synchronized void postReplacingDelayed(Runnable runnable, String tag, int mode,
            long delay) {
        Handler handler = getHandler(tag);
        handler.removeMessages(mode);
        Message msg = Message.obtain(handler, runnable);
        msg.what = mode;
        handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Not synchronized, since it uses only the executor and not the handler map.
     */
    public void execute(Runnable r) {
        executor.execute(r);
    }
}
