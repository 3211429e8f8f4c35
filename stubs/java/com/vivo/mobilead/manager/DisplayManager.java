// Stands in for the ad SDK's display manager: the screen size.
package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.ad.model.DisplayInfo;

public class DisplayManager {
    private static final DisplayManager INSTANCE = new DisplayManager();

    public static DisplayManager getInstance() {
        return INSTANCE;
    }

    public DisplayInfo getDisplayInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new DisplayInfo(metrics.widthPixels, metrics.heightPixels);
    }
}
