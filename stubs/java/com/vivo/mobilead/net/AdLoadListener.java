// Stands in for the ad SDK's ad-list load callback.
package com.vivo.mobilead.net;

import com.vivo.ad.model.AdModel;

import java.util.List;

public interface AdLoadListener {
    void onAdLoaded(List<AdModel> ads);

    void onAdFailed(int code, String message);
}
