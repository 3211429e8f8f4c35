/*
 * Turns an ad item into a native ad view and shows it. dispatchNativeAd looks up the item's model,
 * picks a view class from the ad type, open type and layout type, and hands it to show. show
 * attaches a close listener, stores the view by ad id and binds it to a host, either at once or
 * after 200 ms. Two SparseArrays keyed by ad id hold the shown views and the ad models; the close
 * listener removes both entries, and the close methods find views through them. showNatSplash and
 * openEmbeddedAd build their own views and reuse show.
 */
package ads.nativead.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.welrora.NativeAdActivity;

import java.util.List;

import ad.nativeview.SplashAdView;
import ad.nativeview.AdCardView;
import app.sdk.ad.core.nativeview.ImageAdView;
import adsdk.ads.core.view.nativeview.ButtonAdView;
import ad.nativeview.AdDialogView;
import ad.nativeview.NativeTemplateView;
import app.sdk.common.ui.ads.view.BannerAdView;
import ad.nativeview.SplashAdView3;
import ad.nativeview.NativeAdView2;
import ad.nativeview.NativeAdGifView;
import ad.nativeview.NativeAdBannerView;
import ad.bridge.AdManager;
import ad.bridge.AdItem;
import ad.bridge.AdHost;
import ads.overlay.view.AdEventListener;
import ads.overlay.view.CloseListener;
import ads.config.AppLog2;
import ads.config.ThreadUtils2;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.sdk.manager.SdkManager;
import ad.model.AdSlotConfig;
import ad.model.NativeAdModel;

public class NativeAdManager {


    /**
     * 原生开屏广告view
     */
    private SplashAdView3 nativeSplashView;

    /**
     * Tag passed to every AppLog2 call in this class that takes one.
     */
    public String TAG=StringDecoder.decodeString(new byte[]{},182);

    /**
     * 保存广告页面view
     */
    private SparseArray<AdEventListener> nativeViewArray = new SparseArray<>();
    /**
     * 保存广告数据
     */
    private SparseArray<NativeAdModel> nativeDataArray =new SparseArray<>();
    /**
     * 获取原生广告view
     */
    private AdEventListener getMsgViewByOpentype(Context context, AdItem
            AItem, AdSlotConfig aDParamArray) {
        AdEventListener AEL = null;
        // getOpenType must not be null, since every branch calls equals on it.
        String openType = AItem.getOpenType();
        if (openType.equals(StringDecryptor.decryptString(new byte[]{},108))) {
            AEL = new NativeAdGifView(context, aDParamArray);
        } else if (openType.equals(StringDecoder.decodeString(new byte[]{},80))) {
            AEL = new NativeAdView2(context, aDParamArray);
        } else if (openType.equals(StringDecryptor.decryptString(new byte[]{},37))) {
            AEL = new SplashAdView3(context, aDParamArray);
        } else if (openType.equals(StringDecryptor.decryptString(new byte[]{},92))) {
            // 这种类型不创建view，直接启动页面
            Intent intent = new Intent(context, NativeAdActivity.class);
            intent.putExtra(StringDecryptor.decryptString(new byte[]{},47),
                    AItem.getId());
            // The context passed in is the Application, and starting an activity from a
            // non-Activity context needs FLAG_ACTIVITY_NEW_TASK; this branch leaves AEL null, so
            // the method returns null.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (openType.equals(StringDecoder.decodeString(new byte[]{},13))) {
            // Layout type picks the view for this open type: 5 gives AdCardView, 6 to 8 give
            // BannerAdView, and any other value, such as 4 or 9, falls through to
            // NativeTemplateView.
            if (AItem.getLayoutType() == 5) {
                AEL = new AdCardView(context, aDParamArray);
            } else if (AItem.getLayoutType() > 5 && AItem.getLayoutType() < 9) {
                AEL = new BannerAdView(context, aDParamArray);
            } else {
                AEL = new NativeTemplateView(context, aDParamArray);
            }
        } else if (openType.equals(StringDecryptor.decryptString(new byte[]{},96))) {
            // Layouts 16, 17 and 18 get ImageAdView, 27 is the multi-ad case, and every other
            // layout gets AdDialogView.
            if (AItem.getLayoutType() == 17 || AItem.getLayoutType() == 18 ||
                    AItem.getLayoutType() == 16) {
                AEL = new ImageAdView(context, aDParamArray);
            } else if (AItem.getLayoutType() == 27) {// 多ad广告
                String string = AItem.getExtra(StringDecryptor.decryptString(new byte[]{},146));
                List<AdItem> splashList = AdManager.getInstance().getAdsForSlot(string);
                // The extra names another slot, whose ad list decides the view. A named slot with
                // exactly 2 ads gives SplashAdView. A list of 0 or 1 gives AdDialogView. A list of
                // 3 or more, a null list, or an empty name with 2 ads matches neither branch, so
                // the method returns null.
                if (!TextUtils.isEmpty(string) && splashList != null && splashList.size() == 2) {
                    AEL = new SplashAdView(context, string);
                } else if (splashList != null && splashList.size() < 2) {
                    AEL = new AdDialogView(context, aDParamArray);
                }
            } else {
                AEL = new AdDialogView(context, aDParamArray);
            }
        }
        return AEL;
    }


