// Stands in for the ad SDK's video node of the reward screen; the video player is not in the tree, so it keeps the play state and position it is given.
package com.vivo.mobilead.unified.base.vafview.widget;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.video.VideoCallback;

public class NativeVideoView extends ViewBase {
    private VideoCallback callback;
    private boolean playing;
    private boolean started;
    private boolean stalled;
    private boolean muted;
    private boolean loop;
    private boolean autoPlay;
    private boolean showProgress = true;
    private String coverUrl;
    private int durationSeconds;
    private long position;

    public NativeVideoView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    public void setCallback(VideoCallback callback) {
        this.callback = callback;
    }

    public void setVideoParam(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void load() {
        if (callback != null) {
            callback.onVideoPrepared();
        }
    }

    public void play() {
        playing = true;
    }

    public void resume() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public void seekTo(long position) {
        this.position = position;
    }

    public void markStarted() {
        started = true;
    }

    public void markStalled() {
        stalled = true;
    }

    public int getPosition() {
        return (int) position;
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getCurrentTime() {
        return position;
    }

    public int getDuration() {
        return durationSeconds * 1000;
    }
}
