// Stand-in for the vendor account/pay SDK's plugin-install reporter: keeps each event in memory and logs it.
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

public class StabilityReporter2 {
    public static final List<String> events = new ArrayList<>();

    private static synchronized void keep(String event) {
        events.add(event);
        LOG.i("StabilityReporter2", event);
    }

    public static void report(Context context, int status, String packageName, int type) {
        keep("plugin " + packageName + " status " + status + " type " + type);
    }

    public static void reportStart(Context context, String version) {
        keep("install start " + version);
    }

    public static void reportResult(Context context, int result, int status, String version) {
        keep("install " + version + " result " + result + " status " + status);
    }
}
