// Stands in for the ad SDK's density helper: dp/px conversion and screen orientation.
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPxRound(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // 1 portrait, 2 landscape, as Configuration.orientation
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    // 1 for a large-screen device, else 0
    public static int getDeviceType(Context context) {
        int layout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 1 : 0;
    }
}
