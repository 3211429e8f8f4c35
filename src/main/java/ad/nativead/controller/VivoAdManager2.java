/*
 * Routes ad requests for one advertising SDK to seven per-format controllers, chosen by comparing
 * the item's ad type string against fixed type strings. init() must run first: it creates the
 * controllers, forwards pause, resume and destroy of the SDK's current activity to them, and
 * registers the SDK init callback. Until the SDK reports successful initialization, loadAD queues
 * items by position id and the splash methods keep one pending item. The callback then loads the
 * pending item and replays the queue. The singleton, the controller fields, the pending item and
 * the queue are shared by all these paths.
 */
package ad.nativead.controller;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import ad.bridge.AdConfig;
import ad.bridge.AdHost;
import ad.bridge.AdItem;
import ad.bridge.AdManager;
import ad.view.helper.AdSdkInitializer;
import ads.config.AppLog2;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.sdk.manager.SdkManager;

public class VivoAdManager2 {
    public static String TAG = StringDecryptor.decryptString(new byte[]{},77);
    private static VivoAdManager2 mInstance = null;
    private final int RESUME = 1;
    private BannerAdController mVivoAgent;
    private FloatIconAdManager mVivoIconAgent;
    private PlaqueAdManager mVivoPlaqueAgent;
    private NativeAdController mVivoNativeAgent;
    private NativeAdController2 mVivoNativeMAgent;
    private RewardVideoController mVivoVideoAgent;
    private SplashAdManager mVivoSplashAgent;
    private boolean isFirstSplash = true;

    public VivoAdManager2() {
    }

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static VivoAdManager2 getInstance() {
        if (mInstance == null)
            mInstance = new VivoAdManager2();

        return mInstance;
    }

    /**
     * Holds at most one splash or template-native item waiting for SDK initialization; a second
     * request before init replaces the first, and onSuccess clears it after loading.
     */
    private AdItem splashParam;

    /**
     * Drops the item from every controller; the plaque and video controllers use discardAd and
     * removeAd rather than clearTimeOutAd. Requires init(), since every controller field is null
     * until then.
     */
    public void clearTimeOutAd(AdItem param) {
        this.mVivoAgent.clearTimeOutAd(param);
        this.mVivoSplashAgent.clearTimeOutAd(param);
        this.mVivoNativeAgent.clearTimeOutAd(param);
        this.mVivoNativeMAgent.clearTimeOutAd(param);
        this.mVivoIconAgent.clearTimeOutAd(param);
        this.mVivoPlaqueAgent.discardAd(param);
        this.mVivoVideoAgent.removeAd(param);
    }

    /**
     * Chooses the controller by ad type; two different type strings both lead to the plaque
     * controller's removeAd, and a type that matches no branch is ignored.
     */
    public void closeAD(AdItem param) {
        String type = param.getAdType();
        Log.i(StringDecryptor.decryptString(new byte[]{},101), TAG + StringDecryptor.decryptString(new byte[]{},28) + type + StringDecoder.decode(new byte[]{},234) + param.getAdStyle());
        if (type.equals(StringDecoder.decode(new byte[]{},129))) {
            mVivoAgent.closeBanner(param);
        } else if (type.equals(StringDecryptor.decryptString(new byte[]{},158))) {
            mVivoPlaqueAgent.removeAd(param);
        } else if (type.equals(StringDecoder.decode(new byte[]{},38))) {
            mVivoVideoAgent.finishAd(param);
        } else if (type.equals(StringDecoder.decode(new byte[]{},78))) {
            mVivoIconAgent.closeIconAd(param);
        } else if (type.equals(StringDecoder.decode(new byte[]{},192))) {
            mVivoPlaqueAgent.removeAd(param);
        }
    }

