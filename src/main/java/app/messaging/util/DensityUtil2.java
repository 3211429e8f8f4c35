package app.messaging.util;

import android.content.Context;

// Converts between dp and pixels with the display's density
public final class DensityUtil2 {
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // Pixel length in dp, unrounded: callers pass a view height in pixels and use the result as a text size
    public static float toPixels(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
