/*
 * Builds a native ad view on top of AdContainerView. It picks one of seven layouts from the ad
 * item's layout index, inflates it, fills the title, description, button, icon and optional
 * app-info rows from the slot config, and registers clickable views and a view binder. Media
 * arrives through showImage or addCustomView. Each stacks a background and a mask drawable in the
 * aspect-ratio container before adding the content, then adds source and logo to the bottom
 * layout. adjustLayout reads size and position values from the ad item's config, sizes this view
 * and its button and texts per layout type, and saves the final width, height and margins back.
 * The close view appears at once or after the show interval, and onAdShown recycles the background
 * bitmap; adItem must be set before initViews runs.
 */
package ad.nativeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.velvivik.AspectRatioFrameLayout;
import com.rentatec.agh.xxy.wqe.DeviceUtil;
import com.xd.xxdwyy.vivo.R;

import ad.bridge.AdHost;
import ad.bridge.AdManager;
import ad.bridge.AdItem;
import ad.model.AdSlotConfig;
import ad.model.AdViewBinder;
import ads.overlay.view.AdContainerView;
import app.config.weighted.WeightedPicker;
import ads.config.AppLog2;
import ads.config.IntPair;
import app.bitmap.cache.ImageLoader;
import app.ads.core.common.view.AdViewUtil;
import app.messaging.util.DensityUtil2;
import app.sdk.manager.SdkManager;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * The public fields are shared state: initViews fills the views and the screen size, showImage and
 * fillBackground set backgroundBitmap, and adjustLayout rewrites the size and margin fields before
 * saving them.
 */
public class NativeAdView2 extends AdContainerView {
    public ImageView closeView;
    public AspectRatioFrameLayout adContainer;
    /**
     * Holds either the RGB_565 copy made in showImage or the bitmap loaded asynchronously in
     * fillBackground; onAdShown recycles it and resets it to null.
     */
    public Bitmap backgroundBitmap;

    public ViewGroup rootView;
    public TextView privacyText;
    public TextView companyText;
    public TextView appVersionText;
    public TextView appNameText;
    public TextView permissionText;
    public TextView introduceText;
    /**
     * Read from config in adjustLayout, possibly recomputed to keep the layout on screen, then
     * saved through adItem.saveValue.
     */
    public int marginTop;
    public int marginLeft;
    /**
     * A value from 0 to 6 set by chooseLayoutByType; unknown indexes are stored as 0, so
     * adjustLayout treats them like layout 0.
     */
    public int layoutType;
    /**
     * Pixel size of the default display, captured in initViews and used by adjustLayout to clamp
     * the layout and to size layout 1 to full screen.
     */
    public int screenWidth;
    public int screenHeight;
    public int layoutResId;
    public ImageView iconView;
    public TextView titleText;
    public TextView descText;
    public TextView buttonText;
    public LinearLayout bottomLayout;
    /**
     * After adjustLayout runs, layoutHeight always equals layoutWidth except in layouts 1 and 3,
     * where it is overwritten afterwards.
     */
    public int layoutWidth;
    public int layoutHeight;

    public NativeAdView2(@NonNull Context context, @NonNull AdSlotConfig adSlotConfig) {
        super(context, adSlotConfig);
    }

    @Override
    public String getAdType() {
        return StringDecryptor.decryptString(new byte[]{}, 175);
    }

    @Override
    public void initViews() {
        // Must run before inflation because it sets layoutResId; it dereferences adItem, so adItem
        // has to be non-null here.
        chooseLayoutByType();
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(StringDecoder.decode(new byte[]{}, 132))).getDefaultDisplay().getMetrics(outMetrics);
        this.screenWidth = outMetrics.widthPixels;
        this.screenHeight = outMetrics.heightPixels;
        // Inflated without a parent, so the root gets its layout params only when it is added to
        // this view at the end of initViews.
        this.rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(this.layoutResId, (ViewGroup) null);

        closeView = this.rootView.findViewById(R.id.close_view);


        // This container is kept only as a local and is used solely as a clickable view below.
        View adInfoContainer = this.rootView.findViewById(R.id.j6l);

        this.adContainer = this.rootView.findViewById(R.id.ocd);

        descText = this.rootView.findViewById(R.id.ksn);
        buttonText = this.rootView.findViewById(R.id.and);


        iconView = this.rootView.findViewById(R.id.wfr);

