// Stands in for the ad SDK's ad-detail load callback.
package com.vivo.mobilead.net;

import com.vivo.ad.model.AdItem;

public interface AdConfigListener {
    void onConfigLoaded(AdItem item);

    void onConfigFailed(int code, String message);
}
