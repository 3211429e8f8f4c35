/*
 * Connects a loaded ad's registration request back to the controller, passing along the item and
 * config captured when the ad loaded.
 */
package ad.nativead.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import ad.model.AdSlotConfig;
import ad.model.AdViewBinder;
import ad.model.NativeAdModel;

public class RegisterCallback implements NativeAdModel.AdRegisterCallback {
    public final AdLoadListener adLoadListener;
    public final AdSlotConfig slotConfig;

    public RegisterCallback(AdLoadListener adLoadListener, AdSlotConfig slotConfig) {
        this.adLoadListener = adLoadListener;
        this.slotConfig = slotConfig;
    }

    @Override
    public void registerAd(AdViewBinder adViewBinder, List<View> extendViews, FrameLayout.LayoutParams params) {

        // The binder's ad view is cast to ViewGroup, so a view that is not a ViewGroup throws
        // ClassCastException here.
        adLoadListener.controller.registerView((ViewGroup) adViewBinder.getAdView(), extendViews, adLoadListener.adItem, params, slotConfig);
    }

}
