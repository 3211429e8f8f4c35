/*
 * Runs work on one shared background looper thread that starts when the class loads. Callers post
 * runnables, with or without a delay, or replace a pending one keyed by a mode code. Each post
 * first sets the thread's Java priority.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.codec.StringDecoder;

public class BackgroundHandler {
    public static interface ResultCallback {
        public void onResult(Object result);
    }

    private static HandlerThread thread = new PriorityHandlerThread(StringDecoder.decryptString(new byte[]{}, 156));
    private static Handler handler;

    static {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Drops any pending message whose what equals mode before sending, so at most one queued
     * runnable per mode remains.
     */
    public static void postReplacing(int mode, Runnable runnable) {
        handler.removeMessages(mode);
        Message msg = Message.obtain(handler, runnable);
        msg.what = mode;
        msg.sendToTarget();
    }

    public static void post(Runnable runnable) {
        postDelayedWithPriority(runnable, 0L, 5);
    }

    public static void postWithPriority(Runnable runnable, int priority) {
        postDelayedWithPriority(runnable, 0, priority);
    }

    /**
     * When called from the background thread itself, the runnable runs at once and the delay is
     * not applied.
     */
    public static void postDelayedWithPriority(Runnable runnable, long delay,
            int priority) {
        thread.setPriority(priority);
        // 已在后台线程中时直接执行
        if (thread.getThreadId() == android.os.Process.myTid()) {
            runnable.run();
        }
        else {
            handler.postDelayed(runnable, delay);
        }
    }

    public static void cancel(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
