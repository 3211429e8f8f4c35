/*
 * Builds a native ad view: initViews inflates a media area, attached to this container, and a
 * separate content panel that is not attached here and is handed out through getContentLayout. The
 * panel's title, description and button get their text from the slot config and are registered
 * with the view binder and the clickable list. Media then arrives by one of two paths:
 * addMediaView inserts a ready-made view, or onImageLoaded stacks a backdrop from
 * renderBackground, an overlay and the image. initViews must run first, because both paths use
 * mediaContainer and iconView. A bitmap held in cachedBitmap is recycled when the ad is shown.
 */
package ad.nativeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.velvivik.AspectRatioFrameLayout;
import com.xd.xxdwyy.vivo.R;

import ads.config.AppLog2;
import app.bitmap.cache.ImageLoader;
import app.codec.StringDecryptor;
import app.codec.StringDecoder;
import ad.model.AdSlotConfig;
import ad.model.AdViewBinder;
import ads.overlay.view.AdContainerView;

public class NativeAdView extends AdContainerView {
    private static final String TAG = NativeAdView.class.getSimpleName();
    /**
     * Inflated without a parent and never added to this view, so a caller must take it from
     * getContentLayout and place it.
     */
    private RelativeLayout contentLayout;
    /**
     * Filled either by Glide in addMediaView or directly with the ad image in onImageLoaded,
     * whichever runs.
     */
    private ImageView iconView;

    public NativeAdView(@NonNull Context context, AdSlotConfig adSlotConfig) {
        super(context, adSlotConfig);
    }

    private View rootView;
    private AspectRatioFrameLayout mediaContainer;
    private ImageView adLogoView;
    /**
     * Holds either the RGB_565 copy made in onImageLoaded or the bitmap from the asynchronous load
     * in renderBackground; onAdShown recycles it and sets it to null.
     */
    private Bitmap cachedBitmap;
    private View.OnClickListener clickListener;

    @Override
    public void addMediaView(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        // The media view fills the container; the icon is fetched only when the slot config has a
        // non-empty icon URL.
        mediaContainer.addView(mediaView, params);
        if (!TextUtils.isEmpty(slotConfig.getIconUrl())) {
            Glide.with(mediaView.getContext())
                    .load(slotConfig.getIconUrl())
                    .into(iconView);
        }
    }

    @Override
    public void initViews() {
        rootView = View.inflate(getContext(), R.layout.native_ad_media, null);

        // The binder wraps the media root and is stored in the inherited viewBinder field, so the
        // id setters below work on that shared instance.
        AdViewBinder.AdViewBinderBuilder adViewBinderBuilder = new AdViewBinder.
                AdViewBinderBuilder(rootView);
        adViewBinderBuilder.setMediaId(R.id.media_container);
        viewBinder = adViewBinderBuilder;

        mediaContainer = rootView.findViewById(R.id.media_container);
        adLogoView = rootView.findViewById(R.id.ad_logo);

        contentLayout = (RelativeLayout) View.inflate(getContext(), R.layout.native_ad_content, null);
        TextView titleView = contentLayout.findViewById(R.id.tv_tittle);
        iconView = contentLayout.findViewById(R.id.iv_icon);
        viewBinder.setTitleId(R.id.tv_tittle);
        TextView descText = contentLayout.findViewById(R.id.tv_desc);
        viewBinder.setDescId(R.id.tv_desc);
        TextView button = contentLayout.findViewById(R.id.tv_btn);
        viewBinder.setButtonId(R.id.tv_btn);
        viewBinder.setMediaId(R.id.media_container);

        // Text is copied once here, so later changes to slotConfig do not reach these views.
        titleView.setText(slotConfig.getTitle());
        descText.setText(slotConfig.getDesc());
        button.setText(slotConfig.getButtonText());
        // Only the three text views become clickable; the icon and media area are not added.
        clickableViews.add(titleView);
        clickableViews.add(descText);
        clickableViews.add(button);

        // With a null logo the ImageView keeps whatever the layout gives it.
        if (slotConfig.getAdLogo() != null) {
            adLogoView.setImageBitmap(slotConfig.getAdLogo());
        }
        FrameLayout.LayoutParams rootElement = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        rootElement.gravity = Gravity.CENTER;
        addView(rootView, rootElement);
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // The fixed id lets the image be found by R.id.iv_ad_image after it is added.
        imageView.setId(R.id.iv_ad_image);

        // This replaces any icon loaded by Glide in addMediaView with the ad image itself.
        iconView.setImageBitmap(bitmap);

        int imageW = bitmap.getWidth();
        int imageH = bitmap.getHeight();

        FrameLayout.LayoutParams rootElement = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        rootElement.gravity = Gravity.CENTER;

        // Small images keep their own size instead of filling the container
        if (imageW < 150.0F || imageH < 150.0F) {
            rootElement.width = imageW;
            rootElement.height = imageH;
        }
        // The backdrop gets a mutable 16-bit copy while imageView keeps the original bitmap. The
        // background is added before the image because a FrameLayout draws later children on top.
        cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        Bitmap finalBitmap = cachedBitmap;
        renderBackground(mediaContainer, finalBitmap);
        mediaContainer.addView(imageView, rootElement);
    }

