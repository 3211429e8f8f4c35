// Stands in for the ad SDK's public splash ad: a load answers with a full-screen view of an ad built from the request
// (its picture on the SDK's click widget); shown it counts the exposure, a click reaches the listener.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.adwidget.NativeClickableAdView;
import com.vivo.mobilead.util.ClickHandler;

public class UnifiedVivoSplashAd {
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams adParams;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        this.activity = activity;
        this.listener = listener;
        this.adParams = adParams;
    }

    public void loadAd() {
        VivoAdManager.post(() -> {
            VivoAdError error = VivoAdManager.loadError;
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            final AdModel adModel = VivoAdManager.createAd(adParams.getPositionId(), 3);
            NativeClickableAdView adView = new NativeClickableAdView(activity);
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageBitmap(ResourceCache.getInstance().getBitmap(adModel.getMaterialInfo().getImageUrls().get(0)));
            adView.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adView.setOnADWidgetClickListener(new AdWidgetClickListener() {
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
}
