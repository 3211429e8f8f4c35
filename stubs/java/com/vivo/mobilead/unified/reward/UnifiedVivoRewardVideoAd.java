// Stands in for the ad SDK's public reward video ad: a load answers with a video ad built from the request; showAd opens
// the SDK's reward screen (RewardVideoActivity with RewardVideoView), whose own rule grants the reward.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Intent;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoRewardVideoAd {
    private final Activity activity;
    private final AdParams adParams;
    private final UnifiedVivoRewardVideoAdListener listener;
    private AdModel adModel;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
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
            adModel = VivoAdManager.createAd(adParams.getPositionId(), 9);
            listener.onAdReady();
        });
    }

    public void showAd(Activity from) {
        if (adModel == null) {
            listener.onAdFailed(new VivoAdError(402130, "no ad loaded"));
            return;
        }
        RewardVideoActivity.pending = new RewardVideoActivity.Pending(adModel, listener);
        from.startActivity(new Intent(from, RewardVideoActivity.class));
    }
}
