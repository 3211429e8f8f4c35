// Stand-in for the vendor account/pay SDK's stability reporter: keeps each reported error in memory and logs it.
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

public class StabilityReporter {
    private static final StabilityReporter INSTANCE = new StabilityReporter();
    public final List<Throwable> reported = new ArrayList<>();

    public static StabilityReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public synchronized void report(Throwable t, boolean fatal) {
        reported.add(t);
        LOG.e("StabilityReporter", "reported, fatal " + fatal, t);
    }

    public void reportCrash(Throwable t, boolean fatal) {
        report(t, fatal);
    }
}
