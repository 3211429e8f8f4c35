// Stands in for the ad SDK's main-thread poster.
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

public class RunnablePoster {
    private static final RunnablePoster INSTANCE = new RunnablePoster();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static RunnablePoster getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