    /**
     * 获取原生广告view
     */
    private AdEventListener getMsgViewByOpentype(Context context,
                                                 List<AdItem> adParam, List<AdSlotConfig> aDParamArray) {
        for (int index = 0; index < adParam.size(); index++) {
            if (!adParam.get(index).getOpenType().equals(StringDecoder.decodeString(new byte[]{},217))) {
                return null;
            }
        }
        return null;
    }

    /**
     * 处理原生广告
     *
     * @param typeParam 广告数据
     */
    public boolean dispatchNativeAd(final AdItem typeParam, final AdHost parent) {
        AppLog2.logInfo(TAG,
                StringDecoder.decodeString(new byte[]{},217) + typeParam.getId());
        String adType = typeParam.getAdType();
        // The cast below happens before the null check; casting null is allowed, and a non-null
        // model must also be an AdSlotConfig.
        NativeAdModel adParam = AdManager.getInstance().findAdItem(typeParam);
        Application app = SdkManager.sharedInstance().getApplication();
        AdEventListener view = null;
        AdSlotConfig adParamArray = (AdSlotConfig) adParam;
        final String postion = typeParam.getPosition();

        // Without a stored model no view can be built, so the method returns false and reports
        // nothing.
        if (adParam == null) {
            AppLog2.logInfo(TAG,
                    StringDecoder.decodeString(new byte[]{},241));
            return false;
        }
        if (adType.equals(StringDecoder.decodeString(new byte[]{},142))) {
            // For this ad type, any open type other than the one constant builds a ButtonAdView.
            // Before that, one extra is copied into another key, and a fixed extra is set
            // afterwards.
            if (!typeParam.getOpenType().equals(StringDecoder.decodeString(new byte[]{},57))) {
                typeParam.setExtra(
                        StringDecoder.decodeString(new byte[]{},129),
                        typeParam.getExtra(StringDecoder.decodeString(new byte[]{},175)));
                view = new ButtonAdView(app, adParamArray);
                typeParam.setExtra(((StringDecryptor) null).decryptString(new byte[]{},104),
                        ((StringDecryptor) null).decryptString(new byte[]{},116));
            } else {
                view = getMsgViewByOpentype(app, typeParam, adParamArray);
            }
        } else if (adType.equals(((StringDecryptor) null).decryptString(new byte[]{},91))) {
            view = getMsgViewByOpentype(app, typeParam, adParamArray);
            // For this open type a null view is expected, so the method reports success instead of
            // failure.
            if (view == null && StringDecoder.decodeString(new byte[]{},199)
                    .equals(typeParam.getOpenType())) {
                return true;
            }
        } else if (adType.equals(((StringDecryptor) null).decryptString(new byte[]{},240))) {
            view = new SplashAdView3(app, adParamArray);
        } else {
            // 不支持的广告类型
            typeParam.reportStatus(((StringDecryptor) null).decryptString(new byte[]{},37),
                    StringDecoder.decodeString(new byte[]{},217) + postion);
            AppLog2.logInfo(TAG,
                    ((StringDecryptor) null).decryptString(new byte[]{},168) + postion);
            // Unsupported ad types report a status, then drop the stored model so it does not stay
            // in nativeDataArray.
            removeNativeData(typeParam.getId());
            return false;
        }

        // Any branch that built no view ends here: a status is reported and the model is
        // discarded, so a null view never reaches show.
        if (view == null) {
            typeParam.reportStatus(((StringDecryptor) null).decryptString(new byte[]{},219),
                    ((StringDecryptor) null).decryptString(new byte[]{},71));
            AppLog2.logInfo(TAG,
                    StringDecoder.decodeString(new byte[]{},103));
            removeNativeData(typeParam.getId());
            return false;
        }

        // Only the one position constant is shown at once; every other position is posted to run
        // after 200 ms, with the view captured in a final local for the Runnable.
        if (TextUtils.equals(typeParam.getPosition(),((StringDecryptor) null).decryptString(new byte[]{},19))) {
            show(typeParam, parent, view);
        } else {
            final AdEventListener finalView1 = view;
            Runnable run = new Runnable() {

                @Override
                public void run() {
                    show(typeParam, parent, finalView1);
                }
            };
            ThreadUtils2.postDelayed3(run, 200L);
        }
        return true;
    }

