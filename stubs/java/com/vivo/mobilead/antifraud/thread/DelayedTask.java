// Stands in for the anti-fraud SDK's task base: run now on a worker, or after a delay on the dispatcher's thread.
package com.vivo.mobilead.antifraud.thread;

public abstract class DelayedTask implements Runnable {
    private final boolean runNow;
    private final long delay;

    public DelayedTask(boolean runNow, int maxRetries) {
        this(runNow, maxRetries, false, 0L, false);
    }

    public DelayedTask(boolean runNow, int maxRetries, boolean flag, long delay, boolean option) {
        this.runNow = runNow;
        this.delay = delay;
    }

    public void start() {
        if (runNow) {
            new Thread(this).start();
        } else {
            MessageDispatcher.getInstance().postToThread(this, 1, delay, false);
        }
    }
}
