// Stands in for the ad SDK's color layer of a color node: a tint and its opacity.
package com.vivo.mobilead.unified.base.interaction.lottie;

import android.content.Context;
import android.view.View;

public class ColorOverlayView extends View {

    public ColorOverlayView(Context context) {
        super(context);
    }

    public void applyColor(int color) {
        setBackgroundColor(color);
    }

    public void applyOpacity(float opacity) {
        setAlpha(opacity);
    }
}
