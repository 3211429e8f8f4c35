// Stands in for the ad SDK's reward-screen base: the view the reward activity hosts and the calls it makes on it.
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public abstract class BaseRewardView extends FrameLayout {

    public BaseRewardView(Context context) {
        super(context);
    }

    public abstract void bindAd(AdModel ad, BackUrlInfo backUrlInfo, String source, int sourceType, int requestType);

    public abstract void setMediaListener(MediaListener mediaListener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    public abstract void release();

    public abstract void onExitRequest();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onStop();
}
