// Stands in for the download SDK's system helper; this device is not the vendor's own phone.
package com.vivo.ic;

import android.os.Build;

public class SystemUtils {

    public static boolean isVivoPhone() {
        return false;
    }

    public static String getProductName() {
        return Build.MODEL;
    }
}
