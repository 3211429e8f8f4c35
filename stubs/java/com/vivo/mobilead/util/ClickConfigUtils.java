// Stands in for the ad SDK's click config: whether a click from the close prompt starts a download by itself (never here).
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

public class ClickConfigUtils {

    public static boolean isCloseAutoDownload(AdModel adModel) {
        return false;
    }

    public static boolean isPlayableAutoDownload(AdModel adModel) {
        return false;
    }
}
