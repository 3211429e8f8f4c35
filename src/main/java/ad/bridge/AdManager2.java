/*
 * Bridges ad events between a native layer (the qmowus calls), AdManager and the app: it fans each
 * event out to registered listeners, to the matching AdController in adList and to
 * NativeAdDispatcher. fetchAd builds a request JSON through AdComponents.AdSwitch when that config
 * exists, or asks the native layer directly when it does not. It then parses the returned string
 * into AdItems and displays only the first. applicationOnCreate registers lifecycle callbacks that
 * keep activityCount and appInBackground. checkAdOnResume reads appInBackground and backgroundTime
 * to decide whether to request an ad when the app returns. closeCount, raised in onAdDisplayed and
 * lowered in onAdStatusChanged, keeps appInBackground false while close-tracked ads are open.
 */
package ad.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.sdk.core.base.singleton.BaseSingleton;
import app.download.AdComponents;
import app.ads.core.common.components.switches.AdConfig;
import ads.config.AppLog2;
import ads.config.AssetReader;
import ads.config.PayloadEncoder;
import ads.config.ThreadUtils2;
import app.ads.core.common.view.AdViewUtil;
import app.ads.core.runtime.lifecycle.ActivityTracker;
import app.settings.RemoteSettings;
import app.ads.core.runtime.store.SettingsStore;
import app.ads.module.config.AdImageLoader;
import ad.model.NativeAdModel;

import com.bridafen.qmowus;
import com.rentatec.agh.xxy.wqe.xxx.Utils;
import com.xd.xxdwyy.vivo.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton obtained through getSharedInstance. Its state is public mutable fields that the
 * lifecycle callbacks and the event methods read and write.
 */
public class AdManager2 extends BaseSingleton {

    /**
     * This class only reads it, in onActivityStopped; while true, leaving the app never sets
     * appInBackground.
     */
    public boolean resumeAdBlocked;

    /**
     * Set true when the last counted activity stops with no tracked ad open. checkAdOnResume
     * clears it, as do onActivityDestroyed at zero count and the creation of a blacklisted
     * activity.
     */
    public boolean appInBackground = false;

    /**
     * Count of displayed ads whose isCloseTracked is true and that have not yet reached
     * STATUS_OPENED; the decrement is guarded so it never goes below zero.
     */
    public int closeCount = 0;

    /**
     * Callbacks chosen by the state code passed to notifyLoadState.
     */
    public interface AdLoadListener {
        void onAdLoading();

        void onAdOpenFail(int what);

        void onAdShow();

        void onAdOpenSuccess();
    }

    /**
     * Receives every ad event this class dispatches: open and close results, clicks, status
     * changes and native loads.
     */
    public interface AdEventListener {
        void onOpenResult(AdItem adItem, AdEventType eventType, AdInfo info);

        void onClicked(AdItem adItem);

        void onStatusChanged(AdItem adItem, int status);

        void onNativeLoaded(AdItem adItem);
    }

    /**
     * Controllers are matched to an ad by content (matchesContent) or by position. Most dispatch
     * methods stop at the first match, while dispatchAdEvent loads every controller whose position
     * matches.
     */
    public final ArrayList<AdController> adList = new ArrayList<>();

    /**
     * 关键词黑名单配置
     */
    public JSONArray keywordBlacklist = null;

    /**
     * BaseSingleton keeps one instance per class; the cast relies on the instance registered for
     * AdManager2.class being of this type.
     */
    public static AdManager2 getSharedInstance() {
        return (AdManager2) getInstance(AdManager2.class);
    }

    /**
     * No remove method exists here; a listener registered twice is kept twice and called twice per
     * event.
     */
    public List<AdEventListener> eventListeners = new ArrayList<>();
    public List<AdLoadListener> loadListeners = new ArrayList<>();

    public View tipView;

    /**
     * Started minus stopped activities whose local class name passes isKeywordAllowed; blacklisted
     * activities never change it.
     */
    public int activityCount = 0;
    /**
     * Nothing in this class sets it back to false, so once a resume check marks it, every later
     * qualifying resume requests an ad.
     */
    public boolean sessionExpired = false;
    /**
     * Set by init and, if still zero, by checkAdOnResume; the 15000 ms expiry window is measured
     * from this value.
     */
    public long backgroundTime = 0;

    public AdManager2() {
        new HashMap<>();
    }

