/*
 * Receives the native ad SDK's load, no-fill, show and click callbacks for one AdItem and turns a
 * loaded response into an AdSlotConfig. On load, the first response's text, icon, ad mark image,
 * button text and images or video view are copied into the config. A close listener and a
 * view-registration callback are then attached, and the material mode decides whether the load
 * succeeds or fails. Successful configs are handed to the item and then cached in the controller's
 * mNativeBeans under the item's message id, where CloseCallback later removes them. No-fill, show
 * and click events are forwarded to the item.
 */
package ad.nativead.controller;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

import ad.bridge.AdItem;
import ad.bridge.AdManager;
import ad.model.AdSlotConfig;
import ads.config.AppLog2;
import app.bitmap.cache.ImageLoader;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.sdk.manager.SdkManager;

public class AdLoadListener implements NativeAdListener {
    /**
     * CloseCallback and RegisterCallback read both fields through this listener, so they reach the
     * same controller and item that started this request.
     */
    public final NativeAdController controller;
    public final AdItem adItem;

    public AdLoadListener(NativeAdController controller, AdItem adItem) {
        this.controller = controller;
        this.adItem = adItem;
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        // The item is marked as responded before any check, so this happens on both the success
        // path and the empty-list failure path.
        adItem.markResponded();
        if (list != null && list.size() > 0) {
            // Only the first response is used; any further entries in the list are ignored.
            NativeResponse nativeResponse = list.get(0);

            AdSlotConfig data = new AdSlotConfig(AdManager.getInstance().getApplication(), adItem);
            String adMarkUrl = nativeResponse.getAdMarkUrl();
            if (!TextUtils.isEmpty(adMarkUrl)) {
                // The ad mark image loads asynchronously, so its bitmap may be set on the config
                // after onLoadSuccess has already received the config; on error the bitmap is
                // simply left unset.
                ImageLoader.defaultInstance().load2(AdManager.getInstance().getApplication(), adMarkUrl, new ImageLoader.OnImageLoadListener() {
                    @Override
                    public void onError(String imageUri, String errorMessage) {
                        Log.e(StringDecryptor.decrypt(new byte[]{}, 84), StringDecryptor.decrypt(new byte[]{}, 82));
                    }

                    @Override
                    public void onSuccess(String imageUri, Bitmap bitmap) {
                        data.setAdMarkBitmap(bitmap);
                    }
                });
            }
            String iconUrl = nativeResponse.getIconUrl();
            // A null icon URL leaves the config's icon untouched, while an empty string is still
            // set.
            if (iconUrl != null) {
                data.setIconUrl(iconUrl);
            }
            data.setResponse(nativeResponse);
            data.setTitle(nativeResponse.getTitle());
            data.setDesc(nativeResponse.getDesc());
            // Button text is picked from the app status the response reports: 0 and 1 each get
            // their own text, and every other value shares a third.
            switch (nativeResponse.getAPPStatus()) {
                case 0:
                    data.setButtonText(StringDecryptor.decrypt(new byte[]{}, 30));
                    break;
                case 1:
                    data.setButtonText(StringDecryptor.decrypt(new byte[]{}, 82));
                    break;
                default:
                    data.setButtonText(StringDecoder.decode(new byte[]{}, 235));
                    break;
            }
            // The dismiss listener and register callback are attached before the material switch,
            // so they are in place by the time onLoadSuccess hands the config on; both keep a
            // reference to this listener.
            adItem.setDismissListener(new CloseCallback(this));


            data.setRegisterCallback(new RegisterCallback(this, data));


            // Material mode 1 needs at least one image, mode 4 is video, and every other mode
            // falls to the default branch.
            switch (nativeResponse.getMaterialMode()) {
                case 1:
                    // With no image URLs the item reports an error and returns, so onLoadSuccess
                    // is not called and nothing is cached in mNativeBeans.
                    if (nativeResponse.getImgUrl() == null || nativeResponse.getImgUrl().size() <= 0) {
                        adItem.reportError(StringDecryptor.decrypt(new byte[]{}, 137),
                                StringDecoder.decode(new byte[]{}, 169));
                        return;
                    }
                    // Render type depends on the image count: more than one URL gets one type and
                    // exactly one URL gets another; for example, three URLs take the first branch.
                    if (nativeResponse.getImgUrl().size() > 1) {
                        data.setRenderType(StringDecryptor.decrypt(new byte[]{}, 62));
                    } else if (nativeResponse.getImgUrl().size() == 1) {
                        data.setRenderType(StringDecryptor.decrypt(new byte[]{}, 186));
                    }
                    data.setImageUrls(nativeResponse.getImgUrl());
                    AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 92)
                            + adItem.getMsgId());
                    adItem.onLoadSuccess(data);
                    break;
                // 视频素材
                case 4:
                    // Cover images are optional for video; they are stored only when the list is
                    // non-empty and its first URL is non-null.
                    if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0 && nativeResponse.getImgUrl().get(0) != null) {
                        data.setImageUrls(nativeResponse.getImgUrl());
                    }
                    data.setRenderType(StringDecoder.decode(new byte[]{}, 42));
                    // The video view is built from the application context and stored as the
                    // config's media view, which NativeAdController.registerView later passes to
                    // the SDK when it registers the container.
                    NativeVideoView videoView = new NativeVideoView(SdkManager.sharedInstance().getApplication());
                    data.setMediaView(videoView);
                    // Each callback looks up the config's video listener at the time of the event,
                    // so a listener set after loading still receives later events; with none set,
                    // the events are only logged.
                    videoView.setMediaListener(new MediaListener() {
                        @Override
                        public void onVideoStart() {
                            // Video start is forwarded to the listener as a load event and then as
                            // a start-play event, in that order.
                            AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 218));
                            if (data.getVideoListener() != null) {
                                data.getVideoListener().onVideoLoad();
                                data.getVideoListener().onVideoAdStartPlay();
                            }

                        }

