/*
 * Thread that lowers its own Android priority to background before running its target, if the
 * shared priorityEnabled flag is set when run() begins. Every constructor simply forwards to
 * Thread.
 */
package com.vivo.ic.dm.thread;

import android.os.Process;

import com.vivo.ic.VLog;

import app.codec.StringDecoder;

public class PriorityThread extends Thread {

    private static final String TAG = StringDecoder.decryptString(new byte[]{}, 201);
    // 是否以后台优先级运行线程
    public static boolean priorityEnabled = false;

    public PriorityThread() {
        super();
    }

    @Override
    public void run() {
        if (priorityEnabled)
        {
            try
            {
                // Process.setThreadPriority without a tid changes the calling thread, which is
                // this thread because run() executes on it.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            }
            catch (Exception ez)
            {
                // A failure is only logged; the target still runs at its inherited priority.
                String msg = StringDecoder.decryptString(new byte[]{}, 44) + ez.getMessage();
                VLog.i(StringDecoder.decryptString(new byte[]{}, 240), msg);
            }
        }

        super.run();
    }

    public PriorityThread(Runnable target) {
        super(target);
    }

    public PriorityThread(Runnable target, String name) {
        super(target, name);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name,
            long stackSize) {
        super(group, target, name, stackSize);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target) {
        super(group, target);
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
    }
}
