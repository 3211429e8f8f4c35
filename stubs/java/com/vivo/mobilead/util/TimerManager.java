// Stands in for the ad SDK's delayed exposure timers, keyed by the ad's show time.
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimerManager {
    private static final TimerManager INSTANCE = new TimerManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Long, Runnable> timers = new ConcurrentHashMap<>();

    public static TimerManager getInstance() {
        return INSTANCE;
    }

    public void schedule(long key, Runnable runnable, long delay, Object tag) {
        cancel(key);
        timers.put(key, runnable);
        handler.postDelayed(runnable, delay);
    }

    public void cancel(long key) {
        Runnable runnable = timers.remove(key);
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    // the timer has done its work elsewhere (the click reported the exposure)
    public void remove(long key) {
        cancel(key);
    }
}