                        @Override
                        public void onVideoPlay() {
                            AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 92), StringDecryptor.decrypt(new byte[]{}, 223));
                            if (data.getVideoListener() != null) {
                                data.getVideoListener().onVideoAdContinuePlay();
                            }

                        }

                        @Override
                        public void onVideoPause() {
                            AppLog2.logInfo(StringDecryptor.decrypt(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 60));
                            if (data.getVideoListener() != null) {
                                data.getVideoListener().onVideoAdPaused();
                            }

                        }

                        @Override
                        public void onVideoError(VivoAdError vivoAdError) {
                            AppLog2.logVerbose(StringDecoder.decode(new byte[]{}, 224), StringDecryptor.decrypt(new byte[]{}, 159) + vivoAdError.getCode()
                                    + StringDecryptor.decrypt(new byte[]{}, 25) + vivoAdError.getMsg());
                            if (data.getVideoListener() != null) {
                                data.getVideoListener().onVideoError(vivoAdError.getCode(), vivoAdError.getMsg());
                            }

                        }

                        @Override
                        public void onVideoCompletion() {
                            AppLog2.logVerbose(StringDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 173));
                            if (data.getVideoListener() != null) {
                                data.getVideoListener().onVideoAdComplete();
                            }

                        }

                        @Override
                        public void onVideoCached() {
                            // Caching is only logged; nothing is forwarded to the video listener.
                            AppLog2.logVerbose(StringDecryptor.decrypt(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 212));
                        }

                    });
                    AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 48), StringDecryptor.decrypt(new byte[]{}, 231) + adItem.getMsgId());
                    adItem.onLoadSuccess(data);
                    break;
                default:
                    // A matching ad style sets a render type first, but the image-count checks
                    // below overwrite it whenever at least one image is present.
                    if (TextUtils.equals(adItem.getAdStyle(),
                            StringDecoder.decode(new byte[]{}, 155))) {
                        data.setRenderType(StringDecryptor.decrypt(new byte[]{}, 56));
                    }
                    if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0 && nativeResponse.getImgUrl().get(0) != null) {
                        if (nativeResponse.getImgUrl().size() > 1) {
                            data.setRenderType(StringDecryptor.decrypt(new byte[]{}, 45));
                        } else if (nativeResponse.getImgUrl().size() == 1) {
                            data.setRenderType(StringDecryptor.decrypt(new byte[]{}, 116));
                        }
                        data.setImageUrls(nativeResponse.getImgUrl());
                    } else if (!TextUtils.equals(adItem.getAdStyle(),
                            StringDecoder.decode(new byte[]{}, 201))) {
                        // This branch is reached only when there are no usable images and the ad
                        // style differs from the value checked above; for that one style, a
                        // response without images still succeeds.
                        AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 79));
                        // Failing here returns before the cache write, so the config is dropped.
                        adItem.onLoadFailed(StringDecryptor.decrypt(new byte[]{}, 174),
                                StringDecoder.decode(new byte[]{}, 225), "", "");
                        return;
                    }
                    AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 103)
                            + adItem.getMsgId());
                    adItem.onLoadSuccess(data);
                    break;

            }

            // Caching happens after onLoadSuccess and only on the three success paths; every early
            // return above skips it.
            controller.mNativeBeans.put(adItem.getMsgId(), data);
        } else {
            // A null or empty list is reported as a load failure with empty code and message
            // fields.
            AppLog2.logInfo(StringDecryptor.decrypt(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 57));
            adItem.onLoadFailed(StringDecryptor.decrypt(new byte[]{}, 139),
                    StringDecryptor.decrypt(new byte[]{}, 250), "", "");
        }

    }

    @Override
    public void onNoAD(AdError adError) {
        AppLog2.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 53),
                StringDecoder.decode(new byte[]{}, 142) + adError.getErrorCode()
                        + StringDecoder.decode(new byte[]{}, 195) + adError.getErrorMsg());
        // The SDK's numeric error code is turned into a string by concatenation and passed with
        // its message in the last two fields.
        adItem.onLoadFailed(StringDecryptor.decrypt(new byte[]{}, 119), "", "" + adError.getErrorCode(), adError.getErrorMsg());
    }

    @Override
    public void onAdShow(NativeResponse nativeResponse) {
        AppLog2.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 22),
                StringDecryptor.decrypt(new byte[]{}, 10));
        // Show and click events are forwarded to the item without touching the controller's
        // caches.
        adItem.onShow();
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {
        AppLog2.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 72),
                StringDecryptor.decrypt(new byte[]{}, 221));
        adItem.onClick();
    }
}
