// Stands in for the ad SDK's ad flags: feedback entries only for ads that ask for them.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

public class AdUtils {

    public static boolean isFeedbackAd(AdModel adModel) {
        return adModel != null && adModel.isFeedbackEnabled();
    }
}