    private void show(AdItem typeParam, AdHost parent, AdEventListener finalView1) {
        // The listener must be set before binding, so a close during binding already clears the
        // stored entries.
        finalView1.setAdData(new CloseListener() {
            @Override
            public void onClose() {
                // Id -1 is the splash case: putBaseNativeView ignores negative ids, so there is
                // nothing to remove, and only the splash field is cleared.
                if (typeParam.getId() != -1) {
                    removeBaseNativeView(typeParam.getId());
                    removeNativeData(typeParam.getId());
                } else {
                    nativeSplashView = null;
                }
            }
        });
        putBaseNativeView(typeParam.getId(), finalView1);
        // A null parent means the host registered in AdManager for this item is used.
        if (parent != null) {
            finalView1.bindAdView(parent);
        } else {
            finalView1.bindAdView(AdManager.getInstance().getHostFor(typeParam));
        }
    }

    /**
     * 获得广告数据
     *
     * @param id 广告数据的id
     * @return 对应的广告数据，没有时为null
     */
    public Object getNativeDataById(int id) {
        Object provView = null;
        // Negative ids never reach the array and give null.
        if (id >= 0) {
            provView = nativeDataArray.get(id);
        }
        return provView;
    }

    /**
     * 获得view
     *
     * @param id view对应的id
     * @return 对应的view，没有时为null
     */
    public AdEventListener getBaseNativeViewById(int id) {
        AdEventListener provView = null;
        if (id >= 0) {
            provView = nativeViewArray.get(id);
        }
        return provView;
    }

    /**
     * 添加view
     *
     * @param id view对应的id
     * @param pv 添加的view
     */
    public void putBaseNativeView(int id, AdEventListener pv) {
        if (id >= 0) {
            nativeViewArray.put(id, pv);
        }
    }

    /**
     * 移除view
     *
     * @param id view对应的id
     */
    public void removeBaseNativeView(int id) {
        if (id >= 0) {
            nativeViewArray.remove(id);
        }
    }

    /**
     * 添加广告数据
     *
     * @param id   广告数据的Key值
     * @param para 广告数据对象实例
     */
    public void putNativeData(int id, Object para) {
        if (id >= 0) {
            // A second put for the same id is ignored, so the first model stays until
            // removeNativeData.
            if (nativeDataArray.get(id) == null) {
                nativeDataArray.put(id, (NativeAdModel) para);
            }
        }
    }

