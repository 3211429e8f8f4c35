package ad.nativead.controller;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import ad.bridge.AdHost;
import ad.bridge.AdItem;
import ads.config.AppLog2;
import app.sdk.manager.SdkManager;

/** Interstitial (plaque) ads, shown by the ad network's own dialog. */
public class PlaqueAdManager {
    private static final String TAG = "PlaqueAdManager";

    private final SparseArray<UnifiedVivoInterstitialAd> plaqueAds = new SparseArray<>();
    private boolean showing;

    public void loadAd(final AdItem adItem) {
        AdParams params = new AdParams.Builder(adItem.getPosId()).build();
        UnifiedVivoInterstitialAd ad = new UnifiedVivoInterstitialAd(SdkManager.sharedInstance().getActivity(), params, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                AppLog2.logInfo(TAG, "interstitial ready " + adItem.getId());
                adItem.onReady();
                adItem.requestShow();
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                plaqueAds.remove(adItem.getId());
                if (showing) {
                    showing = false;
                    adItem.onShowFailed(error.getCode() + "", error.getMsg());
                } else {
                    adItem.onLoadFailed(error.getCode() + "", error.getMsg());
                }
            }

            @Override
            public void onAdShow() {
                adItem.onShow();
            }

            @Override
            public void onAdClick() {
                adItem.onClick();
            }

            @Override
            public void onAdClose() {
                showing = false;
                plaqueAds.remove(adItem.getId());
                adItem.onClose();
            }
        });
        plaqueAds.put(adItem.getId(), ad);
        ad.loadAd();
    }

    public void showAd(AdItem adItem, AdHost adHost) {
        UnifiedVivoInterstitialAd ad = plaqueAds.get(adItem.getId());
        if (ad == null) {
            adItem.reportError("", "interstitial not loaded");
            return;
        }
        showing = true;
        ad.showAd();
    }

    // Closes the shown interstitial: its dialog goes and the close reaches the item
    public void removeAd(AdItem adItem) {
        UnifiedVivoInterstitialAd ad = plaqueAds.get(adItem.getId());
        if (ad != null) {
            ad.destroy();
        }
    }

    // Drops a loaded interstitial that was never shown
    public void discardAd(AdItem adItem) {
        plaqueAds.remove(adItem.getId());
    }
}
