package app.sdk.common.ui.ads.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xd.xxdwyy.vivo.R;

import ad.bridge.AdHost;
import ad.model.AdSlotConfig;
import ad.model.AdViewBinder;
import ads.overlay.view.AdContainerView;
import app.messaging.util.DensityUtil2;
import app.sdk.common.ui.ads.AdComponents;

/**
 * The native banner: image, title and action in a strip along the bottom of the game screen. While shown it
 * is AdComponents.bannerAdView, laid out again when the screen turns.
 */
public class BannerAdView extends AdContainerView {

    public static final int HEIGHT_DP = 60;

    public FrameLayout mediaFrame;
    public TextView titleText;
    public TextView actionText;
    public LinearLayout bottomBar;
    public ImageView closeView;

    public BannerAdView(Context context, AdSlotConfig slotConfig) {
        super(context, slotConfig);
    }

    @Override
    public void initViews() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(Color.WHITE);
        mediaFrame = new FrameLayout(getContext());
        mediaFrame.setId(R.id.ocd);
        titleText = new TextView(getContext());
        titleText.setId(R.id.title_text);
        titleText.setText(slotConfig.getTitle());
        actionText = new TextView(getContext());
        actionText.setId(R.id.and);
        actionText.setText(slotConfig.getButtonText());
        bottomBar = new LinearLayout(getContext());
        bottomBar.setId(R.id.nxp);
        closeView = new ImageView(getContext());
        closeView.setImageResource(R.drawable.native_close);
        closeView.setOnClickListener(v -> onAdShown());
        int height = DensityUtil2.dpToPx(getContext(), HEIGHT_DP);
        row.addView(mediaFrame, new LinearLayout.LayoutParams(height * 16 / 9, height));
        row.addView(titleText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(actionText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        row.addView(closeView, new LinearLayout.LayoutParams(height / 3, height / 3));
        addView(row, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        clickableViews.add(mediaFrame);
        clickableViews.add(titleText);
        clickableViews.add(actionText);
        AdViewBinder.AdViewBinderBuilder builder = new AdViewBinder.AdViewBinderBuilder(row);
        builder.setMediaId(R.id.ocd);
        builder.setTitleId(R.id.title_text);
        builder.setButtonId(R.id.and);
        builder.setBottomLayoutId(R.id.nxp);
        viewBinder = builder;
        bindDownloadStatus(actionText);
    }

    // Full width along the bottom of the screen
    @Override
    public boolean adjustLayout() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DensityUtil2.dpToPx(getContext(), HEIGHT_DP));
        params.gravity = Gravity.BOTTOM;
        setLayoutParams(params);
        return true;
    }

    @Override
    public void showImage(Bitmap bitmap) {
        ImageView imageView = createBitmapView(getContext(), bitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mediaFrame.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void addCustomView(View view) {
        mediaFrame.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void attachAdView(AdHost adHost, String slotId) {
        super.attachAdView(adHost, slotId);
        AdComponents.bannerAdView = this;
    }

    @Override
    public void onAdShown() {
        if (AdComponents.bannerAdView == this) {
            AdComponents.bannerAdView = null;
        }
        super.onAdShown();
    }

    @Override
    public String getAdType() {
        return "banner";
    }

    public void refreshLayout() {
        adjustLayout();
        requestLayout();
    }
}
