/*
 * Builds and shows a native ad inside an AdContainerView, picking one of two view trees by the ad
 * item's template type. initializeView reads the type, then either builds a bare frame holding an
 * externally supplied media view and a close button (types 9, 10, 11) or inflates a layout and
 * fills its title, description, action button and optional app-info panel from the slot config.
 * bindAdView then sizes the view in adjustLayout and either refreshes the ad or registers the view
 * binder and attaches it, which starts a pulsing animation on the action button. Background images
 * are stacked into the media frame by buildBackground, and the bitmap it keeps is recycled when
 * onAdShown runs.
 */
package ad.nativeview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvivik.AspectRatioFrameLayout;
import com.xd.xxdwyy.vivo.R;

import ad.model.AdInteraction;
import ad.model.AdSlotConfig;
import ad.model.AdViewBinder;
import ads.overlay.view.AdContainerView;
import ad.bridge.AdHost;
import ad.bridge.AdItem;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import ads.config.AppLog2;
import app.messaging.util.DensityUtil2;
import app.bitmap.cache.ImageLoader;

public class NativeTemplateView extends AdContainerView {

    /**
     * Text views filled by inflateLayout (title, description) and bindAdInfo (app-info panel, only
     * when the slot names an app); they stay null for the media-only templates 9, 10 and 11.
     */
    public TextView titleView;
    public TextView appNameView;
    public TextView companyView;
    public TextView versionView;
    public TextView privacyView;
    public TextView permissionView;
    public TextView introduceView;
    public TextView descView;
    /**
     * Set on both build paths; clicking it runs onAdShown, which also recycles backgroundBitmap.
     */
    public ImageView closeButton;
    /**
     * Only set on the inflated path; it stays null for media templates, so setupClickListeners and
     * attachAdView skip the download status and the animation.
     */
    public TextView buttonView;
    /**
     * Assigned by inflateLayout; showBackgroundImage and addAdContent add children to it, so they
     * rely on that path having run.
     */
    public AspectRatioFrameLayout mediaView;
    /**
     * Owned bitmap: either the RGB_565 copy made in showBackgroundImage or the bitmap delivered by
     * the image loader; recycled and cleared in onAdShown.
     */
    public Bitmap backgroundBitmap;
    /**
     * Read from the ad item in initializeView before any build step; selects the build path, the
     * action button and the height in adjustLayout.
     */
    public int templateType;
    public LinearLayout buttonContainer;
    /**
     * Height in pixels, derived in adjustLayout from the template's height in dp.
     */
    public int viewHeight;
    /**
     * Root child holding either the inflated layout or the media frame; the view binder is built
     * on it.
     */
    public ViewGroup container;

    public NativeTemplateView(Context context, AdSlotConfig config) {
        super(context, config);
        StringDecoder.decodeString(new byte[]{}, 45);
    }

    /**
     * Returns a fixed string that bindAdView passes as the template tag to attachAdView.
     */
    @Override
    public String getAdTypeName() {
        return StringDecryptor.decryptString(new byte[]{}, 190);
    }

    /**
     * Order matters: templateType must be set before inflateLayout, which picks the action button
     * by it, and setupClickListeners runs last because it reads the closeButton and buttonView
     * that the build step assigns.
     */
    @Override
    public void initializeView() {
        // Determine template type
        templateType = adItem.getTemplateType();

        // Types 9, 10 and 11 use the media view, all others the inflated layout
        if (templateType == 9 || templateType == 11 || templateType == 10) {
            initMediaView();
        } else {
            inflateLayout();
            bindAdInfo();
        }

        // Register in activeViews
        activeViews.add(this);

        // Setup click listeners
        setupClickListeners();
    }


    /**
     * The three handlers, wired in bindAdInfo, forward the tapped view to the slot config, tagged
     * with the app-info area that was hit.
     */
    private void onIntroduceClick(View view) {
        slotConfig.onViewClick(AdInteraction.Click.Area.INTRODUCE, view);
    }

    private void onPrivacyClick(View view) {
        slotConfig.onViewClick(AdInteraction.Click.Area.PRIVACY, view);

    }

    private void onPermissionClick(View view) {
        slotConfig.onViewClick(AdInteraction.Click.Area.PERMISSION, view);
    }

