// Stands in for the ad SDK's id-provider front: the OAID, VAID and support state read through ProviderHelper.
package com.vivo.mobilead.stats;

import android.content.Context;

public class ProviderUtils {

    public static String getOaid(Context context) {
        return new ProviderHelper(context).queryValue(0, context.getPackageName());
    }

    public static String getVaid(Context context) {
        return new ProviderHelper(context).queryValue(1, context.getPackageName());
    }

    public static String getSupportState(Context context) {
        return new ProviderHelper(context).queryValue(3, context.getPackageName());
    }
}
