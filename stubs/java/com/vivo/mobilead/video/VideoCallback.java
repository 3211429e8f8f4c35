// Stands in for the ad SDK's video player callback.
package com.vivo.mobilead.video;

public interface VideoCallback {
    void onVideoError(int errorCode, int extra, String message);

    void onVideoPrepared();

    void onVideoCompletion();

    void onVideoPause();

    void onVideoResume();

    void onVideoStart();

    void onVideoStateChanged(int state);

    void onVideoProgress(long position, long duration);

    void onVideoExit();
}