    /**
     * Uses null checks because the media path never sets buttonView, while the close button exists
     * on both paths.
     */
    public final void setupClickListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing routes through onAdShown, so the superclass handling runs and the
                    // owned background bitmap is recycled.
                    onAdShown();
                }
            });
        }

        // Swallow clicks on the template itself
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (buttonView != null) {
            // Only the inflated layouts have an action button to bind the download status to.
            bindDownloadStatus(buttonView);
        }
    }


    /**
     * Chooses a height in dp per template, applies it as match-parent width and fixed height, and
     * returns whether bindAdView should refresh the ad instead of attaching it directly. The media
     * templates 9, 10 and 11 return false and never touch the text views, which are null for them;
     * every other type returns true. For example, type 3 gives three description lines, 120 dp
     * (360 px at density 3) and true, while type 11 keeps the 100 dp default.
     */
    @Override
    public boolean adjustLayout() {
        int heightDp = 100;
        boolean refreshNeeded = false;

        switch (templateType) {
            case 9:
                heightDp = 50;
                break;
            case 10:
                heightDp = 80;
                break;

            case 11:
                break;

            case 1:
                descView.setLines(2);
                heightDp = 80;
                refreshNeeded = true;
                break;

            case 2:
                descView.setLines(2);
                refreshNeeded = true;
                break;

            case 3:
                descView.setLines(3);
                heightDp = 120;
                refreshNeeded = true;
                break;

            case 4:
                descView.setLines(3);
                heightDp = 150;
                refreshNeeded = true;
                break;

            // Any type outside 1 to 4 and 9 to 11 gets a compact single-line title and description
            // at 50 dp.
            default:
                titleView.setLines(1);
                descView.setLines(1);
                heightDp = 50;
                refreshNeeded = true;
                break;
        }
        viewHeight = DensityUtil2.dpToPx(getContext(), heightDp);
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
        setLayoutParams(params);
        return refreshNeeded;
    }

    /**
     * Static accessors used by the anonymous image-load listener in buildBackground; the setter
     * returns the bitmap it stored.
     */
    public static AdItem getAdInfo(NativeTemplateView instance) {
        return instance.adItem;
    }

    public static AdItem getAdInfoSource(NativeTemplateView instance) {
        return instance.adItem;
    }

    public static Bitmap getBackgroundBitmap(NativeTemplateView instance) {
        return instance.backgroundBitmap;
    }

    public static Bitmap setBackgroundBitmap(NativeTemplateView instance, Bitmap bitmap) {
        instance.backgroundBitmap = bitmap;
        return bitmap;
    }


    /**
     * Sets the media frame's ratio from the bitmap (1280 by 720 gives about 1.78), builds the
     * background from a mutable RGB_565 copy, then adds the full image with center crop. Because
     * children draw in the order they are added, the picture sits above the background and its
     * overlay.
     */
    @Override
    public void showBackgroundImage(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.lv4);
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        mediaView.setRatio(ratio);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = Gravity.CENTER;
        // The copy is what onAdShown later recycles, so that recycle leaves the caller's bitmap
        // untouched.
        this.backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        buildBackground(mediaView, backgroundBitmap);
        mediaView.addView(imageView, params);
        int childCount = mediaView.getChildCount();
        AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 72),
                StringDecoder.decodeString(new byte[]{}, 45) + childCount);
        // Source and logo badges go into the button container after the media is in place.
        addAdSourceAndLogo(buttonContainer);
    }

    /**
     * The null check and isRecycled guard make a repeated call, such as a second close click, skip
     * the recycle.
     */
    @Override
    public void onAdShown() {
        super.onAdShown();
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    /**
     * Used for ad content supplied as a view: the frame is fixed at a 1.6 ratio, and the view is
     * centered (gravity 17 is Gravity.CENTER) with full width, wrapped height and a 4 dp right
     * margin. It is placed above a background built from the slot's large bitmap.
     */
    @Override
    public void addAdContent(View adView) {
        mediaView.setRatio(1.6f);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                -1, -2);
        int margin = DensityUtil2.dpToPx(getContext(), 4.0f);
        contentParams.rightMargin = margin;
        contentParams.gravity = 17;
        buildBackground(mediaView, slotConfig.getBigBitmap());
        mediaView.addView(adView, contentParams);
        AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 175),
                StringDecoder.decodeString(new byte[]{}, 249));
        addAdSourceAndLogo(buttonContainer);
    }


    /**
     * Adds a background image and a stretched overlay drawable to the frame, in three cases: a
     * given bitmap is shown at once; otherwise an image URL is loaded asynchronously into an empty
     * placeholder; with neither, only a solid color is set. Both image cases add the overlay after
     * the image so it draws on top.
     */
    public final void buildBackground(final AspectRatioFrameLayout contentView, Bitmap image) {
        if (image != null) {
            final AppLog2 log = null;
            log.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 96), StringDecoder.decodeString(new byte[]{}, 150));

            int width = image.getWidth();
            int height = image.getHeight();
            ImageView backgroundView = createBitmapView(getContext(), image);
            backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            contentView.addView(backgroundView, new FrameLayout.LayoutParams(-1, -1));
            ImageView overlayView = new ImageView(getContext());
            overlayView.setScaleType(ImageView.ScaleType.FIT_XY);
            overlayView.setImageResource(R.drawable.t8s);
            contentView.addView(overlayView, new FrameLayout.LayoutParams(-1, -1));
        } else {
            // Without a bitmap, the URL from getImageUrl decides between loading an image and
            // setting a plain color.
            final String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final AppLog2 log = null;
                log.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 113), StringDecoder.decodeString(new byte[]{}, 199));
                // The placeholder and overlay are added before loading starts, so the later bitmap
                // appears beneath the overlay in the same slot.
                final ImageView backgroundView = createBitmapView(getContext(), null);
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                params.gravity = 17;
                contentView.addView(backgroundView, params);
                ImageView overlayView = new ImageView(getContext());
                overlayView.setScaleType(ImageView.ScaleType.FIT_XY);
                overlayView.setImageResource(R.drawable.t8s);
                contentView.addView(overlayView, new FrameLayout.LayoutParams(-1, -1));
                loadImage(imageUrl, new ImageLoader.OnImageLoadListener() {
                    @Override
                    public void onSuccess(String s, Bitmap bitmap) {
                        // A null ad item means the view was released before the load finished, so
                        // the result is dropped.
                        if (NativeTemplateView.getAdInfoSource(NativeTemplateView.this) == null) {
                            final AppLog2 log = null;
                            log.logDebug(((StringDecryptor) null).decryptString(new byte[]{}, 97), ((StringDecryptor) null).decryptString(new byte[]{}, 31));
                            return;
                        }
                        if (bitmap == null) {
                            final AppLog2 log = null;
                            log.logInfo(((StringDecryptor) null).decryptString(new byte[]{}, 137), StringDecoder.decodeString(new byte[]{}, 248));
                            // A load that reports success but delivers no bitmap falls back to a
                            // solid color.
                            contentView.setBackgroundColor(Color.parseColor(((StringDecryptor) null).decryptString(new byte[]{}, 66)));
                        } else {
                            final AppLog2 log = null;
                            log.logInfo(((StringDecryptor) null).decryptString(new byte[]{}, 96), StringDecoder.decodeString(new byte[]{}, 162));
                            // Storing the loaded bitmap makes this view its owner, so onAdShown
                            // recycles it too.
                            setBackgroundBitmap(NativeTemplateView.this, bitmap);
                            backgroundView.setImageBitmap(getBackgroundBitmap(NativeTemplateView.this));
                        }
                    }

                    @Override
                    public void onError(String url, String errorMessage) {
                        // Same released-view check as onSuccess, made before falling back to a
                        // solid color.
                        if (NativeTemplateView.getAdInfo(NativeTemplateView.this) == null) {
                            final AppLog2 log = null;
                            log.logDebug(((StringDecryptor) null).decryptString(new byte[]{}, 209), ((StringDecryptor) null).decryptString(new byte[]{}, 230));
                            return;
                        }
                        final AppLog2 log = null;
                        log.logInfo(StringDecoder.decodeString(new byte[]{}, 131), ((StringDecryptor) null).decryptString(new byte[]{}, 177) + errorMessage);
                        contentView.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 252)));
                    }
                });
            } else {
                final AppLog2 log = null;
                log.logDebugTraced(((StringDecryptor) null).decryptString(new byte[]{}, 187), ((StringDecryptor) null).decryptString(new byte[]{}, 15));
                contentView.setBackgroundColor(Color.parseColor(((StringDecryptor) null).decryptString(new byte[]{}, 41)));
            }
        }
        final AppLog2 log = null;
        log.logInfo(((StringDecryptor) null).decryptString(new byte[]{}, 216), StringDecoder.decodeString(new byte[]{}, 89));
    }
    /**
     * Inflates the template layout, keeps references to its parts and gives the view binder the
     * media and button-container ids, so registerAdView can find them inside container. The title
     * always ends up visible: an empty slot title is replaced by fallback text.
     */
    public final void inflateLayout() {
        container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.o15, null);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(container, containerParams);
        titleView = (TextView) findViewById(R.id.rs8);
        descView = (TextView) findViewById(R.id.ypz);
        closeButton = (ImageView) findViewById(R.id.kk3);
        // Raised above its siblings so the close button stays clickable over the media.
        closeButton.bringToFront();
        buttonContainer = (LinearLayout) findViewById(R.id.nxp);
        mediaView = (AspectRatioFrameLayout) findViewById(R.id.ocd);
        View panel = findViewById(R.id.kro);
        binderBuilder = new AdViewBinder.AdViewBinderBuilder(this.container);
        binderBuilder.setMediaViewId(R.id.ocd);
        binderBuilder.setButtonContainerId(R.id.nxp);
        // Default label, replaced when the slot config supplies non-empty button text.
        String buttonText = StringDecryptor.decryptString(new byte[]{}, 172);
        if (!TextUtils.isEmpty(slotConfig.getButtonText())) {
            buttonText = slotConfig.getButtonText();
        }
        if (!TextUtils.isEmpty(slotConfig.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(slotConfig.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(slotConfig.getDesc())) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(slotConfig.getDesc());
        } else {
            descView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(slotConfig.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(StringDecryptor.decryptString(new byte[]{}, 108));
        }
        ViewGroup.LayoutParams buttonParams = panel.getLayoutParams();

        // Type 4 uses a separate action button and stretches the panel to full width; other types
        // wrap the panel to its content.
        if (templateType == 4) {
            buttonView = (TextView) findViewById(R.id.qjf);
            binderBuilder.setActionButtonId(R.id.qjf);
            buttonParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            buttonView = (TextView) findViewById(R.id.and);
            binderBuilder.setActionButtonId(R.id.and);
            buttonParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        buttonView.setVisibility(View.VISIBLE);
        buttonView.setText(buttonText);
        panel.setLayoutParams(buttonParams);

        // Move the close button to the right for this layout style
        String layoutStyle = adItem.getLayoutStyle();
        if (!TextUtils.isEmpty(layoutStyle) && StringDecoder.decodeString(new byte[]{}, 19).equals(layoutStyle)) {
            // The cast requires the close button's parent in the inflated layout to be a
            // RelativeLayout.
            RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }
    }

    /**
     * Builds the media-only tree for types 9 to 11 without inflating a layout, so the text views,
     * buttonView and mediaView stay unset here.
     */
    public final void initMediaView() {
        this.container = new FrameLayout(getContext());
        addView(container, new FrameLayout.LayoutParams(-1, -1));

        binderBuilder = new AdViewBinder.AdViewBinderBuilder(this.container);
        binderBuilder.setMediaViewId(R.id.ocd);

        int closeSize = DensityUtil2.dpToPx(getContext(), 18.0f);

        // Add external media view if present
        if (slotConfig.getMediaView() != null) {
            View externalView = slotConfig.getMediaView();
            try {
                // A view can have only one parent, so the supplied media view is detached from any
                // earlier host before it is added; a failure is printed and ignored.
                if (externalView.getParent() != null) {
                    ((ViewGroup) externalView.getParent()).removeView(externalView);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            FrameLayout mediaContainer = new FrameLayout(getContext());
            // Giving the wrapper the media view id lets the binder's setMediaViewId lookup find
            // it.
            mediaContainer.setId(R.id.ocd);

            int mediaSize = DensityUtil2.dpToPx(getContext(), 2.0f);
            FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(mediaSize, mediaSize);
            mediaParams.gravity = Gravity.TOP | Gravity.LEFT;
            // The wrapper is 2 dp square, offset by half the 18 dp close size, that is 9 dp from
            // the top and left.
            mediaParams.topMargin = closeSize / 2;
            mediaParams.leftMargin = closeSize / 2;

            mediaContainer.addView(externalView);
            container.addView(mediaContainer, mediaParams);
        }

        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        closeParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Added after the media so the close button draws above it.
        container.addView(closeButton, closeParams);
    }

    /**
     * After the superclass attaches, pulses the action button from 1 to 0.8 and back once per
     * second on two properties at once, repeating forever (a repeat count of -1 is
     * ValueAnimator.INFINITE). The set is kept in the animatorSet field.
     */
    @Override
    public void attachAdView(AdHost host, String templateTag) {
        super.attachAdView(host, templateTag);
        if (buttonView == null) return;
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(buttonView,
                StringDecoder.decodeString(new byte[]{}, 99),
                new float[]{1.0f, 0.8f, 1.0f});
        ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(buttonView,
                StringDecryptor.decryptString(new byte[]{}, 83),
                new float[]{1.0f, 0.8f, 1.0f});
        firstAnimator.setRepeatCount(-1);
        secondAnimator.setRepeatCount(-1);
        // The set's duration is applied to both child animators, overriding their own.
        animatorSet.setDuration(1000);
        animatorSet.play(firstAnimator).with(secondAnimator);
        this.animatorSet = animatorSet;
        animatorSet.start();
    }

    /**
     * A view that already has a parent is not bound again: the attempt is logged and reported.
     * Otherwise adjustLayout sizes the view, and its result chooses between refreshAd and the
     * direct path, which marks the show pending, registers the binder set up during initializeView
     * and attaches the view.
     */
    @Override
    public void bindAdView(AdHost ad) {
        if (getParent() != null) {
            AppLog2.logDebug(StringDecryptor.decryptString(new byte[]{}, 67), StringDecryptor.decryptString(new byte[]{}, 155) + this);
            adItem.reportEvent(StringDecryptor.decryptString(new byte[]{}, 249), StringDecoder.decodeString(new byte[]{}, 71), "", "");
            return;
        }
        if (adjustLayout()) {
            refreshAd(ad);
        } else {
            pendingShow = true;
            if (binderBuilder != null) {
                // The built binder maps the media, button-container and action-button ids set
                // during the build step onto views inside container.
                registerAdView(binderBuilder.build());
            }
            attachAdView(ad, getAdTypeName());
        }
    }
    /**
     * Fills the app-info panel only when the slot config names the app; otherwise the panel stays
     * as inflated. Company and version are shown as given, and the three text links forward clicks
     * to the slot config. Any Throwable, such as one from a view missing from the layout, is
     * printed and logged, which can leave the panel partly filled.
     */
    public final void bindAdInfo() {
        try {
            String appName = slotConfig.getAdName();

            if (!TextUtils.isEmpty(appName)) {
                RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.bhm);
                appNameView = (TextView) findViewById(R.id.ad_app_name);
                companyView = (TextView) findViewById(R.id.ad_company);
                versionView = (TextView) findViewById(R.id.ad_app_version);
                privacyView = (TextView) findViewById(R.id.ad_privacy);
                permissionView = (TextView) findViewById(R.id.ad_permission);
                introduceView = (TextView) findViewById(R.id.ad_introduce);

                adLayout.setVisibility(VISIBLE);

                String company = slotConfig.getAdCompany();
                String version = slotConfig.getAdVersion();

                appNameView.setText(appName);
                companyView.setText(company);
                versionView.setText(version);

                AppLog2.logDebug(StringDecryptor.decryptString(new byte[]{}, 35),
                        StringDecoder.decodeString(new byte[]{}, 49) + appName +
                                StringDecryptor.decryptString(new byte[]{}, 64) + company +
                                StringDecryptor.decryptString(new byte[]{}, 94) + version);

                privacyView.setText(StringDecryptor.decryptString(new byte[]{}, 148));
                privacyView.setOnClickListener(this::onPrivacyClick);

                permissionView.setText(StringDecoder.decodeString(new byte[]{}, 91));
                permissionView.setOnClickListener(this::onPermissionClick);

                introduceView.setText(StringDecoder.decodeString(new byte[]{}, 204));
                introduceView.setOnClickListener(this::onIntroduceClick);

            } else {
                AppLog2.logDebug(StringDecoder.decodeString(new byte[]{}, 241),
                        StringDecryptor.decryptString(new byte[]{}, 116));
            }

        } catch (Throwable e) {

            e.printStackTrace();
            AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 151),
                    StringDecoder.decodeString(new byte[]{}, 14) + e);
        }
    }
}
