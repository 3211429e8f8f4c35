/*
 * Abstract base for one ad provider. It holds an optional agent for each ad kind plus an init
 * agent, and routes load, timeout, open and close requests to one agent method chosen by the
 * item's source name. loadAD keeps retrying itself on the main-thread helper until the init agent
 * reports isLoaded and no delay is set, and only then dispatches. A source name that matches no
 * branch is reported through adItem.reportError. A name that matches but whose agent is null is
 * skipped without any report. Subclasses supply getName and checkAD and may override the lifecycle
 * hooks.
 */
package app.sdk.ad.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.ad.listener.AdActionHandler;
import app.ad.listener.BaseAdTask;
import ad.bridge.AdConfig;
import ad.bridge.AdHost;
import ad.bridge.AdItem;
import app.ad.listener.AdContainer;
import app.ad.listener.AdLifecycleListener;
import app.ad.listener.AdLoader;
import app.ad.listener.AdPlaybackListener;
import app.ad.listener.AdRewardListener;
import ad.model.AdSlotConfig;
import ads.config.AppLog2;
import ads.config.ThreadUtils2;

public abstract class AdSource {
    /**
     * Set during field initialisation, before any subclass constructor body runs, so an overriding
     * getLogTag that reads subclass fields sees their default values here.
     */
    public String TAG = getLogTag();

    /**
     * Zero means no delay; loadAD multiplies this by 1000 to get milliseconds.
     */
    private int delayLoadAdTime = 0;    //延遲加載廣告時間 單位：秒

    /**
     * Each agent field may be null; every routing branch checks for null before calling.
     */
    public AdLifecycleListener baseBannerAgent;//橫幅廣告
    public AdPlaybackListener baseIntersitialAgent;//插頁广告
    public AdContainer baseSplashAgent;//開屏广告
    public AdActionHandler baseRewardVideoAgent;//視頻廣告
    public AdRewardListener baseMsgAgent;//消息广告

    /**
     * Gates loadAD and loadAdSource through its isLoaded flag; when null, the source is treated as
     * already initialised.
     */
    public AdLoader baseInitAgent;//廣告商初始化

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    /**
     * 初始化
     */
    public boolean init(Activity activity) {
        // Default returns true; subclasses override this to report their own init result.
        return true;
    }

    public void applicationOnCreate(Application application) {
    }

    public void applicationAttachBaseContext(Application application, Context base) {
    }


    public String getLogTag() {
        // Subclasses that do not override this all log under the same base-class tag.
        return AdSource.class.getSimpleName();
    }

    public abstract String getName();

    /**
     * 檢查廣告
     */
    public abstract void checkAD(AdItem adItem);

    /**
     * 載入廣告
     */
    public  void loadAD(AdItem adItem){
        // Logs the request, then either schedules a retry of this same method or routes the item
        // to an agent.
        AppLog2.logInfo(TAG, StringDecryptor.decryptString(new byte[]{}, 111) + adItem.getSourceName());
        String sourceName = adItem.getSourceName();
        // Example: if the init agent exists but is not loaded, the retry comes after 2000 ms
        // whatever the delay. If init is done and delay is 3, it comes after 3000 ms. With a null
        // init agent and a delay of 0, the item is dispatched at once.
        if(baseInitAgent!=null&&!baseInitAgent.isLoaded || delayLoadAdTime!=0){ //初始化未完成或設有延遲時，稍後重試
            AppLog2.logInfo(TAG, adItem.getAdId()+ StringDecoder.decode(new byte[]{}, 14)+adItem.getSourceName());
            // Both runnables call back into loadAD, so the init and delay checks are evaluated
            // again on every retry.
            ThreadUtils2.postDelayed3(baseInitAgent != null && !baseInitAgent.isLoaded ? new Runnable() {
                @Override
                public void run() {
                    AdSource.this.loadAD(adItem);
                }
            } : new Runnable() {
                @Override
                public void run() {
                    AdSource.this.loadAD(adItem);
                }
            }, baseInitAgent != null && !baseInitAgent.isLoaded ? 2000 : delayLoadAdTime * 1000);
            // Returning here means dispatch happens only on a pass where both conditions are
            // clear.
            return;
        }
        dispatchLoad(sourceName, adItem);
    }

