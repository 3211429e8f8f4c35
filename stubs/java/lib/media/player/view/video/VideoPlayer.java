// Stands in for the media player library's player view; the library is not in the app, so play only tells the listener it started.
package lib.media.player.view.video;

import android.content.Context;
import android.widget.FrameLayout;

public class VideoPlayer extends FrameLayout {
    private VideoPlayerListener listener;

    public VideoPlayer(Context context) {
        super(context);
    }

    public void setVideoListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    public void play() {
        if (listener != null) {
            listener.onVideoStart(this);
        }
    }

    public void destroy() {
        listener = null;
    }
}
