// Stands in for the animation player of the interaction node; the animation library is not in the tree, so it keeps the animation's state.
package com.vivo.ad.view;

import android.content.Context;
import android.widget.ImageView;

import com.vivo.mobilead.lottie.TextDelegate;

public class LottieAnimView extends ImageView {
    private String path;
    private int type;
    private boolean loop;
    private boolean playing;
    private ShakeManager shakeManager;
    private TextDelegate textDelegate;

    public LottieAnimView(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void loadAnimation(String path, String source) {
        this.path = path;
        playing = true;
    }

    public void loop(boolean loop) {
        this.loop = loop;
    }

    public void setShakeManager(ShakeManager shakeManager) {
        this.shakeManager = shakeManager;
    }

    public void setTextDelegate(TextDelegate textDelegate) {
        this.textDelegate = textDelegate;
    }

    public void pauseAnimation() {
        playing = false;
    }

    public void resumeAnimation() {
        playing = true;
    }

    public void cancel() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
