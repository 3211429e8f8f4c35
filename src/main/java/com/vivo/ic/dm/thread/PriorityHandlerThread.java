/*
 * HandlerThread whose one-argument constructor picks background or default Android thread priority
 * from the PriorityThread.priorityEnabled flag, which it reads and logs at construction. The
 * two-argument form uses the priority it is given.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

import app.codec.StringDecoder;

/**
 * 按开关以后台优先级运行的HandlerThread。
 */
public class PriorityHandlerThread extends HandlerThread {

    private static final String TAG = null;

    public PriorityHandlerThread(String name) {
        super(name, isPriorityEnabled(name) ? Process.THREAD_PRIORITY_BACKGROUND
                : Process.THREAD_PRIORITY_DEFAULT);
    }

    public PriorityHandlerThread(String name, int priority) {
        super(name, priority);
    }

    /**
     * The flag is read once here, so changing it later does not affect threads already built.
     */
    private static boolean isPriorityEnabled(String name) {
        boolean res = PriorityThread.priorityEnabled;
        String msg = StringDecoder.decryptString(new byte[]{}, 237) + res + StringDecoder.decryptString(new byte[]{}, 239) + name;
        VLog.d(StringDecoder.decryptString(new byte[]{}, 115), msg);
        return res;
    }
}