    /**
     * Same as fetchAd with templateId, noRefresh, onlyMutual and cacheOnly all zero.
     */
    public boolean requestAd(String param) {
        return fetchAd(param, 0, 0,0,0);
    }

    /**
     * Returns after logging when the model or its AdItem is null. Otherwise it stores map on the
     * AdItem as an extra and hands the model to AdManager.showAdView.
     */
    public void openAd(NativeAdModel adItem,String map) {
        AppLog2.logInfo(StringDecryptor.decryptString(new byte[] {}, 47), StringDecoder.decode(new byte[] {}, 91));
        if (adItem == null || adItem.getADParam() == null) {
            AppLog2.logInfo(StringDecoder.decode(new byte[] {}, 183),StringDecoder.decode(new byte[] {}, 53));
            return;
        }
        AdItem adParam = adItem.getADParam();
        String troubleshooting = StringDecryptor.decryptString(new byte[] {}, 177) + adParam;
        AppLog2.logInfo(StringDecryptor.decryptString(new byte[] {}, 107),troubleshooting);
        adParam.setExtra(StringDecryptor.decryptString(new byte[] {}, 136),map);
        // The host forwards view placement, the current activity and the parent lookup back to
        // AdManager, so showAdView draws on AdManager's state.
        AdManager.getInstance().showAdView(adItem, new AdViewHost() {
            @Override
            public void addADView(View adView, String dotNum) {
                AdManager.getInstance().addAdView(adView,dotNum);
            }

            @Override
            public Activity getActivity() {
                return AdManager.getInstance().getCurrentActivity();
            }

            @Override
            public ViewGroup getParent() {
                return AdManager.getInstance().getParentView(StringDecoder.decode(new byte[] {}, 25));
            }
        });
    }

