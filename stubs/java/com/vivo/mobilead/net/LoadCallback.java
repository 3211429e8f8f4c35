// Stands in for the ad SDK's material preload callback.
package com.vivo.mobilead.net;

import com.vivo.ad.model.AdError;

public interface LoadCallback {
    void onSuccess();

    void onFailure(AdError error);
}
