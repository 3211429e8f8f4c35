// Stands in for the ad SDK's end-card media node; the media player is a vendor part not in the tree, so it keeps only its state.
package com.vivo.mobilead.unified.base.interaction.lottie;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class MediaView extends ViewBase {
    private AdModel adModel;
    private MediaListener listener;
    private boolean playing;
    private boolean muted;
    private int position;
    private int progress;

    public MediaView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    public void bindAd(AdModel adModel, String sourceName, BackUrlInfo backUrlInfo, int index, int position) {
        this.adModel = adModel;
    }

    public void setListener(MediaListener listener) {
        this.listener = listener;
    }

    public void start() {
        playing = true;
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    public void pause() {
        playing = false;
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    public void resume() {
        playing = true;
        if (listener != null) {
            listener.onVideoPlay();
        }
    }

    public void seekTo(int position) {
        this.position = position;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setMuteState(boolean muted) {
        this.muted = muted;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void destroy() {
        playing = false;
        listener = null;
    }
}