    /**
     * 反射获取Activity
     */
    public Activity findTopActivity() {
        // Loads a class by name, gets an instance from its static no-argument method, and reads a
        // private map of records from it. It returns the activity held by the first record whose
        // paused flag is false.
        try {
            Class<?> activityThreadCls = Class.forName(StringDecryptor.decryptString(new byte[] {}, 49));
            // invoke with a null receiver works only because the method is static.
            Object activityThread = activityThreadCls.getMethod(StringDecryptor.decryptString(new byte[] {}, 226)).invoke(null);
            Field activitiesField = activityThreadCls.getDeclaredField(StringDecoder.decode(new byte[] {}, 159));
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            // With several unpaused records, the map's iteration order decides which activity is
            // returned.
            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordCls = activityRecord.getClass();
                Field pausedField = activityRecordCls.getDeclaredField(StringDecryptor.decryptString(new byte[] {}, 60));
                pausedField.setAccessible(true);
                // Records whose paused flag is true are skipped; if all are paused the loop ends
                // and null is returned.
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordCls.getDeclaredField(StringDecryptor.decryptString(new byte[] {}, 153));
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 处理点击行为
     */
    public void onAdClicked(AdItem adItem)
    {
        // Order matters: the native layer first, then listeners, the first matching controller,
        // the dispatcher, and last openAdUrl, which may schedule a new request.
        if(null != adItem)
        {
            qmowus.qXtDY(adItem.getAdId());
            if(this.eventListeners.size() > 0)
            {
                for(AdEventListener listener : this.eventListeners)
                {
                    listener.onClicked(adItem);
                }
            }

            /**
             * 执行点击
             */
            for(AdController controller : this.adList)
            {
                // Only the first controller whose content matches is told; others with the same
                // content are not.
                if(null != controller && adItem.matchesContent(controller.getContent()))
                {
                    controller.notifyReady();
                    break;
                }
            }

            // Notifies the dispatcher before openAdUrl, so dispatcher-side handling runs before
            // any follow-up request is scheduled.
            NativeAdDispatcher.getDefault().notifyClicked(adItem);

            //最后处理手动打开广告
            openAdUrl(adItem);
        }
    }

    /**
     * Ignores a null item or an empty placement key. Otherwise it reports the OPEN ordinal to the
     * native layer, then informs the dispatcher, the first matching controller and every listener.
     */
    public void onAdOpenResult(AdItem adItem,AdInfo adInfo)
    {
        if(null == adItem || TextUtils.isEmpty(adItem.getPlacementKey()))
        {
            return;
        }
        qmowus.DcKGEtBYZQ(adItem.getAdId(), AdEventType.OPEN.ordinal());

        NativeAdDispatcher.getDefault().notifyAdInfo(adItem,adInfo);

        for(AdController controller : this.adList)
        {
            if(null != controller && adItem.matchesContent(controller.getContent()))
            {
                controller.notifyFailed(adInfo);
                break;
            }
        }

        //分发ADEvent
        for(AdEventListener listener : this.eventListeners)
        {
            listener.onOpenResult(adItem, AdEventType.OPEN,adInfo);
        }
    }

    /**
     * adItem and its ad type must be non-null, since both are dereferenced without checks. The
     * CLOSE ordinal goes to the native layer, and listeners receive a CLOSE event with null info.
     */
    public void onAdShown(AdItem adItem)
    {
        qmowus.DcKGEtBYZQ(adItem.getAdId(), AdEventType.CLOSE.ordinal());

        NativeAdDispatcher.getDefault().isShown(adItem);

        for(AdController controller : this.adList)
        {
            if(null != controller && adItem.matchesContent(controller.getContent()))
            {
                controller.close();
                break;
            }
        }

        //分发ADEvent
        for(AdEventListener listener : this.eventListeners)
        {
            listener.onOpenResult(adItem, AdEventType.CLOSE, null);
        }

        String adType = adItem.getAdType();
        // Only for two specific ad types are the stored settings cleared after the close has been
        // dispatched.
        if (adType.equals(StringDecoder.decode(new byte[] {}, 159)) || adType.equals(StringDecryptor.decryptString(new byte[] {}, 14)))
        {
            SettingsStore.clear();
        }
    }

    /**
     * Alias of addEventListener.
     */
    public void registerEventListener(AdEventListener listener)
    {
        this.addEventListener(listener);
    }

    public void addEventListener(AdEventListener listener) {
        this.eventListeners.add(listener);
    }

    /**
     * Returns false for a risk level of 0 or for blocked types under a nonzero compliance state.
     * It returns true early for marker types, and otherwise builds and sends a request, returning
     * true once the first parsed item is handed to AdManager for display.
     */
    public boolean fetchAd(String adType, int templateId, int noRefresh, int onlyMutual, int cacheOnly) {
        String traceId = StringDecoder.decode(new byte[] {}, 15) + adType;
        AppLog2.logInfo(StringDecryptor.decryptString(new byte[] {}, 161), traceId);
        // Checked first, so a zero risk level skips every other step, including the native calls.
        if (Utils.getRiskLevel() == 0) {
            AppLog2.logInfo(StringDecoder.decode(new byte[] {}, 8), StringDecryptor.decryptString(new byte[] {}, 110));
            return false;
        }

        // The compliance block applies only to two exact ad types; all other types go on.
        if (Utils.getComplianceState() != 0 && (TextUtils.equals(adType, StringDecryptor.decryptString(new byte[] {}, 244)) || TextUtils.equals(adType, StringDecoder.decode(new byte[] {}, 95)))) {
            AppLog2.logInfo(StringDecryptor.decryptString(new byte[] {}, 117), StringDecoder.decode(new byte[] {}, 168));
            return false;
        }
        // Matches by substring, not equality: any type containing the marker triggers the native
        // call and returns true without displaying anything here.
        if (adType.contains(StringDecoder.decode(new byte[] {}, 175))) {
            qmowus.XMNAbq();
            AppLog2.logInfo(StringDecoder.decode(new byte[] {}, 57), StringDecryptor.decryptString(new byte[] {}, 237));
            return true;
        }

        String str = null;
        JSONObject adObj = null;
        // When this config is null, flag and allProc stay false and adObj stays null, so the
        // request falls to the direct native builder below.
        AdConfig adConfig = AdComponents.AdSwitch;

        boolean flag = false;
        boolean allProc = false;
        if (adConfig != null) {
            boolean isAdSwitchType = adConfig.isEnabled(adType);
            String actId = qmowus.NnEmVwcOsGvG(adType);
            // buildRequest can also return null, which sends the request down the same fallback
            // path.
            adObj = AdComponents.AdSwitch.buildRequest(actId, isAdSwitchType);
            AppLog2.logDebugTraced(StringDecoder.decode(new byte[] {}, 236), adObj != null ? adObj.toString() : "");
            flag = qmowus.jMAEbvytqEs(adType, adObj != null ? adObj.toString() : "");
            allProc = AdComponents.AdSwitch.isAllowed(isAdSwitchType, adType, actId);
            String tipMsg = StringDecoder.decode(new byte[] {}, 65) + flag + StringDecryptor.decryptString(new byte[] {}, 185) + allProc;
            AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[] {}, 25),tipMsg);
        }
        // The four numeric options are written into the request JSON under their own keys, along
        // with the type.
        if (adObj != null) {
            try {
                adObj.put(StringDecoder.decode(new byte[] {}, 165), adType);
                adObj.put(StringDecryptor.decryptString(new byte[] {}, 160), templateId);
                adObj.put(StringDecoder.decode(new byte[] {}, 120), noRefresh);
                adObj.put(StringDecoder.decode(new byte[] {}, 161), onlyMutual);
                adObj.put(StringDecoder.decode(new byte[] {}, 17), cacheOnly);
                // A specific ad type takes precedence over the flags. Otherwise one value is
                // written only when flag and allProc are both true; for example flag true and
                // allProc false takes the last branch.
                if (adType.equals(StringDecoder.decode(new byte[] {}, 69))) {
                    adObj.put(StringDecryptor.decryptString(new byte[] {}, 181), StringDecoder.decode(new byte[] {}, 196));
                } else if (flag && allProc) {
                    adObj.put(StringDecryptor.decryptString(new byte[] {}, 244), StringDecryptor.decryptString(new byte[] {}, 210));
                } else {
                    adObj.put(StringDecryptor.decryptString(new byte[] {}, 244), StringDecryptor.decryptString(new byte[] {}, 92));
                }
                // Any exception from put or from the native encoding leaves an empty string, which
                // the check below treats as a failed request.
                str = qmowus.KhOxAr(adObj.toString());
            } catch (Exception e) {
                str = "";
            }
        } else {
            try {
                // The fallback passes the same options plus a trailing 0 straight to the native
                // builder.
                str = qmowus.xGgZKP(adType,templateId,noRefresh,onlyMutual,cacheOnly,0);
            }catch (Exception e) {
                str = "";
            }
        }
        // A null or empty response ends the request with false and a log.
        if (str == null || str.length() <= 0) {
            String rv = StringDecryptor.decryptString(new byte[] {}, 33) + adType + StringDecoder.decode(new byte[] {}, 2);
            AppLog2.logInfo(StringDecoder.decode(new byte[] {}, 71),rv);
            return false;
        }
        List<AdItem> list = AdManager.getInstance().parseAds(str);
        AdItem item = null;
        // Only the first parsed item is used; the raw response string is attached to it as an
        // extra.
        if (list != null && list.size() >= 1) {
            item = list.get(0);
            item.setExtra(StringDecryptor.decryptString(new byte[] {}, 107), str);
        }
        if (item == null) {
            String rv = StringDecryptor.decryptString(new byte[] {}, 33) + adType + StringDecoder.decode(new byte[] {}, 2);
            AppLog2.logInfo(StringDecoder.decode(new byte[] {}, 71),rv);
            return false;
        }

        String logTip = StringDecryptor.decryptString(new byte[] {}, 48) + item.getAdId();
        AppLog2.logInfo(StringDecoder.decode(new byte[] {}, 34),logTip);
        // For two item types, or one request type, it reports the request type and copies the four
        // options onto the item as string extras.
        if (StringDecryptor.decryptString(new byte[] {}, 24).equals(item.getAdType()) || StringDecoder.decode(new byte[] {}, 158).equals(item.getAdType()) || adType.equals(StringDecryptor.decryptString(new byte[] {}, 153))) {
            reportEvent(adType);
            Log.i(StringDecoder.decode(new byte[] {}, 12), StringDecryptor.decryptString(new byte[] {}, 216));
            item.setExtra(StringDecoder.decode(new byte[] {}, 78), "" + templateId);
            item.setExtra(StringDecoder.decode(new byte[] {}, 199), "" + noRefresh);
            item.setExtra(StringDecryptor.decryptString(new byte[] {}, 104), "" + onlyMutual);
            item.setExtra(StringDecoder.decode(new byte[] {}, 243), "" + cacheOnly);
        }

        // The item is marked loaded before display. getSlot must be non-null because
        // equalsIgnoreCase is called on it.
        item.markLoaded();
        // The slot comparison ignores case; a matching slot gets the options copied again under a
        // second set of keys.
        if (item.getSlot().equalsIgnoreCase(StringDecoder.decode(new byte[] {}, 142))) {
            item.setExtra(StringDecoder.decode(new byte[] {}, 110), String.valueOf(templateId));
            item.setExtra(StringDecryptor.decryptString(new byte[] {}, 166), String.valueOf(noRefresh));
            item.setExtra(StringDecryptor.decryptString(new byte[] {}, 207), String.valueOf(onlyMutual));
            item.setExtra(StringDecryptor.decryptString(new byte[] {}, 228), String.valueOf(cacheOnly));
        }
        // Display position comes from AdManager; true means the display was started, not that the
        // ad was shown.
        AdManager.getInstance().displayAd(item, AdManager.getInstance().findPosition(item));
        return true;
    }

