/*
 * Loads and shows splash ads through the ad SDK, sending each SDK callback to a valid AdItem or,
 * when there is no item or its id is -1, to static splash event reports keyed by the position id.
 * loadSplash is the entry point: the first call may hold the request until 3000 ms have passed
 * since SDK init, and then fetchSplashAD builds the request and registers a listener. On ready,
 * the view is kept in mAdViewArray by item id, or in mAdView when there is no item, and passed to
 * openAd. Skip, time-over and failure all end in closeAd, which clears the stored state and the
 * shared container.
 */
package ad.nativead.controller;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import ad.bridge.AdHost;
import ad.bridge.AdItem;
import ad.bridge.AdManager;
import app.config.AdConfig;
import app.sdk.manager.SdkManager;
import ads.config.AppLog2;
import ads.config.ThreadUtils2;
import app.ads.core.common.view.AdViewUtil;
import ad.view.helper.AdSdkInitializer;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class SplashAdManager  {
    private static final String TAG = null;
    // 是否为首次加载开屏广告
    private boolean isFirstTime = true;

    /**
     * Each fetch replaces this, so only the most recent SDK splash instance is referenced here.
     */
    private UnifiedVivoSplashAd vivoSplashAd;

    /**
     * Ready view for the path without a valid item; openAd puts only this field into the
     * container, and closeAd resets it to null.
     */
    private View mAdView;
    /**
     * Ready views keyed by AdItem id, so openSplash can show a view loaded earlier; entries leave
     * only through closeAd.
     */
    private SparseArray<View> mAdViewArray = new SparseArray<>();


    /**
     * With a valid item, its map entry is removed and the item released; otherwise an INVALID
     * event is reported for posID. Either way the container is emptied and mAdView cleared, so a
     * later no-item openAd finds no stale view.
     */
    private void closeAd(final String posID, final AdItem adItem) {
        AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 120), StringDecoder.decodeString(new byte[]{}, 26));
        if (adItem!=null && adItem.getId() != -1) {
            mAdView = mAdViewArray.get(adItem.getId());
            mAdViewArray.remove(adItem.getId());
            adItem.release();
        } else {
            AdItem.reportSplashEvent(StringDecryptor.decryptString(new byte[]{}, 129), AdItem.SplashActionKeys.INVALID, posID);
        }
        AdManager.getInstance().findContainer(StringDecryptor.decryptString(new byte[]{}, 185)).removeAllViews();
        mAdView = null;
    }


    /**
     * Without a valid item, a view from AdConfig is first added to fill the container; it stays
     * there until openAd or closeAd empties the container.
     */
    private void fetchSplashAD(final Activity activity, final String posId, final AdItem adItem, final AdHost adHost) {
        if (adItem == null  || adItem.getId() == -1) {
            View adView = AdConfig.getInstance().createAdView(activity,AdConfig.getInstance().isPreloadEnabled());
            AdManager.getInstance().findContainer(StringDecoder.decodeString(new byte[]{}, 181)).addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 182), StringDecryptor.decryptString(new byte[]{}, 59) + (adItem != null ? adItem.getId() : -1));
        AdParams.Builder builder = new AdParams.Builder(posId);
        // 3000 ms is the same span that loadSplash waits after SDK init.
        builder.setFetchTimeout(3000);
        // Orientation 1 is requested for a portrait activity and 2 for any other.
        if (AdViewUtil.isPortrait(activity)) {
            builder.setSplashOrientation(1);
        } else {
            builder.setSplashOrientation(2);
        }
        // Every callback tests the same condition, a non-null item whose id is not -1, and
        // otherwise reports a static event with posId.
        vivoSplashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdClick() {
                AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 72), StringDecoder.decodeString(new byte[]{}, 190));
                if (adItem != null && adItem.getId() !=-1) {
                    adItem.onClick();
                } else {
                    AdItem.reportSplashEvent(StringDecryptor.decryptString(new byte[]{}, 227), AdItem.SplashActionKeys.CLICK, posId);
                }
            }

            @Override
            public void onAdReady(View adView) {
                AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 85), StringDecryptor.decryptString(new byte[]{}, 208));
                // The view is stored before onReady and openAd, so openSplash can still find it by
                // id later.
                if (adItem != null && adItem.getId() !=-1) {
                    mAdViewArray.put(adItem.getId(),adView);
                    adItem.onReady();
                    openAd(adView,adItem,adHost);
                } else {
                    // With a null host, openAd shows mAdView rather than its view argument, so
                    // this assignment must come before the call.
                    mAdView = adView;
                    AdItem.reportSplashEvent(StringDecryptor.decryptString(new byte[]{}, 62), AdItem.SplashActionKeys.READY, posId);
                    openAd(adView,adItem,null);
                }
            }

            @Override
            public void onAdShow() {
                AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 254), StringDecryptor.decryptString(new byte[]{}, 68));
                if (adItem != null && adItem.getId() !=-1) {
                    adItem.onShow();
                } else {
                    AdItem.reportSplashEvent(StringDecryptor.decryptString(new byte[]{}, 219), AdItem.SplashActionKeys.SHOW, posId);
                }
            }

            @Override
            public void onAdSkip() {
                AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 207), StringDecoder.decodeString(new byte[]{}, 24));
                if (adItem != null && adItem.getId() !=-1) {
                    // Skip and time-over are handled alike; on the no-item path each reports two
                    // events, DISMISS then CLOSE.
                    adItem.onClose();
                } else {
                    AdItem.reportSplashEvent(StringDecoder.decodeString(new byte[]{}, 107), AdItem.SplashActionKeys.DISMISS, posId);
                    AdItem.reportSplashEvent(StringDecoder.decodeString(new byte[]{}, 235), AdItem.SplashActionKeys.CLOSE, posId);
                }
                closeAd(posId, adItem);
            }

            @Override
            public void onAdFailed(VivoAdError e) {
                AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 108), StringDecoder.decodeString(new byte[]{}, 132) + e.getCode() + StringDecoder.decodeString(new byte[]{}, 208) + e.getMsg());
               if (adItem != null && adItem.getId() !=-1) {
                    // The error code becomes a String by concatenation with an empty string.
                    adItem.reportFailure(StringDecryptor.decryptString(new byte[]{}, 183), "", e.getCode() + "", e.getMsg());
                } else {
                    AdItem.reportSplashEvent(StringDecryptor.decryptString(new byte[]{}, 204), AdItem.SplashActionKeys.FAILED, posId);
                }
                // Closing after a failure also removes the view that was added before loading.
                closeAd(posId, adItem);
            }

            @Override
            public void onAdTimeOver() {
                AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 199), StringDecoder.decodeString(new byte[]{}, 195));
                if (adItem != null && adItem.getId() !=-1) {
                    adItem.onClose();
                } else {
                    AdItem.reportSplashEvent(StringDecoder.decodeString(new byte[]{}, 63), AdItem.SplashActionKeys.DISMISS, posId);
                    AdItem.reportSplashEvent(StringDecryptor.decryptString(new byte[]{}, 104), AdItem.SplashActionKeys.CLOSE, posId);
                }
                closeAd(posId, adItem);
            }
        }, builder.build());
        vivoSplashAd.loadAd();
    }


    /**
     * The container is emptied first, which drops the view added before loading. If either the
     * item or the host is null, mAdView goes into the container, and when it is null only a log
     * line is written. For example, a valid item with a null host takes that branch, and mAdView
     * is still null unless an earlier no-item load set it. Otherwise the host receives adView.
     */
    private void openAd(View adView, AdItem adItem, AdHost adHost) {
        AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 48), StringDecoder.decodeString(new byte[]{}, 116) + (adItem != null ? adItem.getId() : -1));
        AdManager.getInstance().findContainer(StringDecryptor.decryptString(new byte[]{}, 0)).removeAllViews();
        if (adItem == null || adHost == null) {
            if (mAdView != null) {
                try {
                    AdManager.getInstance().findContainer(StringDecryptor.decryptString(new byte[]{}, 31)).addView(mAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } catch (Exception e) {
                    // addView throws if the view already has a parent; the exception is printed
                    // and the method returns normally.
                    e.printStackTrace();
                }
            } else {
                AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 17), StringDecryptor.decryptString(new byte[]{}, 163));
            }
        } else {
            adHost.addADView(adView,StringDecoder.decodeString(new byte[]{}, 215));
        }
    }

    /**
     * Only the first call can be delayed. For example, if init was 1200 ms ago, initTime is 1200
     * and the fetch is posted after 1800 ms. If initTime is 0 or less, or 3000 or more, the fetch
     * runs at once.
     */
    public void loadSplash(final String posID, final AdItem adItem, final AdHost adHost) {
        if (isFirstTime) {
            AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 226), StringDecryptor.decryptString(new byte[]{}, 102));
            isFirstTime = false;
            // 首次请求广告时SDK可能尚未初始化完成，故延迟到初始化3秒后再请求
            long initTime = System.currentTimeMillis() - AdSdkInitializer.getInstance().getInitTime();
            if (initTime < 3000 && initTime > 0) {
                ThreadUtils2.postDelayed3(new Runnable() {
                    @Override
                    public void run() {
                        AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 233), StringDecryptor.decryptString(new byte[]{}, 171));
                        // The activity is read when the delayed task runs, not when loadSplash was
                        // called.
                        fetchSplashAD(SdkManager.sharedInstance().getActivity(), posID, adItem, adHost);
                    }
                }, 3000 - initTime);
                return;
            }
        }
        fetchSplashAD(SdkManager.sharedInstance().getActivity(), posID, adItem, adHost);
    }

    /**
     * 展示广告
     */
    public void openSplash(final AdItem adItem, final AdHost adHost) {
        // adItem must not be null, because its id is read without a check. The map entry stays
        // after showing and is removed only by closeAd.
        View adView = mAdViewArray.get(adItem.getId());
        if(adView != null) {
            openAd(adView, adItem, adHost);
        } else {
            adItem.reportError(StringDecoder.decodeString(new byte[]{}, 122), StringDecryptor.decryptString(new byte[]{}, 176), "", "");
        }
    }

    public void onResume() {
    }
    public void onPause() {
    }

    /**
     * Takes no action, so stored views leave mAdViewArray only through closeAd.
     */
    public void clearTimeOutAd(AdItem adItem) {
    }


}
