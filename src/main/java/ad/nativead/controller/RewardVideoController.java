package ad.nativead.controller;

import android.app.Activity;
import android.util.SparseArray;

import com.ad.adapter.UnifiedAdAdapter;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import ad.bridge.AdHost;
import ad.bridge.AdItem;
import ad.bridge.AdManager;
import ads.config.AppLog2;
import app.sdk.manager.SdkManager;

/**
 * Reward video ads, played on the ad network's reward screen. The close counts as the ad's success only
 * once the network verified the reward; closed earlier, the game hears a failure.
 */
public class RewardVideoController {
    private static final String TAG = "RewardVideoController";

    private final SparseArray<UnifiedVivoRewardVideoAd> videoAds = new SparseArray<>();
    private boolean playing;
    private boolean rewarded;

    public void loadAd(final AdItem adItem) {
        AdParams params = new AdParams.Builder(adItem.getPosId()).build();
        UnifiedVivoRewardVideoAd ad = new UnifiedVivoRewardVideoAd(SdkManager.sharedInstance().getActivity(), params, new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                AppLog2.logInfo(TAG, "reward video ready " + adItem.getId());
                adItem.onReady();
                adItem.requestShow();
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                videoAds.remove(adItem.getId());
                playing = false;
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
                playing = false;
                videoAds.remove(adItem.getId());
                if (rewarded) {
                    adItem.onClose();
                } else {
                    adItem.onShowFailed("", "closed before the reward");
                    AdManager.getInstance().removeAd(adItem);
                }
            }

            @Override
            public void onRewardVerify() {
                rewarded = true;
            }
        });
        videoAds.put(adItem.getId(), ad);
        ad.loadAd();
    }

    public void showAd(AdItem adItem, AdHost adHost) {
        UnifiedVivoRewardVideoAd ad = videoAds.get(adItem.getId());
        if (ad == null || adHost == null || adHost.getActivity() == null) {
            adItem.reportError("", "reward video not loaded");
            return;
        }
        playing = true;
        rewarded = false;
        ad.showAd(adHost.getActivity());
    }

    // Ends the playing video: its screen closes and the close reaches the item
    public void finishAd(AdItem adItem) {
        Activity screen = UnifiedAdAdapter.rewardActivity != null ? UnifiedAdAdapter.rewardActivity.get() : null;
        if (screen != null) {
            screen.finish();
        }
    }

    public void removeAd(AdItem adItem) {
        videoAds.remove(adItem.getId());
    }

    // While a video plays the back key belongs to it
    public boolean isSkippable() {
        return playing;
    }

    public void onPause() {
        AppLog2.logInfo(TAG, "pause, playing " + playing);
    }

    public void onResume() {
        AppLog2.logInfo(TAG, "resume, playing " + playing);
    }
}
