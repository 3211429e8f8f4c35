// Stand-in for the vendor account/pay SDK's guarded task: a Runnable whose errors are logged, not thrown.
package com.vivo.unionsdk.utils;

public abstract class SafetyTask implements Runnable {
    @Override
    public final void run() {
        try {
            doTask();
        } catch (Throwable t) {
            LOG.e("SafetyTask", "task failed", t);
        }
    }

    public abstract void doTask();
}
