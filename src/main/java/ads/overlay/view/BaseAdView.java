package ads.overlay.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ad.bridge.AdHost;
import ad.bridge.AdItem;
import ad.model.AdSlotConfig;
import ad.model.AdViewBinder;
import ad.model.NativeAdModel;
import app.ads.core.common.view.AdViewUtil;

/**
 * The base of the app's native ad views: holds the ad (its material and its request), builds the view
 * (initViews), fits it to the screen (adjustLayout), shows its image or media and attaches it to the host,
 * and closes it. The views name the same steps differently; each name below hands on to the next.
 */
public abstract class BaseAdView extends FrameLayout implements AdEventListener {

    public AdSlotConfig slotConfig;
    public AdSlotConfig config;
    public NativeAdModel ad;
    // The request behind the ad, under the names the views use
    public AdItem adItem;
    public AdItem adInfo;
    public AdItem controller;
    public AdItem imageItem;
    public AdViewBinder.AdViewBinderBuilder viewBinder;
    public AdViewBinder.AdViewBinderBuilder binderBuilder;
    // The views whose clicks count as clicks on the ad, under the names the views use
    public final List<View> clickableViews = new ArrayList<>();
    public final List<View> clickViews = clickableViews;
    public final List<View> childViews = clickableViews;
    public final List<View> contentViews = clickableViews;
    public final List<View> activeViews = clickableViews;
    public final List<View> viewTag = clickableViews;
    public Bitmap iconBitmap;
    public Bitmap bitmap;
    public Animator animatorSet;
    public Animator animation;
    public boolean adValid = true;
    public boolean bigBitmapShown;
    public boolean pendingShow;
    public boolean loading;
    public AdHost adHost;
    public CloseListener closeListener;

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr, AdSlotConfig slotConfig) {
        super(context, attrs, defStyleAttr);
        this.slotConfig = slotConfig;
        this.config = slotConfig;
        this.ad = slotConfig;
        if (slotConfig != null) {
            adItem = adInfo = controller = imageItem = slotConfig.getADParam();
        }
        initViews();
        AdViewBinder.AdViewBinderBuilder builder = viewBinder != null ? viewBinder : binderBuilder;
        if (slotConfig != null && builder != null) {
            slotConfig.setListener(builder.build());
        }
    }

    public abstract void attachAdView(AdHost adHost, String slotId);

    public abstract void registerAdView(AdViewBinder binder);

    public abstract void renderAd(AdHost adHost);

    public abstract void refreshAd(AdHost adHost);

    public abstract void addAdSourceAndLogo(LinearLayout bottom);

    // Material already at hand (a media view or a loaded image) is shown as soon as the view is built
    public boolean shouldAutoRender() {
        return ad != null && (ad.getMediaView() != null || ad.getBigBitmap() != null);
    }

    // ---- shown on the host ----

    @Override
    public void bindAdView(AdHost host) {
        adHost = host;
        if (adjustLayout()) {
            // an image still to load attaches the view once it arrives
            if (!bigBitmapShown) {
                renderAd(host);
            }
            if (bigBitmapShown) {
                refreshAd(host);
            }
        }
    }

    public void setAdHost(AdHost host) {
        bindAdView(host);
    }

    public void setPrimaryPanel(AdViewBinder binder) {
        registerAdView(binder);
    }

    @Override
    public void setAdData(CloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void onClick() {
    }

    // Closes the view: off the screen, its listener and its request hear it
    @Override
    public void onAdShown() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (animation != null) {
            animation.cancel();
        }
        AdViewUtil.removeFromParent(this);
        if (closeListener != null) {
            closeListener.onClose();
            closeListener = null;
        }
        if (adItem != null) {
            adItem.onClose();
        }
    }

    public void close() {
        onAdShown();
    }

    // Mode 0 takes this view's ad off the screen while the views around it stay
    public void onModeChanged(int mode) {
        if (mode == 0) {
            setVisibility(GONE);
            if (adItem != null) {
                adItem.onClose();
            }
        }
    }

    public String getSlotId() {
        return getAdType();
    }

    public void showBitmap(Bitmap bitmap) {
        showImage(bitmap);
    }

    public void showMediaView(View view) {
        addCustomView(view);
    }

    public void bindBottomLayout(LinearLayout bottom) {
        addAdSourceAndLogo(bottom);
    }

    // ---- the steps under their other names ----

    public String getAdType() {
        return getAdTypeName();
    }

    public String getAdTypeName() {
        return getTypeName();
    }

    public String getTypeName() {
        return getAdId();
    }

    public String getAdId() {
        return "";
    }

    public void initViews() {
        initializeView();
    }

    public void initializeView() {
        createViews();
    }

    public void createViews() {
        initAdViews();
    }

    public void initAdViews() {
        setupViews();
    }

    public void setupViews() {
    }

    public boolean adjustLayout() {
        return resizeToScreen();
    }

    public boolean resizeToScreen() {
        return loadAdConfig();
    }

    public boolean loadAdConfig() {
        return applyFullScreenParams();
    }

    public boolean applyFullScreenParams() {
        return applyLayoutAndShow();
    }

    public boolean applyLayoutAndShow() {
        return applyLayoutParams();
    }

    public boolean applyLayoutParams() {
        return isSkippable();
    }

    public boolean isSkippable() {
        return true;
    }

    public void showImage(Bitmap bitmap) {
        showBackgroundImage(bitmap);
    }

    public void showBackgroundImage(Bitmap bitmap) {
        onImageLoaded(bitmap);
    }

    public void onImageLoaded(Bitmap bitmap) {
        addBitmapView(bitmap);
    }

    public void addBitmapView(Bitmap bitmap) {
    }

    public void addCustomView(View view) {
        addAdContent(view);
    }

    public void addAdContent(View view) {
        addAdView(view);
    }

    public void addAdView(View view) {
        addContent(view);
    }

    public void addContent(View view) {
        addMediaView(view);
    }

    public void addMediaView(View view) {
        layoutContent(view);
    }

    public void layoutContent(View view) {
        addCenteredView(view);
    }

    public void addCenteredView(View view) {
        addView(view);
    }
}
