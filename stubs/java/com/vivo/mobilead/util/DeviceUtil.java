// Stands in for the ad SDK's device helper: the OS level and the name of a request type.
package com.vivo.mobilead.util;

import android.os.Build;

public class DeviceUtil {

    public static int getOsLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static String toTypeString(int type) {
        return String.valueOf(type);
    }
}
