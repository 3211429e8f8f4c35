/*
 * Handler that asks ThreadManager to drop and stop its looper once it has gone idle. Each send of
 * an ordinary message records the latest scheduled time and cancels any pending quit message.
 * After each dispatched message, a quit message is re-armed 10 seconds out, but only once that
 * latest scheduled time has passed. When the quit message is handled, the handler is marked as
 * quitting and dispatch no longer re-arms a quit.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

import app.codec.StringDecoder;

/**
 * 闲置后自动退出的Handler（目前闲置的标准是10s没有消息）
 */
public class IdleQuitHandler extends Handler {
    /** 闲置清理的时间10s */
    private static final int IDLE_TIMEOUT_MS = 10 * 1000;

    /** 自动退出的请求消息 */
    private static final int QUIT_WHAT = -27;

    private static final boolean DEBUG = true;
    private static final String TAG = null;

    private final String threadName;
    private boolean quitting = false;
    /**
     * Latest uptime at which a non-quit message was scheduled. It stays -1 until the first such
     * send.
     */
    private long lastMessageTime = -1;

    public IdleQuitHandler(String threadName, Looper looper) {
        super(looper);
        this.threadName = threadName;
        log(StringDecoder.decryptString(new byte[]{}, 122));
    }

    private void scheduleIdleQuit() {
        if (quitting)  return;

        // 每次有任何消息被处理，就尝试安排一个对自己的退出请求
        long wastedTime = SystemClock.uptimeMillis() - lastMessageTime;

        log(StringDecoder.decryptString(new byte[]{}, 213) + wastedTime + StringDecoder.decryptString(new byte[]{}, 133));


        // Example: a message posted with a 30 s delay sets lastMessageTime 30 s ahead. Messages
        // dispatched in the meantime give a negative difference and arm nothing. Once the delayed
        // message has run, the difference is at least 0 and the quit is queued 10 s later.
        if (wastedTime >= 0) {
            removeMessages(QUIT_WHAT);
            sendEmptyMessageDelayed(QUIT_WHAT, IDLE_TIMEOUT_MS);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(StringDecoder.decryptString(new byte[]{}, 37) + msg.what);

        super.dispatchMessage(msg);

        // 完成消息处理，尝试安排一个退出的消息
        scheduleIdleQuit();
    }

    @Override
    public void handleMessage(Message msg) {
        log(StringDecoder.decryptString(new byte[]{}, 217) + msg.what);
        if (msg.what == QUIT_WHAT) {
            // This runs on the handler's own looper thread; it removes the map entry by name and
            // quits this looper, and the quitting flag then stops later dispatches from arming
            // another quit.
            ThreadManager.getInstance().removeHandler(threadName);
            removeMessages(QUIT_WHAT);
            quitting = true;
        } else {
            super.handleMessage(msg);
        }

    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(StringDecoder.decryptString(new byte[]{}, 167) + msg.what);

        // 安排新的消息得替换唯一的退出消息
        if (msg.what != QUIT_WHAT && lastMessageTime < uptimeMillis) {
            lastMessageTime = uptimeMillis;
            removeMessages(QUIT_WHAT);
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    // ==================================================================
    // Internals
    // ==================================================================

    private void log(String msg) {
        if (DEBUG)
        {
            msg = threadName + StringDecoder.decryptString(new byte[]{}, 253) + msg;
            VLog.d(StringDecoder.decryptString(new byte[]{}, 171), msg);
        }
    }
}
