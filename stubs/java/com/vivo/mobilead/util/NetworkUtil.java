// Stands in for the ad SDK's network helper over ConnectivityManager: 0 none, 1 wifi, 100 mobile.
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static int getNetworkType(Context context) {
        if (context == null) {
            return 0;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 100;
    }

    public static boolean isConnected(Context context) {
        return getNetworkType(context) != 0;
    }

    public static boolean isNetworkUnavailable(Context context) {
        return !isConnected(context);
    }

    // requests are blocked while there is no connection
    public static boolean isRequestBlocked(Context context) {
        return !isConnected(context);
    }
}