    /**
     * Hands the item to AdManager's preload without checking it.
     */
    public void cacheAd(AdItem adItem) {
        AdManager.getInstance().preload(adItem);
    }

    /**
     * Removes by equals; removing an unregistered controller changes nothing.
     */
    public void unregisterAdSlot(AdController adController) {
        this.adList.remove(adController);
    }

    /**
     * Runs only for one slot value and never for one excluded ad type. It builds a request key
     * from the placement key and, if the key passes isEventAllowed, reports the raw key and
     * requests an ad after 1500 ms.
     */
    public final void openAdUrl(AdItem adItem)
    {
        if(!TextUtils.equals(adItem.getSlot(), StringDecryptor.decryptString(new byte[]{}, 243))
        || TextUtils.equals(adItem.getAdType(), StringDecoder.decode(new byte[]{}, 35)))
        {
            return;
        }
        final String placementKey = adItem.getPlacementKey();
        AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 229) + adItem.getSlotName(), StringDecryptor.decryptString(new byte[]{}, 20) + placementKey);
        // placementKey must be non-null here, since the StringBuilder constructor throws
        // NullPointerException on null.
        final StringBuilder builder = new StringBuilder(placementKey);
        // A suffix is appended unless the key already contains the marker; an empty key stays
        // empty and is checked as such.
        if(!TextUtils.isEmpty(placementKey) && !placementKey.contains(StringDecryptor.decryptString(new byte[]{}, 31)))
        {
            builder.append(StringDecoder.decode(new byte[]{}, 234));
        }

        final String result = builder.toString();
        AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 206) + adItem.getSlotName(), StringDecoder.decode(new byte[]{}, 16) + result);
        // The gate checks the suffixed key, while reportEvent below receives the unsuffixed
        // placement key.
        if(isEventAllowed(result))
        {
            AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 41) + adItem.getSlotName(), StringDecoder.decode(new byte[]{}, 53) + placementKey + StringDecoder.decode(new byte[]{}, 255));
            //统计
            reportEvent(placementKey);

            // The request runs 1500 ms later through ThreadUtils2, with the final keys captured
            // from this call.
            ThreadUtils2.postDelayed3(new Runnable() {
                @Override
                public void run() {
                    AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 219) + adItem.getSlotName(), StringDecoder.decode(new byte[]{}, 233) + result + StringDecryptor.decryptString(new byte[]{}, 44));
                    requestAd(result);
                }
            }, 1500L);
        }
        else
        {
            AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 66) + adItem.getSlotName(), StringDecoder.decode(new byte[]{}, 12) + result + StringDecryptor.decryptString(new byte[]{}, 104));
        }
    }

    /**
     * Maps 0 to loading, 1 to show, 2 to success and 3 to fail; errorCode is used only for 3, and
     * any other state is ignored.
     */
    public void notifyLoadState(int state, int errorCode) {
        List<AdLoadListener> listeners = this.loadListeners;
        if (listeners != null) {
            for ( AdLoadListener listener: listeners) {
                switch (state) {
                    case 0: // loading
                        listener.onAdLoading();
                        break;
                    case 1: // show
                        listener.onAdShow();
                        break;
                    case 2: // success
                        listener.onAdOpenSuccess();
                        break;
                    case 3: // fail
                        listener.onAdOpenFail(errorCode);
                        break;
                }
            }
        }
    }

    /**
     * Listeners are kept in registration order and duplicates are not filtered.
     */
    public final void addLoadListener(AdLoadListener listener){
        this.loadListeners.add(listener);
    }

    /**
     * Alias of addLoadListener.
     */
    public void registerLoadListener(AdLoadListener listener){
        this.addLoadListener(listener);
    }


    /**
     * Always reports STATUS_SHOWING, whatever the item's own status is.
     */
    public void notifyAdStatusChanged(AdItem adItem) {
        for ( AdEventListener listener: this.eventListeners) {
            listener.onStatusChanged(adItem, AdItem.STATUS_SHOWING);
        }
    }

    /**
     * Listeners first receive the item's current status. STATUS_OPENED then lowers closeCount and
     * closes the embedded ad; STATUS_CLICKED loads the ad into a controller.
     */
    public void onAdStatusChanged(AdItem ad) {
        //分发通知
        if(this.eventListeners.size()>0){
            for ( AdEventListener listener: this.eventListeners)
            {
                listener.onStatusChanged(ad, ad.getStatus());
            }
        }
        String temp = StringDecryptor.decryptString(new byte[] {}, 245) + ad.getStatus();
        AppLog2.logInfo(StringDecoder.decode(new byte[] {}, 189), temp);
        if(ad.getStatus() == AdItem.STATUS_OPENED)
        {
            if(ad.isCloseTracked())
            {
                // The count never goes below zero: with closeCount at 0, another tracked open
                // leaves it at 0.
                if(closeCount>0)
                    closeCount--;
            }

            NativeAdDispatcher.getDefault().notifyEmbeddedClose(ad);
            for(AdController controller : this.adList)
            {
                if(null != controller && ad.matchesContent(controller.getContent()))
                {
                    controller.onEmbeddedClosed();
                    break;
                }
            }
        }
        else if(ad.getStatus() == AdItem.STATUS_CLICKED)
        {
            NativeAdDispatcher.getDefault().notifyAdStatusChanged(ad);
            //添加到广告控制器
            for(AdController controller : this.adList)
            {
                // Here the controller is matched by slot id against its position, not by content
                // as in the other handlers.
                if(null != controller && ad.getSlotId() == controller.getPosition())
                {
                    controller.loadIfAbsent(ad);
                    break;
                }
            }
        }
    }

    /**
     * Listeners are called even when ad is null; only the image preload is skipped for null.
     */
    public void notifyNativeLoaded(AdItem ad) {
        if(this.eventListeners.size()>0)
        {
            for ( AdEventListener listener: this.eventListeners)
            {
                listener.onNativeLoaded(ad);
            }
        }

        /**
         * 预加载图片
         */
        if(ad != null && null != ad)
        {
            AdImageLoader.loadAdImage(ad);
        }
    }

    /**
     * adItem must be non-null whenever adList has a non-null controller, because matchesContent is
     * called before the null checks below.
     */
    public void onAdDisplayed(AdItem adItem) {
        NativeAdDispatcher.getDefault().notifyShown(adItem);
        for(AdController controller : this.adList)
        {
            if(null != controller && adItem.matchesContent(controller.getContent()))
            {
                controller.onShown();
                break;
            }
        }
        // Raises closeCount only for close-tracked ads; onAdStatusChanged lowers it when the ad
        // reaches STATUS_OPENED.
        if (adItem != null && adItem.isCloseTracked()) {
            closeCount++;
        }
        // The tip overlay needs a non-empty extra and one of two ad types.
        if (adItem != null && !TextUtils.isEmpty(adItem.getExtra(StringDecryptor.decryptString(new byte[] {}, 74)))) {
            String adType = adItem.getAdType();
            if (adType.equals(StringDecoder.decode(new byte[] {}, 210)) || adType.equals(StringDecryptor.decryptString(new byte[] {}, 148))) {
                // Tries the reflective lookup first, falls back to ActivityTracker, and gives up
                // silently if neither finds an activity.
                Activity activity = findTopActivity();
                if (activity == null) {
                    activity = ActivityTracker.getInstance().getCurrentActivity();
                }
                String temp = StringDecoder.decode(new byte[] {}, 205) + activity;
                AppLog2.logInfo(StringDecoder.decode(new byte[] {}, 181), temp);
                if (activity == null) {
                    return;
                }
                // -1 is MATCH_PARENT, so the tip layout fills the activity's content area.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                // tipView keeps only the latest inflated overlay; removeTipView can remove only
                // that one.
                tipView = activity.getLayoutInflater().inflate(R.layout.kvq, null);
                TextView tipText = (TextView) tipView.findViewById(R.id.tv_tip);
                activity.addContentView(tipView, params);
                tipText.setText(adItem.getExtra(StringDecoder.decode(new byte[] {}, 85)));
            }
        }
    }

    public void preloadNative() {
        // Delegates entirely to the native layer.
        qmowus.BBYVLWiWfSpB();
    }

    public final void loadKeywordBlacklist(Context context) {
        // The asset path joins two remote setting values around a fixed middle part, so both
        // settings must be present before this runs.
        String path = RemoteSettings.getInstance().getString(StringDecryptor.decryptString(new byte[] {}, 255)) + StringDecoder.decode(new byte[] {}, 203);
        String content = AssetReader.readText(path + RemoteSettings.getInstance().getString(StringDecoder.decode(new byte[] {}, 90)), context);
        String temp = StringDecoder.decode(new byte[] {}, 86) + content;
        AppLog2.logInfo(StringDecryptor.decryptString(new byte[] {}, 111), temp);
        try {
            // With empty content the previous blacklist, null at first, is kept.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            // The asset text is decoded by PayloadEncoder before JSON parsing; only JSONException
            // is caught here.
            String json = PayloadEncoder.decode(content);
            AppLog2.logInfo(StringDecoder.decode(new byte[] {}, 19), StringDecryptor.decryptString(new byte[] {}, 81) + json);
            JSONObject object = new JSONObject(json);
            if (object.has(StringDecryptor.decryptString(new byte[] {}, 36))) {
                keywordBlacklist = object.getJSONArray(StringDecoder.decode(new byte[] {}, 67));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares case-insensitively in both directions. With entry "ad", the keyword
     * "SplashAdActivity" becomes "splashadactivity", contains it, and returns false; the keyword
     * "Ad" against entry "adview" is blocked too.
     */
    public final boolean isKeywordAllowed(String keyword) {
        String temp = StringDecryptor.decryptString(new byte[] {}, 115) + keyword;
        AppLog2.logInfo(StringDecoder.decode(new byte[] {}, 228), temp);
        // An empty keyword or a blacklist that never loaded allows everything.
        if (!TextUtils.isEmpty(keyword) && keywordBlacklist != null) {
            for (int i = 0; i < keywordBlacklist.length(); i++) {
                try {
                    keyword = keyword.toLowerCase();
                    String blocked = keywordBlacklist.getString(i).toLowerCase();
                    // Empty entries are skipped, since an empty string would be contained in every
                    // keyword.
                    if (!TextUtils.isEmpty(blocked)) {
                        if (keyword.contains(blocked) || blocked.contains(keyword)) {
                            return false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Plain lifecycle forward to AdManager.
     */
    public void activityOnCreate(Activity activity) {
        AdManager.getInstance().activityOnCreate(activity);
    }

    public void activityOnPause(Activity activity) {
        AdManager.getInstance().activityOnPause(activity);
    }

    public void activityOnResume(Activity activity) {
        AdManager.getInstance().activityOnResume(activity);
    }

    /**
     * Forwards the base-context attach to AdManager unchanged.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        AdManager.getInstance().applicationAttachBaseContext(application, context);
    }

    /**
     * The blacklist loads before the callbacks are registered, because every callback checks
     * isKeywordAllowed.
     */
    public void applicationOnCreate(Application application) {
        AdManager.getInstance().applicationOnCreate(application);
        loadKeywordBlacklist(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                // Creating a blacklisted activity while marked as in the background clears the
                // flag, so that return does not trigger a resume ad.
                if (!isKeywordAllowed(activity.getLocalClassName()) && appInBackground) {
                    appInBackground = false;
                }
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Destroying an activity while none are counted as started also clears the flag.
                if (activityCount == 0) {
                    appInBackground = false;
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {}

            @Override
            public void onActivityResumed(@NonNull Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {}

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Only allowed activities are counted; onActivityStopped applies the same test, so
                // blacklisted ones are ignored both ways.
                if (isKeywordAllowed(activity.getLocalClassName())) {
                    activityCount++;
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                if (activityCount > 0 && isKeywordAllowed(activity.getLocalClassName())) {
                    activityCount--;
                    // With count 1 and closeCount 0, stopping the last counted activity makes the
                    // count 0 and sets the flag, unless resumeAdBlocked is true.
                    if (activityCount == 0 && closeCount == 0 && !resumeAdBlocked) {
                        appInBackground = true;
                    }
                }
            }
        });
    }

    public void releaseActivity(Activity activity) {
        // Forwards to AdManager's activity destroy handling.
        AdManager.getInstance().activityOnDestroy(activity);
    }

    /**
     * Posts work 10 ms later. It loads adItem into every controller at the given position while
     * holding the adList lock, then signals the end of the embedded load with param.
     */
    public void dispatchAdEvent(final int pos, final String param, final AdItem adItem)
    {
        ThreadUtils2.postDelayed3(new Runnable() {
            @Override
            public void run() {
                synchronized (adList) {
                    for(AdController controller : adList)
                    {
                        if(null != controller && controller.getPosition() == pos)
                        {
                            controller.load(adItem);
                        }
                    }
                }

                // Runs even when no controller matched the position.
                NativeAdDispatcher.getDefault().notifyEmbeddedLoadEnd(param);
            }
        }, 10L);
    }

    /**
     * Maps episodeNum to templateId, isVip to onlyMutual and userLevel to cacheOnly, with
     * noRefresh fixed at 0.
     */
    public boolean fetchAdForSlot(String adParam, int episodeNum, int isVip,int userLevel){
        return fetchAd(adParam,episodeNum,0,isVip,userLevel);
    }

    public void init() {
        // Starts the expiry clock used by checkAdOnResume before the native init runs.
        backgroundTime = System.currentTimeMillis();
        qmowus.OQMheGCYNJB();
    }

    public void removeTipView(String adType) {
        // adType must be non-null; other types leave the overlay in place.
        if (adType.equals(StringDecryptor.decryptString(new byte[] {}, 128)) || adType.equals(StringDecoder.decode(new byte[] {}, 182))) {
            AdViewUtil.removeFromParent(tipView);
        }
    }

    /**
     * A zero risk level denies every event before the native layer is asked.
     */
    public boolean isEventAllowed(String event) {
        if (Utils.getRiskLevel() == 0) {
            AppLog2.logInfo(StringDecoder.decode(new byte[] {}, 190), StringDecoder.decode(new byte[] {}, 179));
            return false;
        }
        return qmowus.dEMzmbBNNPZbUWXz(event);
    }

    public void reportEvent(String event) {
        // Passes the event straight to the native layer.
        qmowus.qobhbTB(event);
    }

    /**
     * The first matching controller is told before the dispatcher; adItem must be non-null when a
     * controller is present.
     */
    public void onAdError(AdItem adItem, AdInfo adInfo) {
        for(AdController controller : this.adList)
        {
            if(null != controller && adItem.matchesContent(controller.getContent()))
            {
                controller.onError(adInfo);
                break;
            }
        }
        NativeAdDispatcher.getDefault().notifyError(adItem, adInfo);
    }

    public void checkAdOnResume() {

        AppLog2.logInfo(StringDecoder.decode(new byte[] {}, 224), StringDecoder.decode(new byte[] {}, 21) + appInBackground);
        // The flag is cleared first, so later calls do nothing until the app goes to the
        // background again.
        if (appInBackground) {
            appInBackground = false;
            // Expiry is checked only while not yet expired, and once set it is never cleared here.
            if (!sessionExpired) {
                if (backgroundTime == 0) {
                    backgroundTime = System.currentTimeMillis();
                }
                long currentTime = System.currentTimeMillis();
                // Elapsed time counts from init, not from going to the background: init at 1000 ms
                // and a resume at 20000 ms gives 19000 ≥ 15000, which expires. A backgroundTime in
                // the future also expires.
                if ((currentTime - backgroundTime) >= 15000 || backgroundTime > System.currentTimeMillis()) {
                    sessionExpired = true;
                }
            }
            String temp = StringDecryptor.decryptString(new byte[] {}, 164) + sessionExpired;
            AppLog2.logInfo(StringDecoder.decode(new byte[] {}, 97),temp);
            // Needs expiry, event permission and a true native check; it then requests an ad and
            // preloads native ads.
            if (sessionExpired && isEventAllowed(StringDecryptor.decryptString(new byte[] {}, 31)) && qmowus.DHtAYsQkYwfUzoObBne()) {
                requestAd(StringDecoder.decode(new byte[] {}, 125));
                preloadNative();
            }
        }
    }
}
