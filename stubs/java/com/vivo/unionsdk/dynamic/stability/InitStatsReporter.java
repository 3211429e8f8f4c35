// Stand-in for the vendor account/pay SDK's init statistics: keeps each init timing in memory and logs it.
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.timing.InitTiming;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

public class InitStatsReporter {
    public static final List<String> events = new ArrayList<>();

    public static synchronized void report(Context context, int status, InitTiming timing) {
        events.add(status + " " + timing);
        LOG.i("InitStatsReporter", "client status " + status + " " + timing);
    }
}
