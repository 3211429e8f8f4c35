// Stands in for the ad SDK's layout rule: an app ad shows its app facts.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

public class AdLayoutUtils {

    public static boolean shouldShowAppInfo(AdModel adModel) {
        return adModel != null && adModel.getAppInfo() != null;
    }
}
