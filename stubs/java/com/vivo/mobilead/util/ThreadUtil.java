// Stands in for the ad SDK's worker pool: runs and submits tasks on a shared cached pool.
package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class ThreadUtil {

    public static void execute(Runnable runnable) {
        ThreadUtils2.CachedPoolHolder.getCachedPool().execute(runnable);
    }

    public static <T> Future<T> submit(Callable<T> task) {
        return ThreadUtils2.submitToCachedPool(task);
    }
}
