package ad.nativead.controller;

import ad.bridge.AdHost;
import ad.bridge.AdItem;
import ad.bridge.NativeAdBridge;

/** The native message (info-flow) ads: loaded like the other native ads, shown by the app's native views. */
public class NativeAdController2 extends NativeAdController {

    public void loadMsg(AdItem adItem) {
        loadAD(adItem);
    }

    public void openSplash(AdItem adItem, AdHost adHost) {
        if (NativeAdBridge.getInstance().getNativeData(adItem.getId()) == null) {
            adItem.reportError("", "native ad not loaded");
            return;
        }
        NativeAdBridge.getInstance().dispatchNativeAd(adItem, adHost);
    }
}
