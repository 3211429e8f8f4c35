/*
 * Prepares the image of a native ad for an AdItem and records its pixel size in that ad's params.
 * It looks up the NativeAdModel through AdManager and reports a failure when there is none. With
 * image URLs it loads the first one through ImageLoader and stores the result as the big bitmap.
 * With no URLs but an existing big bitmap, it records that bitmap's size. With neither, and also
 * no icon URL, no media view and a different render type, it reports an error.
 */
package app.ads.module.config;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import app.bitmap.cache.ImageLoader;
import ads.config.AppLog2;
import ad.bridge.AdItem;
import ad.bridge.AdManager;
import ad.model.NativeAdModel;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class AdImageLoader {

    public static void loadAdImage(final AdItem adItem) {
        // A null item returns silently, with no callback.
        if (null == adItem) {
            return;
        }
        NativeAdModel nativeAd = AdManager.getInstance().findNativeAd(adItem);
        if (null == nativeAd) {
            // 失败回调
            adItem.reportFailure(StringDecoder.decode(new byte[]{}, 82),
                    StringDecoder.decode(new byte[]{}, 163), "", "");
            return;
        }

        // Only the first URL is loaded. If none of the three branches applies, for example because
        // an icon URL is present, nothing is reported.
        if (nativeAd.getImageList() != null && nativeAd.getImageList().size() > 0) {
            final String urlStr = nativeAd.getImageList().get(0);
            ImageLoader.defaultInstance().loadImage(AdManager.getInstance().getApplication(), urlStr, new ImageLoader.OnImageLoadListener() {
                @Override
                public void onSuccess(final String url, final Bitmap bitmap) {
                    // A bitmap already set on the model wins, so a later success neither replaces
                    // it nor writes size params or logs.
                    if (bitmap != null && nativeAd.getBigBitmap() == null) {
                        nativeAd.setBigBitmap(bitmap);
                        // Sizes go into the params of the model's own AdItem, which can be a
                        // different object from the adItem argument used for the logs and error
                        // reports.
                        AdItem item = nativeAd.getADParam();
                        if (null != item) {
                            HashMap<String, String> params = item.getParams();
                            if (null != params) {
                                // Sizes are stored as decimal pixel text, so a 640×360 bitmap adds
                                // "640" and "360".
                                String width_px = String.valueOf(bitmap.getWidth());
                                params.put(StringDecoder.decode(new byte[]{}, 172), width_px);
                                String height_px = String.valueOf(bitmap.getHeight());
                                params.put(StringDecryptor.decode(new byte[]{}, 122), height_px);

                                String info_format = StringDecryptor.decode(new byte[]{}, 176) + adItem.getAdId()
                                        + StringDecoder.decode(new byte[]{}, 124) + adItem.getAdSlot();
                                AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 6), info_format);
                                String info = StringDecoder.decode(new byte[]{}, 79) + bitmap.getWidth()
                                        + StringDecryptor.decode(new byte[]{}, 9) + bitmap.getHeight();
                                AppLog2.logInfo(StringDecryptor.decode(new byte[]{}, 8), info);
                            }
                        }
                    }
                }

                // Load errors are reported through the adItem argument, with the URL and the
                // message joined into one detail string.
                @Override
                public void onError(final String url, final String errorMsg) {
                    // 失败回调
                    adItem.reportError(StringDecryptor.decode(new byte[]{}, 17),
                            StringDecoder.decode(new byte[]{}, 127) + url
                                    + StringDecoder.decode(new byte[]{}, 111) + errorMsg, "", "");
                }
            });

        } else if (nativeAd.getBigBitmap() != null) {
            // This path records the size of the bitmap already held, without loading anything. Its
            // keys are decoded with different arguments than the ones in onSuccess.
            AdItem item = nativeAd.getADParam();
            if (null != item) {
                HashMap<String, String> params = item.getParams();
                if (null != params) {
                    String width_px = String.valueOf(nativeAd.getBigBitmap().getWidth());
                    params.put(StringDecoder.decode(new byte[]{}, 12), width_px);
                    String height_px = String.valueOf(nativeAd.getBigBitmap().getHeight());
                    params.put(StringDecoder.decode(new byte[]{}, 39), height_px);
                }
            }
        } else if (TextUtils.isEmpty(nativeAd.getIconUrl()) && nativeAd.getMediaView() == null
                && !TextUtils.equals(nativeAd.getRenderType(), StringDecryptor.decode(new byte[]{}, 119))) {
            // 失败回调
            adItem.reportError(StringDecryptor.decode(new byte[]{}, 145),
                    StringDecryptor.decode(new byte[]{}, 28), "", "");
        }
    }
}
