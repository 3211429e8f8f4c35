// Stands in for the ad SDK's public float-icon ad: a load answers with an ad built from the request; showAd puts its
// icon (the SDK's click widget) on the activity at the given place.
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.adwidget.NativeClickableAdLayout;
import com.vivo.mobilead.util.ClickHandler;
import com.vivo.mobilead.util.DensityUtils;

public class UnifiedVivoFloatIconAd {
    private final AdParams adParams;
    private final UnifiedVivoFloatIconAdListener listener;
    private AdModel adModel;
    private View iconView;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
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
            adModel = VivoAdManager.createAd(adParams.getPositionId(), 6);
            listener.onAdReady();
        });
    }

    public void showAd(final Activity activity, int x, int y) {
        if (adModel == null) {
            listener.onAdFailed(new VivoAdError(402130, "no ad loaded"));
            return;
        }
        int size = DensityUtils.dp2px(activity, 64);
        NativeClickableAdLayout icon = new NativeClickableAdLayout(activity, DensityUtils.dp2px(activity, 8));
        icon.setImageBitmap(ResourceCache.getInstance().getBitmap(adModel.getIconUrl()));
        icon.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, ClickInfo clickInfo) {
                ClickHandler.handle(activity, adModel, clickInfo);
                listener.onAdClick();
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.leftMargin = Math.max(x, 0);
        params.topMargin = Math.max(y, 0);
        activity.addContentView(icon, params);
        iconView = icon;
        listener.onAdShow();
    }

    public void destroy() {
        if (iconView != null && iconView.getParent() instanceof ViewGroup) {
            ((ViewGroup) iconView.getParent()).removeView(iconView);
            iconView = null;
            listener.onAdClose();
        }
    }
}
