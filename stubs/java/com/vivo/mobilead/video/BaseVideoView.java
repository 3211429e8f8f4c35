// Stands in for the ad SDK's video view base: builds its views and a loading spinner, and declares the player controls.
package com.vivo.mobilead.video;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;

public abstract class BaseVideoView extends RelativeLayout {
    protected View loadingView;

    public BaseVideoView(Context context) {
        super(context);
        initViews();
    }

    public abstract void initViews();

    // the loading spinner over the video, hidden once playing starts
    public void onViewsCreated() {
        loadingView = new ProgressBar(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(loadingView, params);
    }

    public abstract void bindAdModel(AdModel adModel);

    public abstract void setNeedLooper(boolean loop);

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract int getLastCurrentPosition();

    public abstract void setMediaCallback(VideoCallback callback);

    public abstract void setOnTouchListenerIntercept(boolean intercept);

    public abstract void pause();

    public abstract void stop();

    public abstract void resume();
}
