// Stands in for the ad SDK's view location helper: left, top, right, bottom on screen.
package com.vivo.mobilead.util;

import android.view.View;

public class ViewLocationUtils {

    public static int[] getLocation(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return new int[]{xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight()};
    }
}
