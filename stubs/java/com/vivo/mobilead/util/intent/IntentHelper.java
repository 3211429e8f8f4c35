// Stands in for the ad SDK's ad-dismiss notice: the dismissed ad's listeners leave the broadcast dispatcher.
package com.vivo.mobilead.util.intent;

import com.vivo.ad.model.AdModel;

public class IntentHelper {

    public static void onAdDismiss(AdModel adModel) {
        if (adModel != null) {
            IntentDispatcher.getInstance().removeListeners(adModel.getAdId());
        }
    }
}
