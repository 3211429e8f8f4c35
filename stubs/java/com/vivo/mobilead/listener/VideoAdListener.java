// Stands in for the ad SDK's interstitial video listener.
package com.vivo.mobilead.listener;

import com.vivo.mobilead.video.VideoParams;

public interface VideoAdListener extends VideoParams {
    void onVideoStart();

    void onVideoCompletion();

    void onVideoError(int code, String message);
}
