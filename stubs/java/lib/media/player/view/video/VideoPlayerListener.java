// Stands in for the media player library's listener.
package lib.media.player.view.video;

import lib.media.player.core.error.ErrorInfo;

public interface VideoPlayerListener {
    void onVideoInit(VideoPlayer player);

    void onVideoLoading(VideoPlayer player);

    void onVideoCached(VideoPlayer player);

    void onVideoReady(VideoPlayer player, long duration);

    void onVideoStart(VideoPlayer player);

    void onVideoPause(VideoPlayer player);

    void onVideoComplete(VideoPlayer player);

    void onVideoError(VideoPlayer player, ErrorInfo errorInfo);

    void onVideoPageOpen(VideoPlayer player);

    void onVideoPageClose(VideoPlayer player);
}
