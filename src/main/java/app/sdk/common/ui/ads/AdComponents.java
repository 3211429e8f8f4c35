package app.sdk.common.ui.ads;

import app.sdk.common.ui.ads.view.BannerAdView;
import app.sdk.common.ui.ads.view.FloatingAdView;

/** The ad views on the game screen that follow its size: the floating ad and the banner, while shown. */
public final class AdComponents {
    public static FloatingAdView floatingAdView;
    public static BannerAdView bannerAdView;

    private AdComponents() {
    }
}