    /**
     * 依廣告源名稱交由對應的廣告代理載入
     */
    private void dispatchLoad(String sourceName, AdItem adItem) {
        // The first matching name wins, so branch order matters if two decoded names are equal.
        // The branch that accepts either of two names sends both to the same message-agent call.
        if (sourceName.equals(StringDecoder.decode(new byte[]{}, 171))) {
            if (baseMsgAgent!=null)
                baseMsgAgent.onRewardClicked(adItem);
        } else if (sourceName.equals(StringDecryptor.decryptString(new byte[]{}, 220))) {
            if (baseBannerAgent!=null)
                baseBannerAgent.onAdShown(adItem);
        } else if (sourceName.equals(StringDecryptor.decryptString(new byte[]{}, 32))) {
            if (baseIntersitialAgent!=null)
                baseIntersitialAgent.onPlayError(adItem);
        } else if (sourceName.equals(StringDecryptor.decryptString(new byte[]{}, 163))) {
            if (baseSplashAgent!=null)
                baseSplashAgent.onChildAttached(adItem);
        } else if (sourceName.equals(StringDecoder.decode(new byte[]{}, 95))) {
            if (baseMsgAgent!=null)
                baseMsgAgent.onRewardFailed(adItem);
        } else if (sourceName.equals(StringDecryptor.decryptString(new byte[]{}, 145))) {
            if (baseMsgAgent!=null)
                baseMsgAgent.onRewardClosed(adItem);
        } else if (sourceName.equals(StringDecoder.decode(new byte[]{}, 43))
                || sourceName.equals(StringDecoder.decode(new byte[]{}, 14))) {
            if (baseMsgAgent!=null)
                baseMsgAgent.onRewardShown(adItem);
        } else if (sourceName.equals(StringDecoder.decode(new byte[]{}, 205))) {
            if (baseRewardVideoAgent!=null)
                baseRewardVideoAgent.onAdShown(adItem);
        } else if (sourceName.equals(StringDecoder.decode(new byte[]{}, 236))) {
            if (baseMsgAgent!=null)
                baseMsgAgent.onRewardEarned(adItem);
        } else if (sourceName.equals(StringDecryptor.decryptString(new byte[]{}, 206))) {
            if (baseIntersitialAgent!=null)
                baseIntersitialAgent.onPlayComplete(adItem);
        } else {
            // Reached only when no name matches; a matched name with a null agent reports nothing.
            adItem.reportError("", StringDecoder.decode(new byte[]{}, 64));
        }
    }

    /**
     * Chooses an agent by source name and restarts it with the item's config. Every agent field
     * type is assignable to BaseAdTask, so a single start call serves all of them.
     */
    public void clearTimeOutAd(AdItem adItem){
        AppLog2.logInfo(TAG, StringDecryptor.decryptString(new byte[]{}, 93) +adItem.getSourceName());
        String sourceName = adItem.getSourceName();
        BaseAdTask agent;
        if (sourceName.equals(StringDecryptor.decryptString(new byte[]{}, 84))
                || sourceName.equals(StringDecoder.decode(new byte[]{}, 76))
                || sourceName.equals(StringDecryptor.decryptString(new byte[]{}, 40))
                || sourceName.equals(StringDecoder.decode(new byte[]{}, 60))
                || sourceName.equals(StringDecryptor.decryptString(new byte[]{}, 87))
                || sourceName.equals(StringDecoder.decode(new byte[]{}, 202))
                || sourceName.equals(StringDecoder.decode(new byte[]{}, 119))
                || sourceName.equals(StringDecoder.decode(new byte[]{}, 56))) {
            // Eight source names share the message agent here.
            agent = baseMsgAgent;
        } else if (sourceName.equals(StringDecoder.decode(new byte[]{}, 148))) {
            agent = baseBannerAgent;
        } else if (sourceName.equals(StringDecryptor.decryptString(new byte[]{}, 208))
                || sourceName.equals(StringDecryptor.decryptString(new byte[]{}, 199))) {
            agent = baseIntersitialAgent;
        } else if (sourceName.equals(StringDecryptor.decryptString(new byte[]{}, 68))) {
            agent = baseSplashAgent;
        } else if (sourceName.equals(StringDecryptor.decryptString(new byte[]{}, 173))) {
            agent = baseRewardVideoAgent;
        } else {
            adItem.reportError("", StringDecoder.decode(new byte[]{}, 150));
            return;
        }
        // A null agent ends the call silently, unlike an unknown name, which reports an error.
        if(agent==null)
            return;
        // The config comes from the item, not from this source, so each item restarts the agent
        // with its own settings.
        agent.start(adItem.getAdConfig());
    }

