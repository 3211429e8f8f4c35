package ads.config;

import android.content.Context;

import java.util.HashMap;

import app.sdk.bootstrap.StatsManager;

public final class AdReporter {
    // Passes the named data set on as a stats event
    public static void reportX2Data(Context context, String name, HashMap<String, String> params) {
        StatsManager.obtainInstance().event(name, params);
    }
}
