// Stands in for the ad SDK's public banner ad: a load answers with the SDK's AdCardView (icon, title, action button) for an
// ad built from the request; shown it counts the exposure, a click reaches the listener.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.adcard.AdCardView;
import com.vivo.mobilead.util.ClickHandler;

public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams adParams;
    private final UnifiedVivoBannerAdListener listener;
    private AdCardView adView;

    public UnifiedVivoBannerAd(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdManager.post(() -> {
            VivoAdError error = VivoAdManager.loadError;
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            final AdModel adModel = VivoAdManager.createAd(adParams.getPositionId(), 1);
            adView = new AdCardView(activity, 1);
            adView.bindData(adModel);
            adView.setOnADWidgetItemClickListener(new AdWidgetClickListener() {
                @Override
                public void onClick(View view, ClickInfo clickInfo) {
                    ClickHandler.handle(activity, adModel, clickInfo);
                    listener.onAdClick();
                }
            });
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onAdShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onAdReady(adView);
        });
    }

    public void destroy() {
        if (adView != null) {
            listener.onAdClose();
            adView = null;
        }
    }
}
