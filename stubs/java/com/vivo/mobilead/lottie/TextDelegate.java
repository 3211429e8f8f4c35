// Stands in for the animation library's text delegate.
package com.vivo.mobilead.lottie;

import android.view.View;

public class TextDelegate {
    private boolean cacheText;

    public TextDelegate(View animationView) {
    }

    public void setCacheText(boolean cacheText) {
        this.cacheText = cacheText;
    }
}
