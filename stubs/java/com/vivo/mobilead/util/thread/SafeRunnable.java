// Stands in for the ad SDK's SafeRunnable: a Runnable whose failures are logged, not thrown.
package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.LogUtil;

public abstract class SafeRunnable implements Runnable {

    @Override
    public void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            LogUtil.e("SafeRunnable", "" + t, t);
        }
    }

    public abstract void safelyRun();
}
