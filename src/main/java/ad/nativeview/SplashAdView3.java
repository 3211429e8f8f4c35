/*
 * Builds a full-screen splash ad and fills it with a title, a description, an action button and
 * the host app's own name, version and icon. The media sits in an aspect-ratio frame, with a small
 * strip in the bottom-right corner for the ad source and logo. initAdViews must run first, because
 * it creates the container, frame, close view, corner strip and countdown that the other methods
 * use. attachAdView starts a four-second countdown. Both the timer's finish and a tap on the close
 * view go through onAdShown, which cancels the timer before passing control to the parent class.
 */
package ad.nativeview;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbutton.ActionButtonLayout;
import com.velvivik.AspectRatioFrameLayout;
import com.xd.xxdwyy.vivo.R;

import app.config.AdConfig;
import app.bitmap.cache.ImageLoader;
import ads.config.AppLog2;
import ad.bridge.AdHost;
import ad.bridge.AdItem;
import ad.model.AdSlotConfig;
import ad.model.AdViewBinder;
import ads.overlay.view.AdContainerView;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class SplashAdView3 extends AdContainerView {
    /**
     * Horizontal strip created in initAdViews. layoutContent or showBitmap adds it last to the
     * bottom-right corner of adFrame so it draws above the media, and addAdSourceAndLogo then
     * fills it.
     */
    public LinearLayout buttonLayout;
    public TextView closeView;
    /**
     * Stays null until initAdViews runs, which is why attachAdView and onAdShown check it before
     * use.
     */
    public CountDownTimer countDownTimer;
    public AspectRatioFrameLayout adFrame;
    public ViewGroup container;

    public SplashAdView3(Context context, AdSlotConfig adSlotConfig) {
        super(context, adSlotConfig);
    }

    /**
     * Reads the running app's own package info, not the advertised app's. A NameNotFoundException
     * is only printed, so the three views keep whatever the layout gave them.
     */
    public final void bindAppInfo() {
        TextView textView = (TextView) this.container.findViewById(R.id.app_name);
        TextView textView2 = (TextView) this.container.findViewById(R.id.app_version);
        ImageView imageView = (ImageView) this.container.findViewById(R.id.app_icon);
        try {
            PackageManager packageManager = getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            textView.setText(getContext().getResources().getString(packageInfo.applicationInfo.labelRes));
            textView2.setText(packageInfo.versionName);
            imageView.setImageDrawable(packageInfo.applicationInfo.loadIcon(packageManager));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The skip layout is used only for its inner button, which is handed to bindDownloadStatus.
     */
    public final void bindCloseButton(ActionButtonLayout freeViewSkipView) {
        // Consumes clicks on the view itself so they do nothing.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashAdView3.this.onAdShown();
            }
        });
        bindDownloadStatus(freeViewSkipView.getButtonView());
    }

    @Override
    public void attachAdView(AdHost adHost, String str) {
        super.attachAdView(adHost, str);
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void layoutContent(View view) {
        FrameLayout.LayoutParams layoutParams;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and gravity 17 is Gravity.CENTER, so the
        // media view spans the width and is centred vertically.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, -2);
        layoutParams2.gravity = 17;
        // 1.3333334f is 4/3 as a float, the default frame ratio used when media comes as a view
        // rather than a bitmap.
        this.adFrame.setRatio(1.3333334f);
        AppLog2.logInfo(StringDecoder.decode(new byte[0], 73), StringDecoder.decode(new byte[0], 185) + 1.3333334f);
        // Image layers go in first and the media view on top of them. The corner strip comes last
        // so it draws above both.
        addImageLayer(this.adFrame, null);
        this.adFrame.addView(view, layoutParams2);
        layoutParams = new FrameLayout.LayoutParams(-2, -2);
        // 85 is Gravity.BOTTOM | Gravity.RIGHT.
        layoutParams.gravity = 85;
        this.adFrame.addView(this.buttonLayout, layoutParams);
        addAdSourceAndLogo(this.buttonLayout);
    }

    @Override
    public void initAdViews() {
        // A style index of 0 selects one layout and frame mode 0. Any other value selects the
        // other layout and mode 1.
        int layoutStyle = AdConfig.getInstance().getStyleIndex();
        this.container = layoutStyle == 0 ? (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.rfk, null) : (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.sss, null);
        TextView textView = (TextView) this.container.findViewById(R.id.title_text);
        this.closeView = (TextView) this.container.findViewById(R.id.close_view);
        this.adFrame = (AspectRatioFrameLayout) this.container.findViewById(R.id.ocd);
        TextView textView2 = (TextView) this.container.findViewById(R.id.ksn);
        ActionButtonLayout freeViewSkipView = (ActionButtonLayout) this.container.findViewById(R.id.ny8);
        // The button and the strip get fixed ids so that the binder below can find them by those
        // same ids. Changing an id here without changing the matching setter breaks the binding.
        freeViewSkipView.getButtonView().setId(R.id.and);
        LinearLayout linearLayout = new LinearLayout(getContext());
        this.buttonLayout = linearLayout;
        linearLayout.setOrientation(0);
        this.buttonLayout.setId(R.id.nxp);
        AdViewBinder.AdViewBinderBuilder adViewBinderBuilder = new AdViewBinder.AdViewBinderBuilder(this.container);
        adViewBinderBuilder.setActionButton(R.id.and);
        adViewBinderBuilder.setTitleView(R.id.title_text);
        adViewBinderBuilder.setDescView(R.id.ksn);
        adViewBinderBuilder.setAdFrame(R.id.ocd);
        adViewBinderBuilder.setButtonLayout(R.id.nxp);
        // The builder itself is stored as the view binder; no separate build step is called here.
        this.viewBinder = adViewBinderBuilder;
        if (layoutStyle == 0) {
            this.adFrame.setMode(0);
        } else {
            this.adFrame.setMode(1);
        }
        // Counts down four seconds, showing the remaining seconds on the close view, then closes.
        this.countDownTimer = new CountDownTimer(4000L, 100L) {
            @Override
            public void onFinish() {
                SplashAdView3.this.onAdShown();
            }

            @Override
            public void onTick(long j) {
                // Whole seconds left are shown plus one. For example, 2500 ms left gives j2 = 2
                // and the label shows 3. Ticks at 4000 ms or more return early, so the close view
                // stays hidden until the first second has partly passed.
                long j2 = j / 1000;
                if (SplashAdView3.this.closeView == null || j2 >= 4) {
                    return;
                }
                SplashAdView3.this.closeView.setVisibility(View.VISIBLE);
                SplashAdView3.this.closeView.setText(StringDecryptor.decryptString(new byte[0], 157) + (j2 + 1) + StringDecryptor.decryptString(new byte[0], 58));
            }
        };
        // The root view loses its padding and margins and gets a white background. The cast
        // requires its parent in both layouts to be a FrameLayout.
        View root = this.container.findViewById(R.id.j6l);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) root.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        root.setLayoutParams(layoutParams);
        this.contentViews.add(root);
        // Without a slot config, the method returns before the texts, bindings and the addView at
        // the end. The container is then never attached to this view.
        if (this.slotConfig == null) {
            return;
        }
        if (freeViewSkipView != null) {
            freeViewSkipView.setPrimaryColor(Color.parseColor(StringDecryptor.decryptString(new byte[0], 169)));
            freeViewSkipView.setSecondaryColor(Color.parseColor(StringDecryptor.decryptString(new byte[0], 77)));
        }
        // An empty description falls back to the title further down. An empty title or button text
        // falls back to preset strings.
        String desc = !TextUtils.isEmpty(this.slotConfig.getDesc()) ? this.slotConfig.getDesc() : "";
        String title = !TextUtils.isEmpty(this.slotConfig.getTitle()) ? this.slotConfig.getTitle() : StringDecoder.decode(new byte[0], 125);
        String buttonText = !TextUtils.isEmpty(this.slotConfig.getButtonText()) ? this.slotConfig.getButtonText() : StringDecoder.decode(new byte[0], 111);
        if (textView != null && !TextUtils.isEmpty(title)) {
            textView.setText(title);
        }
        // The description view is shown if either text is non-empty, and an empty description is
        // replaced by the title.
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(desc)) {
                desc = title;
            }
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(desc);
        }
        this.contentViews.add(this.adFrame);
        this.contentViews.add(freeViewSkipView);
        freeViewSkipView.getButtonView().setText(buttonText);
        bindAppInfo();
        bindCloseButton(freeViewSkipView);
        AppLog2.logInfo(StringDecryptor.decryptString(new byte[0], 41), StringDecoder.decode(new byte[0], 192));
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, -1);
        // The container is attached last, filling this view, after all its children have been
        // configured.
        addView(this.container, layoutParams2);
    }

    @Override
    public boolean applyFullScreenParams() {
        // Fills the parent and centres itself, and returns true to report that the params were
        // applied.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = 17;
        setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        // When no bitmap arrives, an ad status other than -1 stores an empty string under a key on
        // the item, while status -1 reports a load failure for this slot. Both paths clear the
        // loading flag and add no views.
        if (bitmap == null) {
            AppLog2.logInfo(StringDecryptor.decryptString(new byte[0], 81), StringDecryptor.decryptString(new byte[0], 66));
            if (this.adItem.getAdStatus() != -1) {
                this.adItem.putString(StringDecryptor.decryptString(new byte[0], 243), "");
            } else {
                AdItem.trackAction(this.adItem.getString(StringDecoder.decode(new byte[0], 132)), AdItem.SplashActionKeys.ACTION_LOAD_FAILED, this.adItem.getAdSlotId());
            }
            this.loading = false;
            return;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.lv4);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = 17;
        float f = width;
        // A bitmap with either side under 150 px is shown at its natural pixel size and centred,
        // not stretched. For example, 120x300 gets layout params of 120 by 300.
        if (f < 150.0f || height < 150.0f) {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        // Only landscape bitmaps reset the frame ratio to width over height; a 600x300 bitmap
        // gives 2.0. Portrait and square bitmaps keep the ratio already set.
        if (width > height) {
            this.adFrame.setRatio((f * 1.0f) / height);
        }
        this.adFrame.addView(imageView, layoutParams);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
        layoutParams2.gravity = 85;
        this.adFrame.addView(this.buttonLayout, layoutParams2);
        addAdSourceAndLogo(this.buttonLayout);
    }

    @Override
    public void onAdShown() {
        // Cancelling before the parent call stops a running timer from reaching onFinish later and
        // calling onAdShown a second time after a close tap.
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onAdShown();
    }

    @Override
    public String getAdTypeName() {
        return StringDecoder.decode(new byte[0], 92);
    }

    // Without a bitmap, the image is loaded from the ad's image URL into an empty view.
    public final void addImageLayer(AspectRatioFrameLayout aspectRatioFrameLayout, Bitmap bitmap) {
        // With a bitmap, the picture fills the frame and the t8s drawable is stretched over it
        // with FIT_XY as a second full-size layer.
        if (bitmap != null) {
            ImageView imageView = createBitmapView(getContext(), bitmap);
            aspectRatioFrameLayout.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
            ImageView imageView2 = new ImageView(getContext());
            imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView2.setImageResource(R.drawable.t8s);
            aspectRatioFrameLayout.addView(imageView2, new FrameLayout.LayoutParams(-1, -1));
        } else {
            String imageUrl = getImageUrl();
            // An empty image URL adds no layers at all. Otherwise an empty image view and the same
            // overlay are added at once, and the loaded bitmap is set into the lower view later.
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView imageView3 = createBitmapView(getContext(), null);
                aspectRatioFrameLayout.addView(imageView3, new FrameLayout.LayoutParams(-1, -1));
                ImageView imageView4 = new ImageView(getContext());
                imageView4.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView4.setImageResource(R.drawable.t8s);
                aspectRatioFrameLayout.addView(imageView4, new FrameLayout.LayoutParams(-1, -1));
                loadImage(imageUrl, new ImageLoader.OnImageLoadListener() {
                    @Override
                    public void onError(String str, String str2) {
                        AppLog2.logInfo(StringDecryptor.decryptString(new byte[0], 180), StringDecoder.decode(new byte[0], 89) + str2);
                    }

                    @Override
                    public void onSuccess(String str, Bitmap bitmap2) {
                        // The result is applied only while the view still has an ad item and the
                        // bitmap is non-null. Otherwise it is only logged, and the image view
                        // stays empty.
                        if (SplashAdView3.this.adItem == null) {
                            AppLog2.logDebug(StringDecryptor.decryptString(new byte[0], 253), StringDecoder.decode(new byte[0], 126));
                        } else if (bitmap2 == null) {
                            AppLog2.logInfo(StringDecoder.decode(new byte[0], 217), StringDecoder.decode(new byte[0], 144));
                        } else {
                            AppLog2.logInfo(StringDecoder.decode(new byte[0], 198), StringDecryptor.decryptString(new byte[0], 17));
                            imageView3.setImageBitmap(bitmap2);
                        }
                    }
                });
            }
        }
        // This log runs on every path, whether or not any layers were added.
        AppLog2.logInfo(StringDecoder.decode(new byte[0], 121), StringDecoder.decode(new byte[0], 33));
    }
}