        titleText = this.rootView.findViewById(R.id.title_text);



        bottomLayout = this.rootView.findViewById(R.id.nxp);

        // Needs rootView already inflated; any failure inside it is caught there, so initViews
        // always continues to the binder setup.
        bindAdInfo();

        AdViewBinder.AdViewBinderBuilder viewBinderBuilder = new AdViewBinder.AdViewBinderBuilder(this.rootView);
        viewBinderBuilder.setAdContainerId(R.id.ocd);
        viewBinderBuilder.setBottomLayoutId(R.id.nxp);
        // The builder itself is kept as viewBinder, so the later setTitleId, setDescId and
        // setButtonId calls all land on this same builder.
        this.viewBinder = viewBinderBuilder;

        if (iconView != null) {
            viewBinderBuilder.setIconId(iconView.getId());
        }

        adContainer.setMode(1);

        this.clickableViews.add(adInfoContainer);
        this.clickableViews.add(this.adContainer);

        // The icon is requested only when the layout has an icon view and the URL is non-empty;
        // load errors are ignored and the view keeps its layout default.
        if (iconView != null && !TextUtils.isEmpty(this.slotConfig.getIconUrl())) {
            loadImage(this.slotConfig.getIconUrl(), new ImageLoader.OnImageLoadListener() {

                @Override
                public void onError(String imageUrl, String errorMsg) {
                }

                @Override
                public void onSuccess(String imageUrl, Bitmap bitmap) {
                    // If adItem has been cleared by the time the image arrives, the bitmap is
                    // dropped and only a log line is written.
                    if (NativeAdView2.this.adItem == null) {
                        AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 203), StringDecryptor.decryptString(new byte[]{}, 246));
                        return;
                    }
                    NativeAdView2.this.iconBitmap = bitmap;
                    NativeAdView2.this.iconView.setImageBitmap(NativeAdView2.this.iconBitmap);
                }
            });
        }
        // Fallback texts come from StringDecoder; each one is replaced only by a non-empty slot
        // config value.
        String title = StringDecoder.decode(new byte[]{}, 43);
        String description = "";
        String btnText = StringDecoder.decode(new byte[]{}, 26);
        if (!TextUtils.isEmpty(this.slotConfig.getTitle())) {
            title = this.slotConfig.getTitle();
        }
        if (!TextUtils.isEmpty(this.slotConfig.getDesc())) {
            description = this.slotConfig.getDesc();
        }
        if (!TextUtils.isEmpty(this.slotConfig.getButtonText())) {
            btnText = this.slotConfig.getButtonText();
        }
        if (titleText != null) {
            titleText.setText(title);
            this.viewBinder.setTitleId(titleText.getId());
        }
        // The description falls back to the title, so a title of "Foo" with an empty description
        // shows "Foo" in both views; the description view is touched only if one of the two is
        // non-empty.
        if (!TextUtils.isEmpty(description) || !TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(description)) {
                description = title;
            }
            if (descText != null) {
                descText.setVisibility(View.VISIBLE);
                descText.setText(description);
                this.viewBinder.setDescId(descText.getId());
            }
        }

        if (buttonText != null) {
            this.clickableViews.add(buttonText);
            buttonText.setText(btnText);
            // Registered by resource id directly; this is the same view found for buttonText at
            // initViews' lookup.
            this.viewBinder.setButtonId(R.id.and);
        }
        // Starts hidden; attachAdView makes it visible either immediately or after the show
        // interval.
        closeView.setVisibility(View.INVISIBLE);

        bindClickListeners();

        // Both -1 values mean MATCH_PARENT, and gravity 17 is Gravity.CENTER (CENTER_VERTICAL 16
        // plus CENTER_HORIZONTAL 1).
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(-1, -1);
        lp2.gravity = 17;
        addView(this.rootView, lp2);
    }





    @Override
    public void showImage(Bitmap image) {
        // The foreground image gets a fixed id so it can be found inside adContainer; FIT_CENTER
        // keeps its aspect ratio.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(image);
        imageView.setId(R.id.lv4);

        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();


        // Add image to layout
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        params.gravity = Gravity.CENTER;

        // Images under 150 px on either side keep their natural pixel size instead of filling the
        // container. For example, 120x400 gets 120x400 params, centered, while 200x200 stays
        // MATCH_PARENT and scales.
        if (imageWidth < 150 || imageHeight < 150) {
            params.width = imageWidth;
            params.height = imageHeight;
        }



        AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 43), StringDecryptor.decryptString(new byte[]{}, 61) + this.layoutType + StringDecryptor.decryptString(new byte[]{}, 238) + this.adContainer.getRatio());

        // A mutable RGB_565 copy is used for the background, leaving the passed bitmap untouched;
        // onAdShown later recycles only this copy.
        this.backgroundBitmap = image.copy(Bitmap.Config.RGB_565, true);
        // The background and mask must be added before the image so the image is drawn on top of
        // them.
        fillBackground(this.adContainer, this.backgroundBitmap);

        this.adContainer.addView(imageView, params);

        // Source and logo go into the bottom layout only after the media is in place;
        // addCustomView does the same.
        addAdSourceAndLogo(this.bottomLayout);
    }

    @Override
    public void addCustomView(View v) {
        // Full width with wrapped height, centered, so custom content sits in the middle of the
        // background.
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(-1, -2);
        fl.gravity = 17;
        // Uses the slot config's big bitmap; when that is null, fillBackground falls back to the
        // image URL or a plain color.
        fillBackground(this.adContainer, this.slotConfig.getBigBitmap());
        this.adContainer.addView(v, fl);

        addAdSourceAndLogo(this.bottomLayout);
    }

    /**
     * Has three paths: a given bitmap is shown at once, a URL is loaded asynchronously into an
     * already placed view, and otherwise only a background color is set. In the bitmap and URL
     * paths, the background view and the mask view are always added in that order, so the mask
     * covers the background.
     */
    public final void fillBackground(AspectRatioFrameLayout ff, Bitmap bitmap) {

        if (bitmap != null) {
            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();
            ImageView backgroundView = createBitmapView(getContext(), bitmap);
            // CENTER_CROP fills the whole container, cutting edges rather than letting the
            // background show bars.
            backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ff.addView(backgroundView, new FrameLayout.LayoutParams(-1, -1));
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The mask drawable is stretched with FIT_XY over the full area and stacked above the
            // background view.
            maskView.setImageResource(R.drawable.t8s);
            ff.addView(maskView, new FrameLayout.LayoutParams(-1, -1));
        } else {
            // The empty background view and the mask are added right away, so later content stays
            // on top even though the image arrives later.
            String imageUrl = getImageUrl();

            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView backgroundView = createBitmapView(getContext(), null);
                FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(-1, -1);
                bgParams.gravity = 17;
                ff.addView(backgroundView, bgParams);

                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.t8s);
                ff.addView(maskView, new FrameLayout.LayoutParams(-1, -1));

                loadImage(imageUrl, new ImageLoader.OnImageLoadListener() {

                    @Override
                    public void onError(String imageUrl, String errorMsg) {
                        // A load that finishes after adItem has been cleared changes nothing
                        // except a debug log.
                        if (NativeAdView2.this.adItem == null) {
                            AppLog2.logDebug(StringDecryptor.decryptString(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 54));
                            return;
                        }
                        AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 158), StringDecryptor.decryptString(new byte[]{}, 203) + errorMsg);

                        // On failure the container gets a solid color parsed by Color.parseColor,
                        // which throws IllegalArgumentException for a string it cannot parse.
                        ff.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 171)));
                    }

                    @Override
                    public void onSuccess(String imageUrl, Bitmap bitmap) {
                        if (NativeAdView2.this.adItem == null) {
                            AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 3));
                        } else if (bitmap == null) {
                            AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 231), StringDecryptor.decryptString(new byte[]{}, 162));
                            ff.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 60)));
                        } else {
                            AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 20), StringDecryptor.decryptString(new byte[]{}, 193));
                            // The loaded bitmap is stored in backgroundBitmap so onAdShown
                            // recycles it as well.
                            NativeAdView2.this.backgroundBitmap = bitmap;
                            backgroundView.setImageBitmap(NativeAdView2.this.backgroundBitmap);
                        }
                    }
                });
            } else {
                // With neither a bitmap nor a URL, only a background color is set and no image
                // views are added.
                ff.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 125)));
            }
        }
        // Logged on every path, including before an asynchronous load has finished.
        AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 26));
    }

    /**
     * Shows the app-info block only when the ad name is non-empty. Any Throwable, such as a
     * NullPointerException when the chosen layout lacks one of these ids and findViewById returns
     * null, is printed and logged instead of propagating to initViews.
     */
    public final void bindAdInfo() {
        try {
            String name = this.slotConfig.getAdName();
            if (!TextUtils.isEmpty(name)) {
                RelativeLayout layoutAdInfo = this.rootView.findViewById(R.id.bhm);

                this.appNameText = this.rootView.findViewById(R.id.ad_app_name);
                this.companyText = this.rootView.findViewById(R.id.ad_company);
                this.appVersionText = this.rootView.findViewById(R.id.ad_app_version);
                this.privacyText = this.rootView.findViewById(R.id.ad_privacy);
                this.permissionText = this.rootView.findViewById(R.id.ad_permission);
                this.introduceText = this.rootView.findViewById(R.id.ad_introduce);

                layoutAdInfo.setVisibility(View.VISIBLE);

                String company = this.slotConfig.getAdCompany();
                String version = this.slotConfig.getAdVersion();

                // Company and version are set even when empty; only the name gates this block.
                this.appNameText.setText(name);
                this.companyText.setText(company);
                this.appVersionText.setText(version);

                AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 192), StringDecryptor.decryptString(new byte[]{}, 204) + name + StringDecryptor.decryptString(new byte[]{}, 239) + company + StringDecoder.decode(new byte[]{}, 159) + version);

                // Each of the three labels gets a StringDecoder or StringDecryptor text and
                // forwards its clicks to the slot config with its own target.
                this.privacyText.setText(StringDecoder.decode(new byte[]{}, 168));
                this.privacyText.setOnClickListener(view -> onPrivacyClick(view));

                this.permissionText.setText(StringDecoder.decode(new byte[]{}, 21));
                this.permissionText.setOnClickListener(view -> onPermissionClick(view));

                this.introduceText.setText(StringDecryptor.decryptString(new byte[]{}, 208));
                this.introduceText.setOnClickListener(view -> onIntroduceClick(view));
            } else {
                AppLog2.logDebug(StringDecryptor.decryptString(new byte[]{}, 78), StringDecryptor.decryptString(new byte[]{}, 108));
            }
        } catch (Throwable error) {
            error.printStackTrace();
            AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 137) + error);
        }
    }

    /**
     * Forwards the view to the slot config with the PERMISSION target; the privacy and introduce
     * handlers below differ only in their target.
     */
    private void onPermissionClick(View v) {
        this.slotConfig.onViewClick(AdItem.Click.Target.PERMISSION, v);
    }

    private void onPrivacyClick(View v) {
        this.slotConfig.onViewClick(AdItem.Click.Target.PRIVACY, v);
    }

    private void onIntroduceClick(View v) {
        this.slotConfig.onViewClick(AdItem.Click.Target.INTRODUCE, v);
    }

    @Override
    public void attachAdView(AdHost host, String adKey) {
        // The super call comes first; getShowInterval is then read from adItem.
        super.attachAdView(host, adKey);
        // The interval is passed to postDelayed as milliseconds. A value of 3000 shows the close
        // view after 3 s, while 0 or a negative value shows it immediately.
        int duration = getShowInterval(this.adItem);
        if (duration > 0) {
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    NativeAdView2.this.closeView.setVisibility(View.VISIBLE);
                }
            }, (long) duration);
        } else {
            this.closeView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onAdShown() {
        // Dereferences adItem for the log, so adItem must be non-null when this runs.
        AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 60) + this.adItem.getAdKey());

        super.onAdShown();

        // The isRecycled check and the reset to null mean a second call, for example from the
        // close button and then another caller, finds null and skips recycling.
        if (this.backgroundBitmap != null && !this.backgroundBitmap.isRecycled()) {
            this.backgroundBitmap.recycle();
            this.backgroundBitmap = null;
        }
    }

    /**
     * Maps layout indexes 0 to 6 to seven layout resources; adjustLayout later branches on the
     * stored layoutType, not on the resource.
     */
    public final void chooseLayoutByType() {
        int type = this.adItem.getLayoutIndex();
        this.layoutType = type;
        switch (type) {
            case 0:
                this.layoutResId = R.layout.x60;
                return;
            case 1:
                this.layoutResId = R.layout.yy3;
                return;
            case 2:
                this.layoutResId = R.layout.dgo;
                return;
            case  3:
                this.layoutResId = R.layout.g8q;
                return;
            case  4:
                this.layoutResId = R.layout.b9x;
                return;
            case  5:
                this.layoutResId = R.layout.vya;
                return;
            case 6:
                this.layoutResId = R.layout.dxf;
                return;
            default:
                // Any index outside 0 to 6 is stored as 0 and reuses layout 0's resource.
                this.layoutType = 0;

                this.layoutResId = R.layout.x60;
                return;
        }
    }

    public final void bindClickListeners() {
        // Setting a listener makes the whole view clickable, so taps that reach it are consumed
        // without any action.
        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });

        this.closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Closing calls onAdShown, which logs, runs the parent handling and recycles the
                // background bitmap.
                onAdShown();
            }
        });

        if (this.buttonText != null) {
            // Only layouts that contain the button view get download-status binding.
            bindDownloadStatus(this.buttonText);
        }
    }

    @Override
    public boolean adjustLayout() {
        try {
            AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 171), StringDecryptor.decryptString(new byte[]{}, 15) + this.adItem.getAdKey());
            // This screen size comes from DeviceUtil, separately from the display metrics stored
            // in initViews; the percentage positions and fallback sizes use this one, while the
            // clamping uses the other.
            IntPair actualWidthAndHeight = DeviceUtil.getScreenSize(AdManager.getInstance().getApplication());
            final int actualWidth = actualWidthAndHeight.getLeft();
            final int actualHeight = actualWidthAndHeight.getRight();
            int layoutWidth = Integer.parseInt(this.adItem.getConfigValue(StringDecoder.decode(new byte[]{}, 187)));
            int layoutHeight = Integer.parseInt(this.adItem.getConfigValue(StringDecryptor.decryptString(new byte[]{}, 75)));


            boolean infoLeftTop = false;
            // These two local values only decide whether to check for a tablet; the fallback
            // square is chosen later from this.layoutWidth.
            if (layoutWidth == 0 || layoutHeight == 0) {
                infoLeftTop = AdViewUtil.isTablet(SdkManager.sharedInstance().getContext());
            }

            // Picks one pair from the weighted config entry; its values are percentages, and -1
            // marks an axis as unset in the layout listener.
            Pair<Integer, Integer> centerDesc = WeightedPicker.pickEntry(this.adItem.getConfigValue(StringDecoder.decode(new byte[]{}, 203)));

            final int xLeft = (Integer) centerDesc.first;
            final int yLeft = (Integer) centerDesc.second;
            // One percent of the screen width and height
            final float widthUnit = actualWidth / 100.0f;
            // For a 1080x2340 screen, one unit is 10.8 px wide and 23.4 px high.
            final float heightUnit = actualHeight / 100.0f;
            // These two values become the final margins of this view at the end, replacing every
            // margin set in between.
            int xRight = Integer.parseInt(this.adItem.getConfigValue(StringDecoder.decode(new byte[]{}, 218)));
            int yRight = Integer.parseInt(this.adItem.getConfigValue(StringDecoder.decode(new byte[]{}, 158)));

            this.layoutWidth = Integer.parseInt(this.adItem.getConfigValue(StringDecoder.decode(new byte[]{}, 127)));
            this.marginLeft = Integer.parseInt(this.adItem.getConfigValue(StringDecoder.decode(new byte[]{}, 195)));
            this.marginTop = Integer.parseInt(this.adItem.getConfigValue(StringDecryptor.decryptString(new byte[]{}, 78)));

            // Clamps the layout so it fits below the top margin and re-centers it. On a 1080x2340
            // screen, a width of 900 with a top margin of 1600 gives 2500 > 2340, so the width
            // becomes 740 and marginLeft becomes (1080 - 740) / 2 = 170.
            if (this.layoutWidth + this.marginTop > this.screenHeight) {
                int newPlayoutWidth = this.screenHeight - this.marginTop;
                this.layoutWidth = newPlayoutWidth;
                this.marginLeft = (this.screenWidth - newPlayoutWidth) / 2;
            } else if (this.marginTop > this.screenHeight) {
                this.adItem.reportConfigError(StringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 84), "", "");
                this.adValid = false;
                return false;
            }

            // The container is square, so its height is always copied from the width.
            this.layoutHeight = this.layoutWidth;
            // With a zero width, the container falls back to a square of the actual screen width
            // on tablets and of the actual height otherwise.
            FrameLayout.LayoutParams adContainerLayoutParams = (this.layoutWidth == 0 || this.layoutHeight == 0) ?
                    infoLeftTop ? new FrameLayout.LayoutParams(actualWidth, actualWidth) : new FrameLayout.LayoutParams(actualHeight, actualHeight)
                    : new FrameLayout.LayoutParams(this.layoutWidth, this.layoutHeight);

            // With a zero size, this view is positioned by a listener that runs after layout, once
            // its own measured size is known.
            if (this.layoutWidth == 0 || this.layoutHeight == 0) {
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public int lastHeight = 0;
                    public int lastWidth = 0;
                    public int topMargin;
                    public int leftMargin;

                    @Override
                    public void onGlobalLayout() {
                        int paddingDistance;
                        // Recomputes only when the measured size changes; setLayoutParams triggers
                        // another layout pass, and this check stops it from repositioning again on
                        // an unchanged size.
                        if (!(this.lastHeight == NativeAdView2.this.getHeight() && this.lastWidth == NativeAdView2.this.getWidth())) {
                            this.lastHeight = NativeAdView2.this.getHeight();
                            this.lastWidth = NativeAdView2.this.getWidth();

                            AppLog2.logVerbose(StringDecryptor.decryptString(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 109) + NativeAdView2.this.adItem.getPosition() + this);
                            AppLog2.logVerbose(StringDecryptor.decryptString(new byte[]{}, 227), StringDecryptor.decryptString(new byte[]{}, 186) + actualWidth);
                            AppLog2.logVerbose(StringDecoder.decode(new byte[]{}, 215), StringDecryptor.decryptString(new byte[]{}, 177) + actualHeight);
                            AppLog2.logVerbose(StringDecoder.decode(new byte[]{}, 98), StringDecryptor.decryptString(new byte[]{}, 60) + xLeft);
                            AppLog2.logVerbose(StringDecoder.decode(new byte[]{}, 231), StringDecryptor.decryptString(new byte[]{}, 16) + yLeft);
                            AppLog2.logVerbose(StringDecoder.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 112) + this.lastWidth);
                            AppLog2.logVerbose(StringDecryptor.decryptString(new byte[]{}, 49), StringDecryptor.decryptString(new byte[]{}, 204) + this.lastHeight);


                            int fromBottomPercent = yLeft;
                            int fromLeftPercent = xLeft;






                            // With both percentages unset, the ad item's position string chooses
                            // preset centers, flipped between portrait and landscape. If the
                            // position matches neither string, the margins keep their previous
                            // values, 0 on the first pass.
                            if (yLeft == -1 && xLeft == -1) {
                                if (StringDecoder.decode(new byte[]{}, 251).equals(NativeAdView2.this.adItem.getPosition())) {
                                    if (actualHeight > actualWidth) {
                                        paddingDistance = 50;
                                        fromBottomPercent = 20;
                                    } else {
                                        paddingDistance = 20;
                                        fromBottomPercent = 50;
                                    }
                                    // The view is centered on the chosen point. For example,
                                    // portrait 1080x2340 with a 500x500 view gives topMargin
                                    // (int)(20 * 23.4) - 250 = 218 and leftMargin (int)(50 * 10.8)
                                    // - 250 = 290.
                                    this.topMargin = (int) (fromBottomPercent * heightUnit) - (this.lastHeight / 2);
                                    this.leftMargin = (int) (paddingDistance * widthUnit) - (this.lastWidth / 2);
                                } else if (StringDecoder.decode(new byte[]{}, 134).equals(NativeAdView2.this.adItem.getPosition())) {
                                    if (actualHeight > actualWidth) {
                                        paddingDistance = 50;
                                        fromBottomPercent = 80;
                                    } else {
                                        paddingDistance = 80;
                                        fromBottomPercent = 50;
                                    }
                                    this.topMargin = (int) (fromBottomPercent * heightUnit) - (this.lastHeight / 2);
                                    this.leftMargin = (int) (paddingDistance * widthUnit) - (this.lastWidth / 2);
                                }
                            } else {
                                // The vertical percentage is measured from the bottom, and a
                                // single -1 means the axis center. With x = 30, y = 10, a
                                // 1080x2340 screen and a 400x300 view, topMargin is (int)(90 *
                                // 23.4) - 150 = 1956 and leftMargin is (int)(30 * 10.8) - 200 =
                                // 124.
                                this.topMargin = (int) ((100 - (fromBottomPercent == -1 ? 50 : fromBottomPercent)) * heightUnit) - (this.lastHeight / 2);
                                this.leftMargin = (int) ((fromLeftPercent == -1 ? 50 : fromLeftPercent) * widthUnit) - (this.lastWidth / 2);
                            }
                            ViewGroup.LayoutParams layoutParams = NativeAdView2.this.getLayoutParams();
                            // Margins are applied only when the parent gave FrameLayout params;
                            // setLayoutParams still runs either way to request a new layout.
                            if (layoutParams instanceof FrameLayout.LayoutParams) {
                                FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
                                frameLayoutParams.topMargin = this.topMargin;
                                frameLayoutParams.leftMargin = this.leftMargin;
                            }
                            NativeAdView2.this.setLayoutParams(layoutParams);
                        }
                    }
                });
            }



            // Every successful path later replaces these margins with the picked right-side
            // values.
            adContainerLayoutParams.topMargin = this.marginTop;
            adContainerLayoutParams.leftMargin = this.marginLeft;

            // Layouts 4 to 6 size the button from the layout size and derive all text sizes from
            // the resulting button height.
            if (this.layoutType > 3 && this.layoutType < 7) {
                ViewGroup.LayoutParams buttonLayoutParams = this.buttonText.getLayoutParams();
                int buttonWidth = buttonLayoutParams.width;
                int buttonHeight = buttonLayoutParams.height;

                switch (this.layoutType) {
                    case 4:
                        // For a layoutWidth of 700, the button is 300 wide and 133 high.
                        buttonWidth = (this.layoutWidth * 3) / 7;
                        buttonHeight = (buttonWidth * 4) / 9;
                        break;
                    case 5:
                        // Layout 5 keeps the button's existing width and only sets its height, for
                        // example 700 / 6 = 116.
                        buttonHeight = this.layoutHeight / 6;
                        break;
                    case 6:
                        try {
                            // Expects adContainer to sit in a RelativeLayout; a cast failure is
                            // only printed, and the button sizing below still runs.
                            RelativeLayout.LayoutParams lpAd2 = (RelativeLayout.LayoutParams) this.adContainer.getLayoutParams();
                            lpAd2.topMargin = this.layoutHeight / 20;
                            this.adContainer.setLayoutParams(lpAd2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        buttonWidth = (this.layoutWidth * 3) / 7;
                        buttonHeight = (buttonWidth * 4) / 9;
                        break;
                }

                // The height is only ever lowered, so a layout value that is already smaller,
                // including WRAP_CONTENT (-2), is kept.
                if (buttonLayoutParams.height > buttonHeight) {
                    buttonLayoutParams.height = buttonHeight;
                }
                buttonLayoutParams.width = buttonWidth;
                // The text size comes from two fifths of the final button height using integer
                // division, so a height of 133 gives 53 before conversion. The button text is
                // capped at 18 sp, the description uses the uncapped value, and the title uses it
                // plus 5.
                float textSize = DensityUtil2.toPixels(getContext(), (buttonLayoutParams.height * 2) / 5);
                this.buttonText.setTextSize(Math.min(18.0f, textSize));
                this.buttonText.setLayoutParams(buttonLayoutParams);

                this.descText.setTextSize(textSize);

                TextView titleTextView = this.rootView.findViewById(R.id.title_text);
                if (titleTextView != null) {
                    titleTextView.setTextSize(textSize + 5.0f);
                }
            } else if (this.layoutType == 1) {
                // Layout 1 fills the parent with no margins and records the screen size as the
                // layout size. The container ratio 1.7777778 is 16/9.
                adContainerLayoutParams.width = -1;
                adContainerLayoutParams.height = -1;

                adContainerLayoutParams.topMargin = 0;
                adContainerLayoutParams.leftMargin = 0;
                this.layoutWidth = this.screenWidth;
                this.layoutHeight = this.screenHeight;
                this.marginLeft = 0;
                this.marginTop = 0;

                this.adContainer.setRatio(1.7777778f);



            } else if (this.layoutType != 2) {
                if (this.layoutType == 3) {
                    // The container height is three quarters of the params width, which may be the
                    // screen fallback when layoutWidth was zero; a width of 720 gives 540.
                    this.layoutHeight = (adContainerLayoutParams.width * 3) / 4;
                    adContainerLayoutParams.height = this.layoutHeight;

                    if (this.titleText != null) {
                        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the title is 40 px per 720 px
                        // of width, for example 60 px at a width of 1080.
                        this.titleText.setTextSize(0, (this.layoutWidth * 40) / 720);
                    }
                    if (this.descText != null) {
                        this.descText.setTextSize(0, (this.layoutWidth * 33) / 720);
                    }
                    if (this.buttonText != null) {
                        ViewGroup.LayoutParams buttonLayoutParams2 = this.buttonText.getLayoutParams();
                        buttonLayoutParams2.width = this.layoutWidth / 2;
                        // The button is half the width wide and 110/598 of it high, so a width of
                        // 598 gives a 299x110 button; its text is the converted height times 0.4.
                        buttonLayoutParams2.height = (this.layoutWidth * 110) / 598;
                        this.buttonText.setTextSize(DensityUtil2.toPixels(getContext(), (this.layoutWidth * 110.0f) / 598.0f) * 4.0f / 10.0f);
                        this.buttonText.setLayoutParams(buttonLayoutParams2);
                    }
                    ImageView mrt = this.rootView.findViewById(R.id.mrt);
                    // Glide loads the animated border drawable into the layout's border view; any
                    // exception here is caught below, and the method then returns false.
                    Glide.with(getContext()).load(Integer.valueOf(R.drawable.native_msg_gif_border)).into(mrt);



                } else {
                    // This branch serves layout 0, including indexes remapped to 0, and uses a
                    // smaller title ratio than layout 3.
                    if (this.titleText != null) {
                        this.titleText.setTextSize(0, (this.layoutWidth * 30) / 720);
                    }
                    if (this.descText != null) {
                        this.descText.setTextSize(0, (this.layoutWidth * 33) / 720);
                    }


                    if (this.iconView != null) {
                        ViewGroup.LayoutParams iconLayoutParams = this.iconView.getLayoutParams();
                        // The icon is a square 54/720 of the layout width, so a width of 720 gives
                        // a 54 px icon.
                        iconLayoutParams.width = (this.layoutWidth * 18) * 3 / 720;
                        iconLayoutParams.height = iconLayoutParams.width;
                        this.iconView.setLayoutParams(iconLayoutParams);
                    }

                    if (this.buttonText != null) {
                        ViewGroup.LayoutParams buttonLayoutParams3 = this.buttonText.getLayoutParams();
                        buttonLayoutParams3.width = this.layoutWidth / 2;
                        buttonLayoutParams3.height = (this.layoutWidth * 110) / 598;
                        this.buttonText.setTextSize(DensityUtil2.toPixels(getContext(), (this.layoutWidth * 110.0f) / 598.0f) * 4.0f / 10.0f);
                        this.buttonText.setLayoutParams(buttonLayoutParams3);
                    }

                    ImageView mrt2 = (ImageView) this.rootView.findViewById(R.id.mrt);
                    Glide.with(getContext()).load(Integer.valueOf(R.drawable.native_msg_gif_border)).into(mrt2);
                }
            }
            // These params size and place this view itself inside its parent, not adContainer.
            adContainerLayoutParams.topMargin = yRight;
            adContainerLayoutParams.leftMargin = xRight;
            setLayoutParams(adContainerLayoutParams);


            // Saves the final width, height and margins as strings under keys from StringDecoder
            // or StringDecryptor; for layout 1 these are the screen size and zeros.
            this.adItem.saveValue(StringDecoder.decode(new byte[]{}, 27), this.layoutWidth + "");
            this.adItem.saveValue(StringDecoder.decode(new byte[]{}, 32), this.layoutHeight + "");
            this.adItem.saveValue(StringDecoder.decode(new byte[]{}, 160), this.marginLeft + "");
            this.adItem.saveValue(StringDecryptor.decryptString(new byte[]{}, 21), this.marginTop + "");
            return true;
        } catch (Exception e) {
            // Any exception reports a config error and logs the ad key. Unlike the top margin
            // check, this path leaves adValid unchanged.
            this.adItem.reportConfigError(StringDecryptor.decryptString(new byte[]{}, 154), StringDecryptor.decryptString(new byte[]{}, 166), "", "");
            AppLog2.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 102), StringDecryptor.decryptString(new byte[]{}, 225) + this.adItem.getAdKey() + StringDecoder.decode(new byte[]{}, 115), e);
            return false;
        }
    }
}
