package ad.nativead.controller;

import android.util.SparseArray;
import android.view.View;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import ad.bridge.AdHost;
import ad.bridge.AdItem;
import ad.model.AdSlotConfig;
import ads.config.AppLog2;
import app.sdk.common.ui.ads.view.BannerAdView;
import app.sdk.manager.SdkManager;

/** Banner ads: the ad network renders the banner, shown in the app's BannerAdView along the bottom of the game. */
public class BannerAdController {
    private static final String TAG = "BannerAdController";

    private final SparseArray<UnifiedVivoBannerAd> bannerAds = new SparseArray<>();
    private final SparseArray<View> bannerViews = new SparseArray<>();
    private final SparseArray<BannerAdView> shownViews = new SparseArray<>();

    public void loadBanner(final AdItem adItem) {
        AdParams params = new AdParams.Builder(adItem.getPosId()).build();
        UnifiedVivoBannerAd bannerAd = new UnifiedVivoBannerAd(SdkManager.sharedInstance().getActivity(), params, new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View adView) {
                AppLog2.logInfo(TAG, "banner ready " + adItem.getId());
                bannerViews.put(adItem.getId(), adView);
                adItem.onReady();
                adItem.requestShow();
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                bannerAds.remove(adItem.getId());
                adItem.onLoadFailed(error.getCode() + "", error.getMsg());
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
                closeBanner(adItem);
            }
        });
        bannerAds.put(adItem.getId(), bannerAd);
        bannerAd.loadAd();
    }

    // The network's banner view goes into a BannerAdView on the host
    public void openBanner(AdItem adItem, AdHost adHost) {
        View adView = bannerViews.get(adItem.getId());
        if (adView == null || adHost == null || adHost.getActivity() == null) {
            adItem.reportError("", "banner not ready");
            return;
        }
        AdSlotConfig data = new AdSlotConfig(adHost.getActivity(), adItem);
        data.setMediaView(adView);
        BannerAdView view = new BannerAdView(adHost.getActivity(), data);
        shownViews.put(adItem.getId(), view);
        view.bindAdView(adHost);
    }

    public void closeBanner(AdItem adItem) {
        BannerAdView view = shownViews.get(adItem.getId());
        shownViews.remove(adItem.getId());
        clearTimeOutAd(adItem);
        if (view != null) {
            view.onAdShown();
        } else {
            adItem.onClose();
        }
    }

    public void clearTimeOutAd(AdItem adItem) {
        UnifiedVivoBannerAd bannerAd = bannerAds.get(adItem.getId());
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAds.remove(adItem.getId());
        bannerViews.remove(adItem.getId());
    }
}
