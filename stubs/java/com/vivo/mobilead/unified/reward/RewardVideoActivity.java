// Stands in for the ad SDK's reward video screen: it hosts the SDK's RewardVideoView with the SDK's AdVideoView playing the ad into it.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.AdContainer;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;
import com.vivo.mobilead.video.AdVideoView;

public class RewardVideoActivity extends Activity {
    static volatile Pending pending;
    private RewardVideoView rewardView;
    private AdVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Pending ad = pending;
        pending = null;
        if (ad == null) {
            finish();
            return;
        }
        videoView = new AdVideoView(this);
        rewardView = new RewardVideoView(this, new AdContainer(videoView, new VafContext(this)), 9);
        rewardView.setRewardVideoAdListener(ad.listener);
        rewardView.bindAd(ad.adModel, null, "", 0, 9);
        videoView.setMediaCallback(rewardView.videoCallback);
        rewardView.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(rewardView);
        videoView.bindAdModel(ad.adModel);
        AdVideoView.getImageView(videoView).setImageBitmap(
                ResourceCache.getInstance().getBitmap(ad.adModel.getMaterialInfo().getImageUrls().get(0)));
        videoView.start();
    }

    public RewardVideoView getRewardView() {
        return rewardView;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (rewardView != null) {
            rewardView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rewardView != null) {
            rewardView.onResume();
        }
    }

    @Override
    public void onBackPressed() {
        if (rewardView != null) {
            rewardView.onCloseRequest();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            videoView.stop();
        }
        if (rewardView != null) {
            rewardView.release();
        }
        super.onDestroy();
    }

    static class Pending {
        final AdModel adModel;
        final UnifiedVivoRewardVideoAdListener listener;

        Pending(AdModel adModel, UnifiedVivoRewardVideoAdListener listener) {
            this.adModel = adModel;
            this.listener = listener;
        }
    }
}
