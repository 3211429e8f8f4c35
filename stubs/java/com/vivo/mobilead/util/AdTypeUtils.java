// Stands in for the ad SDK's ad-type rules: 1 open a page, 2 download an app, 3 play a video; 4 a picture ad.
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.VideoInfo;

public class AdTypeUtils {

    public static int getActionType(Context context, AdModel adModel) {
        if (adModel.isVideoAd()) {
            return 3;
        }
        return adModel.getAppInfo() != null ? 2 : 1;
    }

    public static int getType(AdModel adModel) {
        return adModel.isVideoAd() ? 3 : 4;
    }

    public static boolean isValidVideo(VideoInfo videoInfo) {
        return videoInfo != null && !TextUtils.isEmpty(videoInfo.getUrl());
    }

    // the whole ad is clickable unless only its button is (render type 2)
    public static boolean isWholeAreaClickable(AdModel adModel) {
        return adModel != null && adModel.getRenderType() != 2;
    }
}