    private void renderBackground(AspectRatioFrameLayout mediaContainer, Bitmap bitmap) {
        if (bitmap != null) {
            int originalW = bitmap.getWidth();
            int originalH = bitmap.getHeight();

            // Layer order here is a center-cropped backdrop with the overlay drawable stretched
            // over it. The image added by the caller ends up on top.
            ImageView blurBgImageView = createBitmapView(getContext(), bitmap);
            blurBgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams blurBgParams = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            );
            mediaContainer.addView(blurBgImageView, blurBgParams);

            ImageView backIv = new ImageView(getContext());
            backIv.setScaleType(ImageView.ScaleType.FIT_XY);
            backIv.setImageResource(R.drawable.media_overlay);
            FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            );
            mediaContainer.addView(backIv, bgParams);
        } else {
            // This branch runs when the bitmap is null, for example when Bitmap.copy in
            // onImageLoaded returns null. The backdrop and overlay are added empty, and the image
            // is fetched afterwards.
            String iconUrl = getImageUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageView blurBgImageView = createBitmapView(getContext(), null);
                FrameLayout.LayoutParams blurBgParams = new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                );
                blurBgParams.gravity = Gravity.CENTER;
                mediaContainer.addView(blurBgImageView, blurBgParams);

                ImageView backIv = new ImageView(getContext());
                backIv.setScaleType(ImageView.ScaleType.FIT_XY);
                backIv.setImageResource(R.drawable.media_overlay);
                FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                );
                mediaContainer.addView(backIv, backParams);
                loadImage(iconUrl, new ImageLoader.OnImageLoadListener() {

                    @Override
                    public void onError(String url, String error) {
                        // The load finishes asynchronously, so a null controller makes the
                        // callback return without touching the views.
                        if (controller == null) {
                            AppLog2.logDebug(StringDecryptor.decryptString(new byte[]{}, 221), StringDecryptor.decryptString(new byte[]{}, 43));
                            return;
                        }
                        AppLog2.logInfo(TAG, StringDecryptor.decryptString(new byte[]{}, 227)+error);
                        // A failed load leaves the empty backdrop in place and colors the
                        // container instead.
                        mediaContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 60)));
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (controller == null) {
                            AppLog2.logDebug(StringDecryptor.decryptString(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 142));
                            return;
                        }
                        // A null bitmap on success is handled the same way as an error: only a
                        // background color is set.
                        if (bitmap == null) {
                            AppLog2.logInfo(TAG, StringDecryptor.decryptString(new byte[]{}, 154));
                            mediaContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 54)));
                            return;
                        }
                        AppLog2.logInfo(TAG, StringDecoder.decode(new byte[]{}, 54));
                        // Storing the loaded bitmap here means onAdShown recycles it in place of
                        // the copy.
                        cachedBitmap = bitmap;
                        blurBgImageView.setImageBitmap(cachedBitmap);
                    }
                });
            } else {
                // With neither a bitmap nor a URL, the media area gets only a solid color.
                mediaContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 238)));
            }
        }
        // This log runs on every path, including before any asynchronous load completes.
        AppLog2.logInfo(TAG, StringDecoder.decode(new byte[]{}, 245));
    }


    public RelativeLayout getContentLayout() {
        return contentLayout;
    }

    @Override
    public void onAdShown() {
        // The log comes before super.onAdShown, and the bitmap is released only after it.
        AppLog2.logDebug(TAG, StringDecoder.decode(new byte[]{}, 113)+controller.getId());
        super.onAdShown();

        // 清理内存
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    @Override
    public String getAdType() {
        // The type is a fixed string, the same for every instance.
        return StringDecryptor.decryptString(new byte[]{}, 126);
    }

    @Override
    public boolean isSkippable() {
        // This view always reports the ad as skippable.
        return true;
    }
}
