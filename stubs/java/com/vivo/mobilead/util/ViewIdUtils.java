// Stands in for the ad SDK's view id helper.
package com.vivo.mobilead.util;

import android.view.View;

public class ViewIdUtils {

    public static int generateId() {
        return View.generateViewId();
    }
}
