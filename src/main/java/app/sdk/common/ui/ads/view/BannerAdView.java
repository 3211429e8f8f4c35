package app.sdk.common.ui.ads.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The container of a shown ad on the game screen; laid out again when the screen turns. */
public class BannerAdView extends FrameLayout {
    public BannerAdView(Context context) {
        super(context);
    }

    public void refreshLayout() {
        requestLayout();
    }
}
