/*
 * Forwards a named event, its context and string parameters straight to AdReporter.reportX2Data.
 */
package ads.config;

import android.content.Context;

import java.util.HashMap;

public class DataReporter {
    public static void reportData(Context context, String name, HashMap<String, String> params) {
        AdReporter.reportX2Data(context, name, params);
    }
}
