/*
 * Abstract Android view that shows a native ad from the inherited ad model, using the ad's media
 * view, a large bitmap the ad already holds, or an image fetched from a URL. Rendering runs in the
 * constructor when shouldAutoRender() allows it. After a fetched image loads, the view registers
 * the slot's binder with the ad and then attaches itself to the given host or to the AdManager
 * singleton. The fields ad, adInfo, slotConfig, viewTag and bigBitmapShown come from the base
 * class and are shared across these steps. refreshAd reads bigBitmapShown so that it repeats
 * registration and attachment only after something has been displayed.
 */
package ads.overlay.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xd.xxdwyy.vivo.R;

import java.util.List;

import app.messaging.util.DensityUtil2;
import app.bitmap.cache.ImageLoader;
import ads.config.AppLog2;
import ad.bridge.AdHost;
import ad.bridge.AdItem;
import ad.bridge.AdManager;
import ad.model.NativeAdModel;
import ad.model.AdSlotConfig;
import ad.model.AdViewBinder;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public abstract class AdContainerView extends BaseAdView {

    /**
     * Installs a download listener on ad that rewrites the given label on finish, failure,
     * progress and install events; when tv is null every callback does nothing.
     */
    public void bindDownloadStatus(TextView tv) {
        final TextView tvFinal = tv;
        ad.setDownloadListener(new NativeAdModel.DownloadListener2() {

            /**
             * 下载结束
             */
            @Override
            public void downloadFinished() {
                if (tvFinal != null) {
                    tvFinal.setText(StringDecoder.decode(new byte[]{},114));
                }
            }

            /**
             * 下载失败
             *
             * @param totalBytes
             * @param errorInfo
             */
            @Override
            public void downloadFailed(int totalBytes, String errorInfo) {
                if (tvFinal != null) {
                    // On failure the label falls back to the ad's own button text, and stays as it
                    // was when that text is null or empty.
                    if (!TextUtils.isEmpty(ad.getButtonText())) {
                        tvFinal.setText(ad.getButtonText());
                    }
                }
            }

            /**
             * 下载进度更新
             *
             * @param totalBytes
             */
            @Override
            public void downloadActive(int totalBytes) {
                if (tvFinal != null) {
                    // The label is built as prefix + totalBytes + suffix, so the raw number passed
                    // to downloadActive appears unchanged in the text.
                    tvFinal.setText(StringDecoder.decode(new byte[]{},56) + totalBytes + StringDecryptor.decryptString(new byte[]{},139));
                }
            }

            /**
             * app已安装
             */
            @Override
            public void appInstalled() {
                if (tvFinal != null) {
                    tvFinal.setText(StringDecryptor.decryptString(new byte[]{},196));
                }
            }
        });
    }

    public AdContainerView(@NonNull Context context, AdSlotConfig slotConfig) {
        this(context, null, slotConfig);
    }

    public AdContainerView(@NonNull Context context, @Nullable AttributeSet attrs, AdSlotConfig slotConfig) {
        this(context, attrs, 0, slotConfig);
    }

    public AdContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, AdSlotConfig slotConfig) {
        super(context, attrs, defStyleAttr,slotConfig);
        // Runs inside the constructor, before any subclass constructor body, so renderAd sees only
        // state prepared by the base constructor. The null host makes a later attach go through
        // AdManager.
        if (shouldAutoRender()) {
            renderAd(null);
        }
    }

    public int getShowInterval(AdItem adItem) {
        // Negative config values fall back to 1000, while zero and positive values pass through:
        // -1 gives 1000, 0 gives 0 and 500 gives 500.
        int showInterval = adItem.getIntConfig(StringDecryptor.decryptString(new byte[]{},132));
        if (showInterval < 0) {
            showInterval = 1000;
        }
        return showInterval;
    }

    @Override
    public void attachAdView(AdHost adHost, String slotId) {
        // The attached and ready marks are set before the host call below, so they stay set even
        // if attaching throws.
        if (adInfo != null) {
            adInfo.markAttached();
            adInfo.markReady();
            // A status of -1 takes the reporting path and never starts a request, whatever the
            // four config values hold.
            if (adInfo.getStatus() == -1) {
                AdItem.reportAction(adInfo.getConfigValue(StringDecoder.decode(new byte[]{},195)), AdItem.SplashActionKeys.ACTION_OPEN, adInfo.getSourceTag());
            } else if (!StringDecoder.decode(new byte[]{},146).equalsIgnoreCase(adInfo.getConfigValue(StringDecryptor.decryptString(new byte[]{},31))) && !StringDecoder.decode(new byte[]{},24).equalsIgnoreCase(adInfo.getConfigValue(StringDecryptor.decryptString(new byte[]{},125)))
                    && !StringDecoder.decode(new byte[]{},2).equalsIgnoreCase(adInfo.getConfigValue(StringDecryptor.decryptString(new byte[]{},84))) && !StringDecoder.decode(new byte[]{},36).equalsIgnoreCase(adInfo.getConfigValue(StringDecoder.decode(new byte[]{},32)))) {
                // 四项配置均不匹配时才发起请求
                adInfo.startRequest();
            }
        }
        try{
            // Without a host the view goes to the AdManager singleton. Exceptions from either path
            // are logged and swallowed, so callers never see an attach failure.
            if (adHost != null) {
                adHost.addADView(this, slotId);
            } else {
                AdManager.getInstance().attachView(this, slotId);
            }
        }catch (Exception e){
            AppLog2.logErrorWithThrowable(StringDecoder.decode(new byte[]{},133),StringDecoder.decode(new byte[]{},232),e);
        }
    }

    public String getImageUrl() {
        // Returns the first non-empty entry of the image list. It falls back to the icon URL when
        // the list is null, empty or holds only empty entries, and returns null when ad is null.
        if (ad != null) {
            List<String> imgList = ad.getImageList();
            if (imgList != null && imgList.size() > 0) {
                for (String url : imgList) {
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
            }
            return ad.getIconUrl();
        }
        return null;
    }

    @Override
    public void registerAdView(final AdViewBinder listener) {
        try{
            // Both registration forms are tried, each in its own try block, so a failure of the
            // first still lets the second run. A cast failure here occurs when the layout params
            // are not FrameLayout params. If both calls succeed, the view is registered twice.
            ad.registerView(listener, viewTag, (FrameLayout.LayoutParams) (listener.getView().getLayoutParams()));
        }catch (Exception e){
            AppLog2.logErrorWithThrowable(StringDecoder.decode(new byte[]{},149),StringDecryptor.decryptString(new byte[]{},32),e);
        }
        try{
            ad.registerView((ViewGroup) listener.getView(), viewTag, listener.getView().getLayoutParams());
        }catch (Exception e){
            AppLog2.logErrorWithThrowable(StringDecoder.decode(new byte[]{},47),StringDecoder.decode(new byte[]{},100),e);
        }
    }

    public ImageView createBitmapView(Context context, Bitmap bitmap) {
        // Builds a center-cropped image view with a fixed tag; when bitmap is null it shows a
        // solid background color instead of an image.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(StringDecryptor.decryptString(new byte[]{},228));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{},115)));
        }
        return imageView;
    }

    @Override
    public void renderAd(final AdHost adHost) {
        // A media view takes priority over any bitmap. It is first removed from its old parent,
        // because Android throws IllegalStateException when a view that already has a parent is
        // added again.
        View mediaView = ad.getMediaView();
        if (mediaView != null) {
            if (mediaView.getParent() != null) {
                ViewGroup parent = (ViewGroup) mediaView.getParent();
                parent.removeView(mediaView);
            }
            bigBitmapShown = true;
            showMediaView(mediaView);
        } else { // 图片
            String imgUrl = getImageUrl();
            // A bitmap the ad already holds is shown directly, with no registration or attach
            // here. Only the network-load path performs those steps, on success.
            if (ad.getBigBitmap() != null) {
                bigBitmapShown = true;
                showBitmap(ad.getBigBitmap());
            } else {
                // With no URL nothing is loaded, and the failure is tracked or reported depending
                // on the adInfo status. bigBitmapShown stays false, so refreshAd will do nothing.
                if (TextUtils.isEmpty(imgUrl)) {
                    if (adInfo.getStatus() != -1) {
                        adInfo.trackEvent(StringDecoder.decode(new byte[]{},222), StringDecoder.decode(new byte[]{},214), "", "");
                    } else {
                        AdItem.reportAction(adInfo.getConfigValue(StringDecoder.decode(new byte[]{},97)), AdItem.SplashActionKeys.ACTION_DOWNLOAD, adInfo.getSourceTag());
                    }
                    return;
                }

                loadImage(imgUrl, new ImageLoader.OnImageLoadListener() {

                    @Override
                    public void onError(String imageUri, String reason) {
                        // adInfo can be cleared before the load callback arrives, so both
                        // callbacks stop with a debug log when it is null.
                        if (adInfo == null) {
                            AppLog2.logDebug(StringDecoder.decode(new byte[]{},237), StringDecryptor.decryptString(new byte[]{},17));
                            return;
                        }
                        //图片加载/下载失败
                        if (adInfo.getStatus() != -1) {
                            adInfo.trackEvent(StringDecoder.decode(new byte[]{},163), reason, "", "");
                        } else {
                            AdItem.reportAction(adInfo.getConfigValue(StringDecryptor.decryptString(new byte[]{},112)), AdItem.SplashActionKeys.ACTION_DOWNLOAD, adInfo.getSourceTag());
                        }
                    }

                    @Override
                    public void onSuccess(String imageUri, Bitmap bitmap) {
                        if (adInfo == null) {
                            AppLog2.logDebug(StringDecoder.decode(new byte[]{},32), StringDecoder.decode(new byte[]{},233));
                            return;
                        }
                        // Null and recycled bitmaps are rejected, each with its own tracked event,
                        // since a recycled bitmap cannot be drawn.
                        if (bitmap == null) {
                            adInfo.trackEvent(StringDecryptor.decryptString(new byte[]{},214), StringDecryptor.decryptString(new byte[]{},213), "", "");
                            return;
                        }
                        if (bitmap.isRecycled()) {
                            adInfo.trackEvent(StringDecoder.decode(new byte[]{},229), StringDecoder.decode(new byte[]{},101), "", "");
                            return;
                        }

                        // Storing the bitmap on the ad lets a later renderAd take the held-bitmap
                        // branch instead of loading the image again.
                        ad.setBigBitmap(bitmap);
                        bigBitmapShown = true;
                        showBitmap(bitmap);

                        // Registration with the slot's binder comes before attaching to the host,
                        // which is the same order refreshAd uses.
                        if (slotConfig != null) {
                            registerAdView(slotConfig.getListener());
                        }

                        attachAdView(adHost, getSlotId());
                    }
                });
            }
        }
    }

    public void loadImage(String url, ImageLoader.OnImageLoadListener listener) {
        ImageLoader.defaultInstance().loadImage(getContext(), url, listener);
    }

    public void addAdSourceAndLogo(LinearLayout llBottom) {
        if (ad == null) {
            return;
        }

        // The source label is added only when the ad names a source, and it always sits before the
        // logo in llBottom.
        if (!TextUtils.isEmpty(ad.getAdSource())) {
            TextView textView = new TextView(getContext());
            textView.setId(R.id.tv_source);
            textView.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{},240)));
            textView.setText(ad.getAdSource());

            textView.setPadding(DensityUtil2.dpToPx(getContext(), 5), 0, DensityUtil2.dpToPx(getContext(), 5), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(10);
            textView.setText(ad.getAdSource());
            LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llBottom.addView(textView, tvlp);
        }
        //add adLogo
        int logoHeight = DensityUtil2.dpToPx(getContext(), 15);
        int logoWidth;
        ImageView adlogo = new ImageView(getContext());
        if (ad.getAdLogo() != null) {
            logoWidth = logoHeight * ad.getAdLogo().getWidth() / ad.getAdLogo().getHeight();
            adlogo.setImageBitmap(ad.getAdLogo());
        } else {
            logoWidth = DensityUtil2.dpToPx(getContext(), 30);
            adlogo.setImageResource(R.drawable.etf);
        }
        adlogo.setId(R.id.tp8);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(logoWidth, DensityUtil2.dpToPx(getContext(), 15));
        lp2.leftMargin = DensityUtil2.dpToPx(getContext(), 10);
        llBottom.addView(adlogo, lp2);
    }

    @Override
    public void refreshAd(final AdHost adHost) {
        // Re-registers and re-attaches only after a media view or bitmap has been shown; before
        // that, the image-load path performs both steps itself when it succeeds.
        if (bigBitmapShown) {
            if (slotConfig != null) {
                registerAdView(slotConfig.getListener());
            }
            attachAdView(adHost, getSlotId());
        }
    }
}
