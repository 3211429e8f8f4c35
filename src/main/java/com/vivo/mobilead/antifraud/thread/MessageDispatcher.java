/*
 * Lazily creates one shared dispatcher that starts a HandlerThread for each type in THREAD_IDS and
 * registers the main looper as THREAD_MAIN. It keeps two lookups, one from thread id to type and
 * one from type to Handler. Callers post a Runnable to a type through postToThread, either at the
 * front of the queue or after a delay, and can first drop earlier posts of the same Runnable.
 * releaseAll stops every background looper and clears the singleton, so the next getInstance
 * starts fresh threads.
 */
package com.vivo.mobilead.antifraud.thread;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import app.codec.StringDecoder;

public class MessageDispatcher {
    private static String emptyString = "";
    private static int THREAD_2 = 2;
    private static int THREAD_MAIN = 3;
    private static int THREAD_7 = 7;
    private static int THREAD_6 = 6;
    private static int THREAD_4 = 4;
    private static int THREAD_1 = 1;
    /**
     * Type 3 is left out because it is bound to the main looper, not to a new thread.
     */
    private static int[] THREAD_IDS = {THREAD_1, THREAD_2, THREAD_4, THREAD_6, THREAD_7};
    private static MessageDispatcher instance;
    private Map<Long, Integer> threadTypes;
    private SparseArray<Handler> handlers;

    private MessageDispatcher() {
    	this.threadTypes = new HashMap();
        this.handlers = new SparseArray<>();
        // One background handler thread per type; the main looper is registered as THREAD_MAIN.
        for (int threadType : THREAD_IDS) {
            // Each thread name is a decoded prefix followed by its type number, so type 4 ends in
            // "4".
            HandlerThread thread = new HandlerThread(new StringBuilder(StringDecoder.decode(new byte[]{}, 21)).append(threadType).toString());
            thread.start();
            Handler handler = new Handler(thread.getLooper());
            // Keyed by the looper thread's id so getCurrentThreadType can map
            // Thread.currentThread() back to its type.
            this.threadTypes.put(thread.getLooper().getThread().getId(), threadType);
            this.handlers.put(threadType, handler);
        }
        Handler handler2 = new Handler(Looper.getMainLooper());
        this.threadTypes.put(handler2.getLooper().getThread().getId(), THREAD_MAIN);
        this.handlers.put(THREAD_MAIN, handler2);
    }

    private int getTypeForThreadId(long j) {
        return this.threadTypes.get(Long.valueOf(j)).intValue();
    }

    public static synchronized void releaseAll() {
        synchronized (MessageDispatcher.class) {
            if (instance != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                for (Map.Entry<Long, Integer> entry : instance.threadTypes.entrySet()) {
                    // The main looper is skipped because Android does not allow it to quit, so
                    // only the background loopers are stopped.
                    if (entry.getKey().longValue() != handler.getLooper().getThread().getId()) {
                        Handler handler2 = instance.getHandler(entry.getValue().intValue());
                        handler2.removeCallbacksAndMessages((Object) null);
                        // quitSafely exists from API 18; older versions fall back to quit.
                        if (Build.VERSION.SDK_INT >= 18) {
                            handler2.getLooper().quitSafely();
                        } else {
                            handler2.getLooper().quit();
                        }
                    }
                }
                instance.threadTypes.clear();
                instance.handlers.clear();
                // With the instance cleared, a later getInstance builds new threads and handlers.
                instance = null;
            }
        }
    }

    public static MessageDispatcher getInstance() {
        MessageDispatcher result;
        synchronized (MessageDispatcher.class) {
            if (instance == null) {
                synchronized (MessageDispatcher.class) {
                    if (instance == null) {
                        instance = new MessageDispatcher();
                    }
                }
            }
            result = instance;
        }
        return result;
    }

    public final int getCurrentThreadType() {
        // Call this only from one of the registered looper threads. For any other thread the
        // lookup returns null and unboxing throws NullPointerException.
        return this.threadTypes.get(Long.valueOf(Thread.currentThread().getId())).intValue();
    }

    public final Handler getHandler(int i) {
    	return this.handlers.get(i);
    }

    public final void postToThread(Runnable runnable, int i) {
        postToThread(runnable, i, false, 0, false);
    }

    public final void postToThread(Runnable runnable, int i, long j, boolean z) {
        postToThread(runnable, i, false, j, z);
    }

    public final void postToThread(Runnable runnable, int i, boolean z, long j, boolean z2) {
    	Handler handler = getHandler(i);
        // An unknown type has no handler, so the Runnable is dropped without any error.
        if (handler != null) {
            // With z2 set, pending copies of the same Runnable are removed first, so repeated
            // posts collapse into one.
            if (z2) {
                handler.removeCallbacks(runnable);
            }
            // When z is set, the Runnable goes to the front of the queue and the delay j is
            // ignored. Otherwise j is a delay in milliseconds, 0 when called through the
            // two-argument overload.
            if (z) {
                handler.postAtFrontOfQueue(runnable);
            } else {
                handler.postDelayed(runnable, j);
            }
        }
    }
}
