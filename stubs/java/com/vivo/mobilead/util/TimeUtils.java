// Stands in for the ad SDK's time and screen helper: request timestamps, server time offset, view geometry.
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

public class TimeUtils {
    private static long timeOffset;

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() + timeOffset);
    }

    public static long getTimeOffset() {
        return timeOffset;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int[] getLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    public static int[] getSize(View view) {
        return new int[]{view.getWidth(), view.getHeight()};
    }
}
