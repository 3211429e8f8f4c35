/*
 * Binds an ad model onto named nodes of a virtual-view template for a reward video's end card,
 * then switches the card between a video mode and a static background mode. bindViews must run
 * first: it looks up template nodes from the root by name and keeps those of the expected type in
 * fields, and every later method skips a view that was not found. bindAdData stores the ad and may
 * start a blur of the cover image whose result lands in cachedBitmap, which showShaderBackground
 * prefers later. fillViews fills rating, score, title and icon only where the template left them
 * empty, and start tells the CardCallback whether the end card exists.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.ImageInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.interaction.lottie.MediaView;
import com.vivo.mobilead.unified.base.interaction.lottie.NativeTextView;
import com.vivo.mobilead.unified.base.interaction.lottie.RatingView;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;
import com.vivo.mobilead.unified.base.view.reward.card.CardCallback;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.TimeUtils;
import com.vivo.mobilead.util.image.loader.ImageCallbacks;
import com.vivo.mobilead.util.image.loader.ImageLoader;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class AdCardBinder {

    /**
     * Set by bindViews only when the named node is a NativeText; its touch listener sends a lifted
     * finger to the reward view.
     */
    public NativeText clickView;
    private Context context;
    private ViewBase normalView;
    private ViewBase backgroundView;
    private MediaView mediaView;
    private AdModel adModel;
    private int index;
    private int position;
    private String sourceName;
    private BackUrlInfo backUrlInfo;
    private NativeText descText;
    private NativeImage coverImage;
    /**
     * Blurred cover written from the BlurUtils callback, possibly some time after bindAdData
     * returns; showShaderBackground uses it only while it is not recycled.
     */
    private Bitmap cachedBitmap;
    private RatingView ratingBar;

    private NativeTextView interactiveView;
    private NativeText scoreText;
    private ViewBase extraView;
    private NativeText titleText;
    private NativeImage iconImage;

    private CardCallback cardListener;
    private boolean interactive;
    private boolean landscape;

    public AdCardBinder(Context context) {
        this.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public void setCardListener(CardCallback listener) {
        this.cardListener = listener;
    }

    // the end card is there once its template views were bound
    public void start() {
        // With no listener there is nobody to tell, so the normalView check is skipped entirely.
        if (cardListener == null) {
            return;
        }
        if (normalView != null) {
            cardListener.onRenderSuccess();
        } else {
            cardListener.onRenderFailed("no end card");
        }
    }

    public void playMedia() {
        if (mediaView != null) {
            mediaView.start();
        }
    }

    public void hideClickView() {
        if (clickView != null) {
            clickView.setVisibility(2);
        }
    }

    /**
     * Only when the ad has no background URL is the cover image fetched and blurred into
     * cachedBitmap.
     */
    private void loadCoverIfEmpty() {
        if (TextUtils.isEmpty(adModel.getBackgroundUrl())) {
            loadCoverImage(adModel);
        }
    }

    public void setMuted(boolean muted) {
        if (mediaView != null) {
            mediaView.setMuted(muted);
        }
    }

    public boolean isClickViewVisible() {
        // Code 1 is what counts as visible here; the show methods set 1 and the hide methods set
        // 2.
        return clickView != null && clickView.getVisibility() == 1;
    }

    public boolean isNormalViewVisible() {
        return normalView != null && normalView.getVisibility() == 1;
    }

    public void pauseMedia() {
        if (mediaView != null) {
            mediaView.pause();
        }
    }

    public void bindInteractive() {
        if (interactiveView != null) {
            interactiveView.bindAd(adModel);
        }
    }

    public void bindMedia() {
        if (mediaView != null) {
            mediaView.bindAd(adModel,
                    sourceName,
                    backUrlInfo,
                    index,
                    position);
        }
    }

    public void resumeMedia() {
        if (mediaView != null) {
            mediaView.resume();
        }
    }


    /**
     * Requires bindAdData to have run, since adModel is read below without a null check.
     */
    public void showShaderBackground() {
        if (normalView != null) {
            normalView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(1);
        }
        if (mediaView != null) {
            mediaView.setVisibility(2);
        }

        ImageInfo coverImage = adModel.getImageInfo();
        String url = coverImage == null ? "" : coverImage.getUrl();
        Bitmap tempBitmap;
        // Bitmap source order: the blurred cover if still usable, then the cover URL's entry in
        // ResourceCache, then a bundled resource loaded through ResourceUtils.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            tempBitmap = cachedBitmap;
        } else {
            tempBitmap = null;
            if (!TextUtils.isEmpty(url)) {
                tempBitmap = ResourceCache.getInstance().getBitmap(url);
            }
            if (tempBitmap == null) {
                tempBitmap = ResourceUtils.loadBitmap(context, StringDecryptor.decryptString(new byte[]{}, 100));
            }
        }
        if (tempBitmap != null) {
            Paint paint = null;
            // A repeating BitmapShader is used only when the bitmap's shape matches the screen: in
            // portrait a 720x1280 bitmap qualifies (height >= width) but 1280x720 does not, and in
            // landscape the reverse; a square bitmap qualifies in both.
            if (TimeUtils.isPortrait(context)) {//纵屏
                if (tempBitmap.getHeight() >= tempBitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(tempBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            } else {
                if (tempBitmap.getHeight() <= tempBitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(tempBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            }
            // When the shape does not match, paint stays null and the plain bitmap is set as the
            // background image instead.
            if (backgroundView != null) {
                if (paint != null) {
                    backgroundView.setShaderPaint(paint);
                } else {
                    backgroundView.setBackgroundImg(tempBitmap);
                }
            }
        }
    }

    /**
     * Seeks to 0 before starting, so every return to video mode replays from the beginning rather
     * than resuming.
     */
    public void showVideoMode() {
        if (normalView != null) {
            normalView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(2);
        }
        if (mediaView != null) {
            mediaView.setVisibility(1);
            mediaView.seekTo(0);
            mediaView.start();
        }
    }

    public void hideNormalView() {
        if (normalView != null) {
            normalView.setVisibility(2);
        }
    }

    public void showClickViewAgain() {
        if (clickView != null) {
            clickView.setVisibility(1);
        }
    }

    /**
     * Needs bindViews and bindAdData first; an ad without app info hides the app-related views
     * instead of filling them.
     */
    public void fillViews(Context ctx) {

        if (adModel == null){
            return;
        }

        AdAppInfo adAppInfo = adModel.getAppInfo();
        if (adAppInfo != null){
            // The score is clamped to 4..5: 3.2 shows as 4.0, 4.6 stays 4.6 and 7 becomes 5.0.
            float score = 4F;
            if (adAppInfo!=null){
                score = adAppInfo.getScore();
                if (score < 4.0f) {
                    score = 4.0f;
                }

                if (score > 5.0f) {
                    score = 5.0f;
                }
            }
            if (ratingBar != null){//设置评级
                ratingBar.setRating(score);
            }
            // Template text takes priority: score, title and icon are written only where the
            // template left them empty.
            if (scoreText != null && com.vivo.advv.TextUtils.isEmpty(scoreText.getText())) {
                scoreText.setText(String.valueOf(score));
            }

            if (titleText != null && com.vivo.advv.TextUtils.isEmpty(titleText.getText())) {
                String title = adAppInfo.getTitle();
                if (!com.vivo.advv.TextUtils.isEmpty(title)) {
                    // The app title is shown with a fixed suffix appended; an empty title leaves
                    // the node untouched.
                    titleText.setText(title + StringDecoder.decode(new byte[]{}, 241));
                }
            }
            if (iconImage != null && com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {
                // The icon comes from a bundled drawable, not from the ad data.
                Drawable drawable = ResourceUtils.loadDrawable(ctx, StringDecoder.decode(new byte[]{}, 160));
                iconImage.setImageDrawable(drawable, true);
            }
        } else {
            // No app info: every app-related node that was found is set to code 2.
            if (ratingBar!=null){
                ratingBar.setVisibility(2);
            }
            if (scoreText != null) {
                scoreText.setVisibility(2);
            }
            if (extraView!=null){
                extraView.setVisibility(2);
            }
            if (titleText != null) {
                titleText.setVisibility(2);
            }
            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }
    }

    /**
     * A null root returns before any field is touched; a missing or wrongly typed node leaves its
     * field unchanged, so later calls skip that view.
     */
    public void bindViews(final RewardVideoView rewardView, ViewBase root) {
        if (root == null){
            return;
        }

        normalView = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 210));
        backgroundView = root.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 224));
        if (normalView!=null){
            // Both start in state 0, distinct from the 1 and 2 that the mode and hide methods set
            // later.
            normalView.setVisibility(0);
        }
        if (backgroundView!=null){
            backgroundView.setVisibility(0);
        }

        ViewBase mediaViewBase = root.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 4));
        if (mediaViewBase instanceof MediaView) {
            mediaView = (MediaView) mediaViewBase;
        }

        // The description, cover and scroll nodes are searched inside the card node, not the root,
        // and the scroll node is set to code 2.
        ViewBase cardViewBase = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 16));
        if (cardViewBase != null){
            ViewBase descViewBase = cardViewBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 39));
            if (descViewBase instanceof NativeText) {
                descText = (NativeText) descViewBase;
            }
            ViewBase coverImageViewBase = cardViewBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 178));
            if (coverImageViewBase instanceof NativeImage) {
                coverImage = (NativeImage) coverImageViewBase;
            }

            ViewBase scrollViewBase = cardViewBase.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 158));
            if (scrollViewBase!=null){
                scrollViewBase.setVisibility(2);
            }
        }

        ViewBase clickViewBase = root.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 35));
        if (clickViewBase instanceof NativeText) {
            final NativeText clickText = (NativeText) clickViewBase;
            clickView = clickText;
            View view = clickText.getNativeView();
            if (view!=null){
                // Returning true on ACTION_DOWN is what lets this listener receive the matching
                // ACTION_UP; when neither clickable flag is set both return false and the touch
                // passes on.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        boolean clickable = clickText.isClickable() || clickText.isClick2();
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (clickable){
                                return true;
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (clickable){
                                if (rewardView != null) {
                                    // Called on any ACTION_UP while clickable, without checking
                                    // whether the finger is still inside the view.
                                    rewardView.handleSkipOrClose();
                                }
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
            // Fills a default label only when the template gave none.
            if (com.vivo.advv.TextUtils.isEmpty(clickText.getText())) {
                clickText.setText(StringDecoder.decode(new byte[]{}, 119));
            }
        }

        ViewBase interactiveBase = root.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 31));
        if (interactiveBase instanceof NativeTextView) {
            interactiveView = (NativeTextView) interactiveBase;
        }

        ViewBase ratingViewBase = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 57));
        if (ratingViewBase instanceof RatingView) {
            ratingBar = (RatingView) ratingViewBase;
        }
        ViewBase scoreViewbase = root.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 183));
        if (scoreViewbase instanceof NativeText) {
            scoreText = (NativeText) scoreViewbase;
        }
        ViewBase titleViewbase = root.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 199));
        if (titleViewbase instanceof NativeText) {
            titleText = (NativeText) titleViewbase;
        }
        ViewBase iconViewBase = root.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 16));
        if (iconViewBase instanceof NativeImage) {
            iconImage = (NativeImage) iconViewBase;
        }
        // Kept without a type check; it is used only for hiding when the ad has no app info.
        extraView = root.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 88));
    }

    public void showClickView() {
        if (clickView != null) {
            clickView.setVisibility(1);
        }
    }

    public void setMediaListener(MediaListener listener) {
        if (mediaView != null) {
            mediaView.setListener(listener);
        }
    }

    public void setMediaMuteState(boolean muted) {
        if (mediaView != null) {
            mediaView.setMuteState(muted);
        }
    }

    /**
     * data must not be null, since it is dereferenced here and in later calls; sourceName,
     * backUrlInfo, index and position are kept for bindMedia.
     */
    public void bindAdData(AdModel data, String sourceName, BackUrlInfo backUrlInfo, int index, int position) {
        this.adModel = data;
        this.adModel = data;
        this.backUrlInfo = backUrlInfo;
        this.sourceName = sourceName;
        data.getSource();
        this.index = index;
        this.position = position;

        // May start an async image load and blur whose result arrives later in cachedBitmap.
        loadCoverIfEmpty();
    }

    /**
     * A null bitmap sets the cover node to code 2 rather than leaving an earlier image; a
     * non-empty url is written into the description text.
     */
    public void setCover(String url, Bitmap bitmap) {
        if (bitmap != null) {
            if (coverImage != null) {
                coverImage.setBitmap(bitmap);
            }
        } else {
            if (coverImage != null) {
                coverImage.setVisibility(2);
            }
        }
        if (descText != null && !TextUtils.isEmpty(url)) {
            descText.setText(url);
        }
    }

    public void setMediaProgress(int progress) {
        if (mediaView != null) {
            mediaView.setProgress(progress);
        }
    }

    public void setMediaPlaying(boolean playing) {
        if (mediaView != null) {
            mediaView.setPlaying(playing);
        }
    }

    public void destroyMedia() {
        if (mediaView != null) {
            mediaView.destroy();
        }
    }

    /**
     * Only ad types 2, 8 and 12 get a blurred background; others return without work.
     */
    private void loadCoverImage(final AdModel adModel) {
        int type = adModel.getAdType();
        ImageInfo image = adModel.getImageInfo();;
        if (image == null){
            return;
        }
        String url = image.getUrl();
        if (type == 2 || type == 8|| type == 12) {
            // needLoadImageAsync decides between the async ImageLoader callback and a synchronous
            // ResourceCache lookup, which may return null and is then ignored by blurBackground.
            if (adModel.needLoadImageAsync()) {
                ImageLoader.getInstance().loadImage(url, new ImageCallbacks.ImageLoadCallback() {
                    @Override
                    public void onImageLoaded(String imageUrl, Bitmap bitmap) {
                        blurBackground(bitmap);
                    }
                });
            } else {
                Bitmap bitmap = ResourceCache.getInstance().getBitmap(url);
                blurBackground(bitmap);
            }
        }
    }

    /**
     * Non-Activity contexts count as not finishing.
     */
    private boolean isContextFinishing(Context context) {
        boolean isFinishing = false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            isFinishing = activity.isFinishing();
        }
        return isFinishing;
    }

    private void blurBackground(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        if (adModel.getAppInfo() == null) {
            return;
        }

        // A style id of 0 skips blurring.
        int  styleId =  adModel.getAppInfo().getStyleId();
        if (styleId == 0) {
            return;
        }

        boolean isVertical = TimeUtils.isPortrait(context);
        // Same shape rule as showShaderBackground: a 1080x1920 cover blurs in portrait, a
        // 1920x1080 one only in landscape, a square one in either.
        boolean need = isVertical ? bitmap.getWidth() <= bitmap.getHeight() : bitmap.getWidth() >= bitmap.getHeight();

        if (!need) {
            return;
        }
        BlurUtils.blur(bitmap, 1f, 20, new BlurUtils.BlurCallback() {
            @Override
            public void onSuccess(Bitmap blurBitmap) {
                // Result is stored only while the activity is not finishing and the bitmap is
                // usable, so a closing screen does not take a new bitmap.
                if (!isContextFinishing(context)
                        && blurBitmap!=null
                        && !blurBitmap.isRecycled()){
                    cachedBitmap = blurBitmap;
                }
            }
            @Override
            public void onFailed() {
                // Failure is only logged; cachedBitmap keeps its earlier value and
                // showShaderBackground falls back to the other sources.
                LogUtil.error(StringDecryptor.decryptString(new byte[]{}, 130), StringDecryptor.decryptString(new byte[]{}, 61));
            }
        });
    }
}
