// Stands in for the ad SDK's app helper: installed checks and opening an ad's landing page.
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;

public class AppInstallUtils {

    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isInstalled(context, packageName);
    }

    // 1 when the type has the given flag bit
    public static int matchType(int type, int flag) {
        return (type & (1 << (flag - 1))) != 0 ? 1 : 0;
    }

    public static void openLanding(Context context, AdModel adModel, boolean deepLink, boolean download, BackUrlInfo backUrlInfo,
                                   String sourceAppend, int index, int scene, int sourceType, boolean end, String source,
                                   int position, boolean close) {
        openLanding(context, adModel, deepLink, download, backUrlInfo, sourceAppend, index, scene, sourceType, end, source, position, close, 0);
    }

    // opens the ad's action url in a browser
    public static void openLanding(Context context, AdModel adModel, boolean deepLink, boolean download, BackUrlInfo backUrlInfo,
                                   String sourceAppend, int index, int scene, int sourceType, boolean end, String source,
                                   int position, boolean close, int displayType) {
        if (context == null || adModel == null || TextUtils.isEmpty(adModel.getActionUrl())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adModel.getActionUrl()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("AppInstallUtils", "no browser: " + e);
        }
    }
}