    /**
     * 通过id移除对应的广告数据
     *
     * @param id 需要移除的广告数据的id
     */
    public void removeNativeData(int id) {
        AppLog2.logDebugTraced(TAG,
                StringDecoder.decodeString(new byte[]{},3));
        // Unlike the other accessors, this one has no id >= 0 check; a negative or missing id only
        // logs and changes nothing.
        if (nativeDataArray.get(id) != null) {
            AppLog2.logDebugTraced(TAG,
                    StringDecoder.decodeString(new byte[]{},136) + id
                            +
                            StringDecryptor.decryptString(new byte[]{},132)
                            + nativeDataArray.size());
            nativeDataArray.remove(id);
            AppLog2.logDebugTraced(TAG,
                    StringDecryptor.decryptString(new byte[]{},223) + nativeDataArray.size());
        } else {
            AppLog2.logDebugTraced(TAG,
                    StringDecoder.decodeString(new byte[]{},105) + id);
        }
    }

    public void closeNativeAdById(int id) {
        AdEventListener view = getBaseNativeViewById(id);
        if (view != null) {
            // Closing is done by calling onAdShown on the stored view; nothing is removed here,
            // because the view's close listener does the removal.
            view.onAdShown();
        }
    }

    /**
     * 通过广告位id关闭原生广告
     *
     * @param plocaid 广告位id
     */
    public void closeNativeAD(String plocaid) {
        try {
            // Scans stored models in key order and closes only the first one whose slot matches
            // and whose view is still registered, then returns at once.
            for (int i = 0; i < nativeDataArray.size(); i++) {
                AdItem addATA = nativeDataArray.valueAt(i).getADParam();
                AppLog2.logDebugTraced(
                        StringDecryptor.decryptString(new byte[]{},23),
                        StringDecryptor.decryptString(new byte[]{},255) + addATA.getSlotId());
                if (TextUtils.equals(addATA.getSlot(), plocaid)
                        && nativeViewArray.get(addATA.getId()) != null) {
                    AppLog2.logEvent(
                            StringDecryptor.decryptString(new byte[]{},42),
                            StringDecryptor.decryptString(new byte[]{},213) + addATA.getId());
                    closeNativeAdById(addATA.getId());
                    return;
                }
            }
        } catch (Exception e) {
            // Any exception during the scan, such as a model with no item, is logged and
            // swallowed, so callers never see it.
            AppLog2.logErrorWithThrowable(
                    StringDecryptor.decryptString(new byte[]{},225),
                    StringDecoder.decodeString(new byte[]{},15), e);
        }
    }

    public void eventCallBack(int bHashCode, int eventType, Object retObj) {
        // Only event type 1 is handled; it forwards a click to the view stored under that id, and
        // other event types do nothing.
        AdEventListener adEventLis = nativeViewArray.get(bHashCode);
        switch (eventType) {
            case 1:
                adEventLis.onClick();
                break;
        }
    }

    public void showNatSplash(final NativeAdModel type) {
        // The previous splash view is told onAdShown before the field is replaced, so at most one
        // splash view is tracked here.
        if (nativeSplashView != null) {
            nativeSplashView.onAdShown();
        }
        AdItem addApi = type.getADParam();
        nativeSplashView = new SplashAdView3(SdkManager.sharedInstance().getApplication(),
                (AdSlotConfig) type);
        show(addApi, AdManager.getInstance().getHostFor(addApi), nativeSplashView);
    }

    public boolean openEmbeddedAd(final NativeAdModel type,
                                  final AdHost parent) {
        try {
            // The model must also be an AdSlotConfig. Any Throwable from building or showing the
            // banner is printed and turned into false.
            AdEventListener bar = new NativeAdBannerView(SdkManager.sharedInstance().getApplication(),
                    (AdSlotConfig) type);
            show(type.getADParam(), parent, bar);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean closeEmbeddedAd(final AdItem typeParam) {
        // The view is touched only when AdManager still holds an item with this id; the passed
        // item is attached to the stored one first.
        AdItem storedItem = AdManager.getInstance().getAdById(typeParam.getId());
        if (storedItem != null) {
            storedItem.attachEmbedded(typeParam);
            AdEventListener view = nativeViewArray.get(typeParam.getId());
            if (view != null) {
                view.onAdShown();
            }
        }
        return false;
    }
}
