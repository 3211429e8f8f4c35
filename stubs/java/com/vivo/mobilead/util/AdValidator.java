// Stands in for the ad SDK's app-ad check: an app ad has a package to install.
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdModel;

public class AdValidator {

    public static boolean isValid(AdModel adModel) {
        return adModel != null && adModel.getAppInfo() != null && !TextUtils.isEmpty(adModel.getAppInfo().getPackageName());
    }
}