    /**
     * Always returns true. A second call would create fresh controllers and register one more
     * lifecycle listener on the application.
     */
    public boolean init() {
        mVivoAgent = new BannerAdController();
        mVivoNativeAgent = new NativeAdController();
        mVivoNativeMAgent = new NativeAdController2();
        mVivoIconAgent = new FloatIconAdManager();
        mVivoSplashAgent = new SplashAdManager();
        mVivoPlaqueAgent = new PlaqueAdManager();
        mVivoVideoAgent = new RewardVideoController();
        Application app = SdkManager.sharedInstance().getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Only the activity that SdkManager currently reports counts; destroying any other
                // activity leaves the controllers untouched.
                if (SdkManager.sharedInstance().getActivity() == activity) {
                    VivoAdManager2.this.onDestroy();
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (SdkManager.sharedInstance().getActivity() == activity) {
                    VivoAdManager2.this.onResume();
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (SdkManager.sharedInstance().getActivity() == activity) {
                    VivoAdManager2.this.onPause();
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
            }
        });
        //SDK初始化成功后加载等待中的广告
        AdSdkInitializer.getInstance().setInitCallback(new AdSdkInitializer.InitCallback2() {
            @Override
            public void onSuccess() {
                // The pending item is handled before the queue: a splash-type item goes to the
                // splash controller with no host, and any other type goes to the template-native
                // controller's loadMsg.
                if (VivoAdManager2.this.splashParam != null) {
                    if (TextUtils.equals(VivoAdManager2.this.splashParam.getAdType(), StringDecryptor.decryptString(new byte[]{},62))) {
                        VivoAdManager2.this.mVivoSplashAgent.loadSplash(VivoAdManager2.this.splashParam.getPosId(), VivoAdManager2.this.splashParam, null);
                    } else {
                        VivoAdManager2.this.mVivoNativeMAgent.loadMsg(VivoAdManager2.this.splashParam);
                    }
                    // Cleared so that a later success callback does not load the same item again.
                    VivoAdManager2.this.splashParam = null;
                }
                // Replays requests that loadAD queued before initialization, now passing them
                // through the normal type dispatch.
                for (Map.Entry<String, AdItem> entry : adParamMap.entrySet()) {
                    AdItem adItem = entry.getValue();
                    if (adItem != null) {
                        loadAD(adItem);
                    }
                }
                // Emptied after the replay so each queued request is loaded once per callback.
                adParamMap.clear();
            }
        });
        return true;
    }

    //初始化广告SDK
    public void initSDK(AdConfig adConfigData) {
        // Starts initialization only while the SDK is not yet initialized, using the config's app
        // id; the callback registered in init() then drains the pending requests.
        if (!AdSdkInitializer.getInstance().isInitSuccess()) {
            String appId = adConfigData.getAppId();
            AdSdkInitializer.getInstance().init(AdManager.getInstance().getApplication(), appId);
        }
    }

    /**
     * Requests waiting for initialization, keyed by position id. For example, two loadAD calls for
     * position p1 before init leave one entry, the second item, so only that one is replayed.
     */
    private Map<String, AdItem> adParamMap = new HashMap<>();
    public void loadAD(AdItem param) {
        if (param == null) {
            return;
        }
        // Before initialization the item is only queued; the success callback calls loadAD again
        // for it.
        if (!AdSdkInitializer.getInstance().isInitSuccess()) {
            Log.i(StringDecryptor.decryptString(new byte[]{},245), TAG + StringDecryptor.decryptString(new byte[]{},152) + param.getAdType());
            adParamMap.put(param.getPosId(), param);
            return;
        }
        String type = param.getAdType();
        Log.i(StringDecryptor.decryptString(new byte[]{},102), TAG + StringDecryptor.decryptString(new byte[]{},236) + type);
        // This type needs no controller: the item is prepared and marked ready directly.
        if (type.equals(StringDecryptor.decryptString(new byte[]{},19))) {
            param.prepare();
            param.markReady();
        } else if (type.equals(StringDecoder.decode(new byte[]{},105))) {
            mVivoAgent.loadBanner(param);
        } else if (type.equals(StringDecoder.decode(new byte[]{},143))
                || type.equals(StringDecoder.decode(new byte[]{},76))
                || type.equals(StringDecryptor.decryptString(new byte[]{},71))) {
            // Three type strings share the plain native controller.
            mVivoNativeAgent.loadAD(param);
        } else if (type.equals(StringDecoder.decode(new byte[]{},181))
                || type.equals(StringDecryptor.decryptString(new byte[]{},208))) {
            //加载原生信息流广告
            mVivoNativeMAgent.loadMsg(param);
        } else if (type.equals(StringDecoder.decode(new byte[]{},145))
                || type.equals(StringDecoder.decode(new byte[]{},239))) {
            // Two type strings share the plaque controller; a type matching no branch is ignored
            // without a log entry.
            mVivoPlaqueAgent.loadAd(param);
        } else if (type.equals(StringDecryptor.decryptString(new byte[]{},57))) {
            mVivoVideoAgent.loadAd(param);
        } else if (type.equals(StringDecryptor.decryptString(new byte[]{},228))) {
            mVivoIconAgent.loadIconAD(param);
        }
    }

    /**
     * The result comes only from the reward-video controller's isSkippable, whatever other ad is
     * on screen.
     */
    public boolean onBackPressed() {
        return mVivoVideoAgent.isSkippable();
    }

    /**
     * Only the native and floating-icon controllers get a destroy call.
     */
    public void onDestroy() {
        mVivoNativeAgent.onDestroy();
        mVivoIconAgent.onDestroy();
    }

