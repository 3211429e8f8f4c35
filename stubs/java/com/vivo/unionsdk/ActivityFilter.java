// Stand-in for the vendor account/pay SDK's activity filter: the SDK's own pages are not the game's screens.
package com.vivo.unionsdk;

public class ActivityFilter {
    private static final String SDK_PACKAGE = "com.vivo.";

    public static boolean isAllowed(String activityName) {
        return activityName != null && !activityName.startsWith(SDK_PACKAGE);
    }

    public static boolean matches(String activityName) {
        return isAllowed(activityName);
    }
}
