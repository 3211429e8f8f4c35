// Stands in for the ad SDK's click handler: the ad's own callback first, else the landing page; the click count is its index.
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.ClickInfo;

import java.util.concurrent.atomic.AtomicInteger;

public class ClickHandler {
    private static final AtomicInteger clicks = new AtomicInteger();

    public static int handle(Context context, AdModel adModel, ClickInfo clickInfo) {
        return handle(context, adModel, clickInfo, null);
    }

    public static int handle(Context context, AdModel adModel, ClickInfo clickInfo, Callback callback) {
        int index = clicks.incrementAndGet();
        if (callback != null && callback.onEventHandled(adModel)) {
            return index;
        }
        AppInstallUtils.openLanding(context, adModel, false, clickInfo.autoDownload, clickInfo.backUrlInfo,
                clickInfo.sourceAppend, index, clickInfo.scene, clickInfo.sourceType, false, "", -1, false);
        if (callback != null) {
            callback.onEvent(adModel);
        }
        return index;
    }

    public interface Callback {
        void onEvent(AdModel ad);

        boolean onEventHandled(AdModel ad);
    }
}
