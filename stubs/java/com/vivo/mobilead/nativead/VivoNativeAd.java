// Stands in for the ad SDK's public native ad: a load answers with one native response built from the request.
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.Collections;

public class VivoNativeAd {
    private final Activity activity;
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdManager.post(() -> {
            VivoAdError error = VivoAdManager.loadError;
            if (error != null) {
                listener.onNoAD(new AdError(error.getCode(), error.getMsg(), null, null));
                return;
            }
            NativeResponse response = new NativeResponse(VivoAdManager.createAd(params.getPositionId(), 5), listener);
            listener.onADLoaded(Collections.singletonList(response));
        });
    }
}
