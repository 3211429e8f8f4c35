/*
 * Builds a full-screen native image ad inside the inherited container view. initViews inflates a
 * layout picked by the ad's orientation, finds the title, description, button, close and
 * image-container views, fills their text from the slot config and wires the button and close
 * handlers. It must run before addContent or showBitmap, which use the adContainer and bottomBar
 * it sets up to stack the ad image, a mask layer, the content and a bottom-right source bar.
 * attachAdView reveals the close button and starts a looping animation on the button area.
 * backgroundBitmap holds the loaded or copied image until onAdShown recycles it.
 */
package app.sdk.ad.core.nativeview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velvivik.AspectRatioFrameLayout;
import com.xd.xxdwyy.vivo.R;

import ad.model.NativeAdModel;
import ad.model.AdSlotConfig;
import ad.model.AdViewBinder;
import ad.bridge.AdHost;
import ads.config.AppLog2;
import ads.overlay.view.AdContainerView;
import app.bitmap.cache.ImageLoader;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class ImageAdView extends AdContainerView {

    /**
     * Hidden at the end of initViews and made visible only in attachAdView, at once or after the
     * show interval.
     */
    public ImageView closeView;
    /**
     * One of two layout resources, picked in inflateLayout from orientation 16 or 17.
     */
    public int layoutRes;


    public TextView descView;
    public TextView buttonView;
    public TextView titleView;


    /**
     * Holds the ad image, its mask and the content; addContent fixes its ratio at 1.6.
     */
    public AspectRatioFrameLayout adContainer;

    /**
     * Created in code rather than inflated, and given the same id the view binder receives as its
     * bottom-bar id.
     */
    public LinearLayout bottomBar;


    /**
     * The view with id j6l inside the inflated layout; setupButton and attachAdView read sizes and
     * children from it.
     */
    public View rootView;
    /**
     * Either 16 or 17; any other orientation is stored as 16. decorateText only alters text when
     * this is 16.
     */
    public int adType;
    /**
     * Set from the async image load or from the copy in showBitmap, and released in onAdShown.
     */
    public Bitmap backgroundBitmap;

    public ImageAdView(@NonNull Context context, @NonNull AdSlotConfig config) {
        super(context, config);
    }


    /**
     * 绑定按钮的下载状态文案、布局校正和关闭事件
     */
    public final void setupButton(final TextView button) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
       // Every callback that changes text acts only when the config has button text and the button
       // is non-null. A failure puts the configured text back, while finish and install switch to
       // fixed labels, all passed through decorateText.
       NativeAdModel.DownloadListener2 downloadListener = new NativeAdModel.DownloadListener2() {
            @Override
            public void downloadActive(int percent) {
            }

            @Override
            public void downloadFailed(int percent, String fileName) {
                if (!TextUtils.isEmpty(config.getButtonText()) && button != null) {
                    button.setText(decorateText(config.getButtonText()));
                }
            }

            @Override
            public void downloadFinished() {
                if (!TextUtils.isEmpty(config.getButtonText()) && button != null) {
                    button.setText(decorateText(StringDecoder.decode(new byte[]{}, 5)));
                }
            }

            @Override
            public void appInstalled() {
                if (!TextUtils.isEmpty(config.getButtonText()) && button != null) {
                    button.setText(decorateText(StringDecryptor.decryptString(new byte[]{}, 72)));
                }
            }
        };

        // Registering on the config is what lets download events reach this button.
        config.setDownloadListener(downloadListener);


        // Runs on each layout pass until the view nge is at least as large as rootView in both
        // dimensions, then removes itself. Otherwise it gives nge the root's size, which causes
        // another pass and another check. Example: root 1080x1920 and nge 1080x1600 is too short,
        // so nge gets 1080x1920 and the next pass removes the listener.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // rootView's parent must give it FrameLayout params, or this cast throws.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                int rootWidth = rootView.getWidth();
                int rootHeigh = rootView.getHeight();

                View tempV = rootView.findViewById(R.id.nge);
                int tempWidth = tempV.getWidth();
                int tempHeight = tempV.getHeight();

                if (tempWidth >= rootWidth && tempHeight >= rootHeigh) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    params.width = rootWidth;
                    params.height = rootHeigh;
                    tempV.setLayoutParams(params);
                }
            }
        });
        // 关闭事件
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through onAdShown, which here also recycles backgroundBitmap after
                // the parent's handling.
                onAdShown();
            }
        });
    }

    /**
     * There are three cases. A given bitmap is shown at once under a mask. With no bitmap but a
     * URL, an empty image view and the mask are added first and the image is loaded into that view
     * later. With neither, only a background color is set. The mask is added after the image so it
     * draws on top.
     */
    public final void fillContainer(final AspectRatioFrameLayout adContainer, Bitmap bitmapData) {
        if (null != bitmapData) {
            final ImageView bitmapView = createBitmapView(getContext(), bitmapData);
            adContainer.addView(bitmapView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView whiteMask = new ImageView(getContext());
            whiteMask.setScaleType(ImageView.ScaleType.FIT_XY);
            whiteMask.setImageResource(R.drawable.t8s);
            adContainer.addView(whiteMask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                final ImageView bitmapView = createBitmapView(getContext(), null);
                adContainer.addView(bitmapView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                ImageView whiteMask = new ImageView(getContext());
                whiteMask.setScaleType(ImageView.ScaleType.FIT_XY);
                whiteMask.setImageResource(R.drawable.t8s);
                adContainer.addView(whiteMask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                loadImage(url, new ImageLoader.OnImageLoadListener() {
                    @Override
                    public void onError(String imageUrl, String message) {
                        // If adInfo is gone when the load fails, the callback only logs and leaves
                        // the container as it is.
                        if (null == adInfo) {
                            AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 114), StringDecryptor.decryptString(new byte[]{}, 232));
                            return;
                        }
                        AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 254) + message);
                        adContainer.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 178)));
                    }

                    @Override
                    public void onSuccess(String url, final Bitmap bitmap) {
                        // The same null-adInfo guard applies on success, so a late result is
                        // dropped.
                        if (null == adInfo) {
                            AppLog2.logDebug(StringDecryptor.decryptString(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 49));
                            return;
                        }
                        // 图片为空，设置为背景色
                        if (null == bitmap) {
                            AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 111), StringDecryptor.decryptString(new byte[]{}, 17));
                            adContainer.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 68)));
                        } else {
                            // 图片不为空，显示图片
                            AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 126), StringDecryptor.decryptString(new byte[]{}, 248));
                            // The reference is kept so onAdShown can recycle the loaded image.
                            backgroundBitmap = bitmap;
                            bitmapView.setImageBitmap(bitmap);
                        }
                    }
                });
            } else {
                adContainer.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 197)));
            }
        }
        // This runs in all three cases, before any async load has finished.
        AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 161), StringDecryptor.decryptString(new byte[]{}, 243));
    }


    /**
     * 外部显示，在父类中已有实现
     */
    @Override
    public void attachAdView(AdHost context, String shareId) {
        super.attachAdView(context, shareId);
        // A positive value is the delay, in milliseconds, before the close button appears. Zero or
        // less shows it at once.
        int showIntervalDelay = getShowInterval(adInfo);

        if (showIntervalDelay > 0) {
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread with one, in practice the UI thread that owns closeView.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    closeView.setVisibility(View.VISIBLE);
                }
            }, showIntervalDelay);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }

        View btnView = rootView.findViewById(R.id.btn_layout);
        AnimatorSet animatorSet = new AnimatorSet();
        // Both animators drive a float property of btn_layout from 1 to 0.8 and back to 1.
        final ObjectAnimator buttonAnimatorX = ObjectAnimator.ofFloat(btnView, StringDecryptor.decryptString(new byte[]{}, 2), 1, 0.8f, 1);
        final ObjectAnimator buttonAnimatorY = ObjectAnimator.ofFloat(btnView, StringDecryptor.decryptString(new byte[]{}, 169), 1, 0.8f, 1);

        buttonAnimatorX.setRepeatCount(ValueAnimator.INFINITE);
        buttonAnimatorY.setRepeatCount(ValueAnimator.INFINITE);
        // The duration on the set applies to each child. Each cycle lasts one second and repeats
        // without end.
        animatorSet.setDuration(1000);
        animatorSet.play(buttonAnimatorX).with(buttonAnimatorY);
        // Stored in the inherited field so the running, never-ending animation stays reachable
        // after this method returns.
        this.animatorSet = animatorSet;

        animatorSet.start();
    }

    public final void inflateLayout() {
        int orientation = adInfo.getOrientation();
        adType = orientation;
        // Orientation 16 and 17 each have their own layout. Any other value logs a warning and
        // falls back to the 16 layout and type.
        switch (orientation) {
            case 16:
                layoutRes = R.layout.u0m;
                break;
            case 17:
                layoutRes = R.layout.aw9;
                break;
            default:
                adType = 16;
                adInfo.logWarning(StringDecoder.decode(new byte[]{}, 129), StringDecryptor.decryptString(new byte[]{}, 92));
                layoutRes = R.layout.u0m;
                break;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Inflated with no parent, then attached full width, wrap-content height and centered.
        addView(LayoutInflater.from(getContext()).inflate(layoutRes, null), params);
        setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 33)));
        // Looked up only after addView, since findViewById searches the attached children.
        rootView = findViewById(R.id.j6l);
    }

    @Override
    public void addContent(View child) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        adContainer.setRatio(1.6f);
        AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 173), StringDecryptor.decryptString(new byte[]{}, 216) + 1.6f);
        // The image and mask go in before the child so that they lie beneath it.
        fillContainer(adContainer, config.getBigBitmap());
        // A ConstraintLayout child keeps its own layout params. Any other child is stretched to
        // fill the container.
        if (child instanceof ConstraintLayout) {
            adContainer.addView(child);
        } else {
            adContainer.addView(child, params);
        }
        FrameLayout.LayoutParams adSourceParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adSourceParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Added last so it draws above everything at the bottom right. addContent and showBitmap
        // both add bottomBar, so only one of them may run per view, because a view can have a
        // single parent.
        adContainer.addView(bottomBar, adSourceParams);
        addAdSourceAndLogo(bottomBar);
    }

    @Override
    public void initViews() {
        inflateLayout();

        // The binder gets the same ids that are looked up below, so both refer to the same views.
        AdViewBinder.AdViewBinderBuilder builder = new AdViewBinder.AdViewBinderBuilder(rootView);
        builder.setButtonId(R.id.and);
        builder.setContainerId(R.id.ocd);
        builder.setBottomBarId(R.id.nxp);
        builder.setTitleId(R.id.title_text);
        builder.setDescId(R.id.ksn);
        binderBuilder = builder;

        closeView = (ImageView) findViewById(R.id.close_view);
        bottomBar = new LinearLayout(getContext());
        titleView = (TextView) findViewById(R.id.title_text);
        adContainer = (AspectRatioFrameLayout) findViewById(R.id.ocd);
        descView = (TextView) findViewById(R.id.ksn);
        buttonView = (TextView) findViewById(R.id.and);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setId(R.id.nxp);
        // childViews collects the root, container and button, plus the title when it exists.
        childViews.add(rootView);
        childViews.add(adContainer);
        childViews.add(buttonView);
        final String descText;
        if (!TextUtils.isEmpty(config.getDesc())) {
            descText = config.getDesc();
        } else {
            descText = "";
        }
        if (!TextUtils.isEmpty(descText)) {
            descView.setText(descText);
        } else {
            // INVISIBLE rather than GONE keeps the description's space in the layout when there is
            // no text.
            descView.setVisibility(View.INVISIBLE);
        }

        final String buttonTxt = config.getButtonText();
        if (!TextUtils.isEmpty(buttonTxt)) {
            buttonView.setText(decorateText(buttonTxt));
        } else {
            // Without configured text the button gets a fixed fallback label, which still goes
            // through decorateText.
            buttonView.setText(decorateText(StringDecoder.decode(new byte[]{}, 142)));
        }

        // The title view is optional in the layout. A missing config title falls back to a fixed
        // string.
        if (titleView != null) {
            final String title = !TextUtils.isEmpty(config.getTitle()) ?
                    config.getTitle() : StringDecoder.decode(new byte[]{}, 232);
            titleView.setText(title);
            childViews.add(titleView);
        }
        // Must come after rootView and closeView are set, since setupButton uses both.
        setupButton(buttonView);
        closeView.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean adjustLayout() {
        // Makes this view fill its parent, centered. The result is always true.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        return true;
    }

    @Override
    public void showBitmap(Bitmap bitmapData) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmapData);
        imageView.setId(R.id.lv4);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        // A mutable RGB_565 copy is used for the masked image underneath and for backgroundBitmap,
        // while the original is shown FIT_CENTER on top. If copy returns null, fillContainer takes
        // its URL path instead.
        Bitmap copy = bitmapData.copy(Bitmap.Config.RGB_565, true);
        backgroundBitmap = copy;
        fillContainer(adContainer, copy);
        // Added after fillContainer, so the fitted image sits above the masked copy, and bottomBar
        // goes above both.
        adContainer.addView(imageView, layoutParams);

        FrameLayout.LayoutParams adSourceParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adSourceParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        adContainer.addView(bottomBar, adSourceParams);
        addAdSourceAndLogo(bottomBar);
    }

    @Override
    public void onAdShown() {
        super.onAdShown();
        // The null and isRecycled checks make repeated calls, such as a second close click,
        // recycle the bitmap only once.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    /**
     * Null or empty input is returned unchanged. Only a text of exactly four characters under
     * adType 16 changes: a fixed string is inserted between its first two and last two characters,
     * so "ABCD" becomes "AB", that string, then "CD". Anything else is returned as is.
     */
    public final String decorateText(String origin) {

        if (TextUtils.isEmpty(origin)) return origin;

        String result;

        if (origin.length() == 4 && adType == 16) {
            result = origin.substring(0, 2) + StringDecryptor.decryptString(new byte[]{}, 155) + origin.substring(2);
        } else {
            result = origin;
        }

        return result;
    }

    @Override
    public String getAdType() {
        // Returns a fixed string for this view type, built on each call.
        return StringDecoder.decode(new byte[]{}, 71);
    }
}