    /**
     * Pause reaches the video, splash, native and template-native controllers; the banner, icon
     * and plaque controllers are not told.
     */
    public void onPause() {
        AppLog2.logInfo(StringDecoder.decode(new byte[]{},57), TAG + StringDecryptor.decryptString(new byte[]{},80));
        mVivoVideoAgent.onPause();
        mVivoSplashAgent.onPause();
        mVivoNativeAgent.onPause();
        mVivoNativeMAgent.onPause();
    }

    /**
     * Resume goes to the same four controllers that onPause notifies.
     */
    public void onResume() {
        AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{},186), TAG + StringDecoder.decode(new byte[]{},17));
        mVivoVideoAgent.onResume();
        mVivoSplashAgent.onResume();
        mVivoNativeAgent.onResume();
        mVivoNativeMAgent.onResume();
    }

    /**
     * Shows an ad that is already loaded, passing the host to the controller chosen by type.
     * Unlike loadAD, this method does not check SDK initialization first.
     */
    public void openAD(AdItem param, AdHost adHost) {
        String type = param.getAdType();
        Log.i(StringDecryptor.decryptString(new byte[]{},28), TAG + StringDecoder.decode(new byte[]{},83) + type + StringDecoder.decode(new byte[]{},167) + param.getAdStyle());
        if (type.equals(StringDecoder.decode(new byte[]{},195))) {
            mVivoSplashAgent.loadSplash(param.getPosId(), param, adHost);
        } else if (type.equals(StringDecoder.decode(new byte[]{},84))) {
            //打开信息流广告,原生模板类型
            mVivoNativeMAgent.openSplash(param, adHost);
        } else if (type.equals(StringDecoder.decode(new byte[]{},0))) {
            mVivoAgent.openBanner(param, adHost);
        } else if (type.equals(StringDecryptor.decryptString(new byte[]{},54))) {
            mVivoVideoAgent.showAd(param, adHost);
        } else if (type.equals(StringDecryptor.decryptString(new byte[]{},116))
                || type.equals(StringDecoder.decode(new byte[]{},159))) {
            mVivoPlaqueAgent.showAd(param, adHost);
        } else if (type.equals(StringDecryptor.decryptString(new byte[]{},247))) {
            mVivoIconAgent.openIconAd(param, adHost);
        }

    }

    /**
     * Acts only before initialization: it stores the item as the pending splash, adds one fixed
     * key/value entry to it, and starts initialization with the item's own app id. onSuccess then
     * loads it by its ad type.
     */
    public void openSplash(AdItem param, String adStyle) {
        if (!AdSdkInitializer.getInstance().isInitSuccess()) {
            splashParam = param;
            splashParam.putParam(StringDecryptor.decryptString(new byte[]{},147),StringDecryptor.decryptString(new byte[]{},23));
            AdSdkInitializer.getInstance().init(AdManager.getInstance().getApplication(), param.getAppId());
        }
    }

    /**
     * Builds an AdItem from the four arguments plus two fixed entries, so the item carries the
     * same fields as one arriving through loadAD.
     */
    public void openSplash(String posId, String appId, String adStyle, String adType) {
        HashMap<String, String> adMap = new HashMap<>();
        adMap.put(StringDecryptor.decryptString(new byte[]{},123), posId);
        adMap.put(StringDecoder.decode(new byte[]{},132), appId);
        adMap.put(StringDecoder.decode(new byte[]{},189), adStyle);
        adMap.put(StringDecryptor.decryptString(new byte[]{},135), adType);
        adMap.put(StringDecoder.decode(new byte[]{},186), StringDecoder.decode(new byte[]{},210));
        adMap.put(StringDecoder.decode(new byte[]{},43), StringDecoder.decode(new byte[]{},37));
        AdItem param = new AdItem(adMap);
        // Before initialization the item becomes the pending splash and initialization starts with
        // the given app id.
        if (!AdSdkInitializer.getInstance().isInitSuccess()) {
            splashParam = param;
            AdSdkInitializer.getInstance().init(AdManager.getInstance().getApplication(), appId);
        } else {
            //这是打开开屏广告
            if (adType.equals(StringDecoder.decode(new byte[]{},3))) {
                mVivoSplashAgent.loadSplash(posId, param, null);
            } else {
                // The template-native controller is created here when still null, so this path
                // also works before init() has run.
                if (mVivoNativeMAgent == null)
                    mVivoNativeMAgent = new NativeAdController2();
                //打开信息流广告,原生模板类型
                mVivoNativeMAgent.loadMsg(param);
            }
        }
    }
}
