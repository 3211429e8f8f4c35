// Stands in for the ad SDK's interactive-ad flag.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

public class AdFlagUtils {

    public static boolean isInteractive(AdModel adModel) {
        return adModel != null && adModel.getRenderType() == 3;
    }
}
