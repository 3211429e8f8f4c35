// Stands in for the ad SDK's ad texts: the icon, title and action word of an ad (also the web view's data callback).
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;

public class NamedItem {

    public static String getIconUrl(AdModel adModel) {
        return adModel.getIconUrl();
    }

    public static String getTitle(AdModel adModel) {
        if (adModel.getAppInfo() != null && !TextUtils.isEmpty(adModel.getAppInfo().getName())) {
            return adModel.getAppInfo().getName();
        }
        return adModel.getTitle();
    }

    // "Download" for an app ad, else "Open"
    public static String getActionText(Context context, AdModel adModel) {
        return adModel.getAppInfo() != null ? "Download" : "Open";
    }
}