    public void loadAdSource(final AdConfig adSourceRequest){
        // Starts provider initialisation only while the init agent exists and is not yet loaded,
        // so repeat calls after loading do nothing.
        if(baseInitAgent!=null && !baseInitAgent.isLoaded)
            baseInitAgent.load(adSourceRequest, new AdLoader.AdCallback() {
            });
    }

    public AdSlotConfig getNativeAd(AdItem adItem){
        // Default returns null; callers must handle null for sources with no native ads.
        return null;
    }

    public void loadAndShowAD(AdItem adItem){
    }

    /**
     * 顯示廣告
     */
    public void openAD(AdItem adItem, AdHost callback){
        // Only the banner and splash branches receive the AdHost callback; the other agents get
        // just the item.
        AppLog2.logInfo(TAG, StringDecryptor.decryptString(new byte[]{}, 92) +adItem.getSourceName());
        String sourceName = adItem.getSourceName();
        // A match on this name is accepted with no action and no error report.
        if (sourceName.equals(StringDecryptor.decryptString(new byte[]{}, 143))) {
            // 此類廣告無需處理
        } else if (sourceName.equals(StringDecryptor.decryptString(new byte[]{}, 185))) {
            if(baseBannerAgent!=null)
                baseBannerAgent.onAdError(adItem, callback);
        } else if (sourceName.equals(StringDecryptor.decryptString(new byte[]{}, 216))) {
            if(baseIntersitialAgent!=null)
                baseIntersitialAgent.onPlayPause(adItem);
        } else if (sourceName.equals(StringDecoder.decode(new byte[]{}, 16))) {
            if(baseSplashAgent!=null)
                baseSplashAgent.dispatchEvent(adItem, callback);
        } else if (sourceName.equals(StringDecoder.decode(new byte[]{}, 134))) {
            if(baseRewardVideoAgent!=null)
                baseRewardVideoAgent.onAdFailed(adItem);
        } else if (sourceName.equals(StringDecryptor.decryptString(new byte[]{}, 179))) {
            if(baseIntersitialAgent!=null)
                baseIntersitialAgent.onPlayStart(adItem);
        } else {
            adItem.reportError("", StringDecoder.decode(new byte[]{}, 11));
        }
    }


    /**
     * 關閉廣告
     */
    public void closeAD(AdItem adItem){
        // Routes a close request by source name; the splash branch releases its agent instead of
        // passing the item.
        AppLog2.logInfo(TAG, StringDecoder.decode(new byte[]{}, 176) +adItem.getSourceName());
        String sourceName = adItem.getSourceName();
        if (sourceName.equals(StringDecryptor.decryptString(new byte[]{}, 37))) {
            if(baseBannerAgent!=null)
                baseBannerAgent.onAdClosed(adItem);
        } else if (sourceName.equals(StringDecoder.decode(new byte[]{}, 74))) {
            if(baseIntersitialAgent!=null)
                baseIntersitialAgent.onPlayResume(adItem);
        } else if (sourceName.equals(StringDecryptor.decryptString(new byte[]{}, 70))) {
            if(baseSplashAgent!=null)
                baseSplashAgent.release();
        } else if (sourceName.equals(StringDecoder.decode(new byte[]{}, 248))) {
            if(baseRewardVideoAgent!=null)
                baseRewardVideoAgent.onAdClosed(adItem);
        } else if (sourceName.equals(StringDecoder.decode(new byte[]{}, 92))) {
            if(baseIntersitialAgent!=null)
                baseIntersitialAgent.onPlayProgress(adItem);
        } else {
            adItem.reportError("", StringDecryptor.decryptString(new byte[]{}, 111));
        }
    }

    public void openSplash(String sourceName, String msgName, String actionName, String erroInfo){
        // Without a splash agent the event is dropped and only a debug message is logged.
        if(baseSplashAgent!=null) {

            // Assigned on every call, so if baseInitAgent is replaced later, the splash agent
            // picks up the new one on the next event.
            baseSplashAgent.adLoader = baseInitAgent;
            baseSplashAgent.onAdEvent(sourceName, msgName, actionName, erroInfo);
        }else {
            AppLog2.logDebugTraced(TAG, StringDecoder.decode(new byte[]{}, 86));
        }
    }

    /**
     * Activity lifecycle hooks; the base versions do nothing.
     */
    public void onResume() {
    }

    public boolean onBackPressed() {
        // Returns false unless a subclass overrides it to return true.
        return false;
    }

    public void onDestroy() {
    }

    public void onPause() {
    }
}
