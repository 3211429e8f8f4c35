// Stands in for the ad SDK's express view of another network's native ad: it holds that ad and ends it with the view.
package com.vivo.mobilead.unified.base.view.video;

import android.content.Context;

import com.vivo.mobilead.unified.nativead.NativeAdBase;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import app.adsdk.core.ads.express.AdInfo;

public class VideoExpressView extends VivoNativeExpressView {
    private final AdInfo adInfo;

    public VideoExpressView(Context context, AdInfo adInfo, String requestId, String sourceId, String traceId, NativeAdBase bidding) {
        super(context, adInfo, bidding);
        this.adInfo = adInfo;
    }

    @Override
    public void destroy() {
        adInfo.destroy();
    }
}
