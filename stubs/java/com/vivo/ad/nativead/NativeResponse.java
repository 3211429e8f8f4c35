// Stands in for the ad SDK's public native ad data. registerView puts the SDK's click widget over the app's ad view:
// showing it is the ad's exposure, a click on it opens the ad and reaches the listener.
package com.vivo.ad.nativead;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.unified.base.view.adwidget.NativeClickableAdView;
import com.vivo.mobilead.util.ClickHandler;

import java.util.List;

public class NativeResponse {
    private final AdModel adModel;
    private final NativeAdListener listener;
    private ClickInfo lastClick;

    public NativeResponse(AdModel adModel, NativeAdListener listener) {
        this.adModel = adModel;
        this.listener = listener;
    }

    public String getTitle() {
        return adModel.getTitle();
    }

    public String getDesc() {
        return adModel.getDescription();
    }

    public String getIconUrl() {
        return adModel.getIconUrl();
    }

    public String getAdMarkUrl() {
        return "";
    }

    public List<String> getImgUrl() {
        return adModel.getMaterialInfo().getImageUrls();
    }

    // 0: the app isn't installed, 1: it is (a page ad counts as 0)
    public int getAPPStatus() {
        return 0;
    }

    // 1: pictures (this stand-in's ads are picture ads)
    public int getMaterialMode() {
        return 1;
    }

    public ClickInfo getLastClick() {
        return lastClick;
    }

    public void registerView(VivoNativeAdContainer container, View clickView) {
        registerView(container, clickView, null);
    }

    public void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
        NativeClickableAdView clickable = new NativeClickableAdView(container.getContext());
        clickable.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, ClickInfo clickInfo) {
                lastClick = clickInfo;
                ClickHandler.handle(view.getContext(), adModel, clickInfo);
                listener.onClick(NativeResponse.this);
            }
        });
        container.addView(clickable, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow(this);
    }
}
