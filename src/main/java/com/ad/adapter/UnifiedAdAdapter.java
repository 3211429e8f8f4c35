package com.ad.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.brarolin.SdkHelper;
import com.rentatec.agh.xxy.wqe.xxx.Utils;
import com.vivo.mobilead.unified.interstitial.InterstitialVideoActivity;
import com.vivo.mobilead.unified.reward.RewardVideoActivity;

import java.lang.ref.WeakReference;

import ad.bridge.AdConfig;
import ad.bridge.AdHost;
import ad.bridge.AdItem;
import app.sdk.ad.bridge.AdSource;
import ads.config.AppLog2;
import ads.config.ThreadUtils2;
import ad.nativead.controller.VivoAdManager2;
import app.config.ConfigLoader;
import app.sdk.manager.EventCategory;
import app.sdk.manager.EventSource;
import app.sdk.manager.SdkManager;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import org.json.JSONObject;

public class UnifiedAdAdapter extends AdSource {
    public static boolean tc_o = false;
    public static boolean ts_o = false;
    public static int vf_o;
    public static String btnCtr = "";
    public static int pf_o, pc_o;
    public static int y_btn_ctr;

    public static String shileThirdAd = "";
    public static String outShileThirdAd = "";
    public static boolean x5Open, x6Open;
    public static boolean fcOpen;
    public static boolean ct_o;
    public static int p_trans_rate;
    public static int x5_rate;
    public static int x6_rate;
    public static String ct_r = "";
    public static String ct_text = "";
    public static int vc_o;
    public static String ct_text_yuans = "";
    public static String ct_text_plaque = "";
    public static String ct_text_plaqueVideo = "";
    public static String ct_text_video = "";
    public static int ct_r_yuans, ct_r_plaque, ct_r_plaqueVideo, ct_r_video;
    public static final String adapterName = StringDecryptor.decrypt(new byte[]{}, 148);
    public static final String TAG = StringDecoder.decode(new byte[]{}, 34);
    public boolean hasInit = false;
    public static boolean isBackGoud;
    public static boolean isAcBackOpen;
    public static WeakReference<Activity> plaqueActivity;
    public static WeakReference<Activity> rewardActivity;
    public static boolean out_tc_o;
    public static boolean out_ts_o;

    @Override
    public void applicationOnCreate(Application application) {
        super.applicationOnCreate(application);
        // Tracks whether the whole app process is in the background
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event.equals(Lifecycle.Event.ON_RESUME)) {
                    isBackGoud = false;
                } else if (event.equals(Lifecycle.Event.ON_PAUSE)) {
                    isBackGoud = true;
                }
            }
        });
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                if (activity instanceof InterstitialVideoActivity) {
                    plaqueActivity = new WeakReference<>(activity);
                    AppLog2.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 71), StringDecryptor.decrypt(new byte[]{}, 70));
                } else if (activity instanceof RewardVideoActivity) {
                    AppLog2.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 45), StringDecryptor.decrypt(new byte[]{}, 60));
                    rewardActivity = new WeakReference<>(activity);
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (activity.getClass().getSimpleName().equals(StringDecryptor.decrypt(new byte[]{}, 179))) {
                    isBackGoud = true;
                    AppLog2.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 19) + isBackGoud);
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });

    }

    @Override
    public void clearTimeOutAd(AdItem adItem) {
        VivoAdManager2.getInstance().clearTimeOutAd(adItem);
    }

    @Override
    public void closeAD(AdItem adItem) {
        VivoAdManager2.getInstance().closeAD(adItem);
    }

    @Override
    public String getName() {
        return StringDecoder.decode(new byte[]{}, 145);
    }

    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        if (!hasInit) {
            VivoAdManager2.getInstance().init();
            AppLog2.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 148), StringDecryptor.decrypt(new byte[]{}, 94));
            hasInit = true;
        }
        return true;
    }

    @Override
    public void loadAD(AdItem adItem) {
        VivoAdManager2.getInstance().loadAD(adItem);
    }

    @Override
    public void openAD(AdItem adItem, AdHost adHost) {
        VivoAdManager2.getInstance().openAD(adItem, adHost);
    }

    @Override
    public void checkAD(AdItem adItem) {
    }

    @Override
    public void openSplash(String adid, String AdType, String tjAdid, String version) {
        VivoAdManager2.getInstance().openSplash(adid, AdType, tjAdid, version);
    }

    public void openSplash(AdItem adItem, String AdType) {
        VivoAdManager2.getInstance().openSplash(adItem, AdType);
    }

    @Override
    public boolean onBackPressed() {
        return VivoAdManager2.getInstance().onBackPressed();
    }

    @Override
    public void loadAdSource(AdConfig adConfig) {
        AppLog2.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 241));
        VivoAdManager2.getInstance().initSDK(adConfig);
        x5Open = SdkHelper.getJsonValue(StringDecoder.decode(new byte[]{}, 135)).equals(StringDecoder.decode(new byte[]{}, 136));
        x6Open = SdkHelper.getJsonValue(StringDecryptor.decrypt(new byte[]{}, 63)).equals(StringDecoder.decode(new byte[]{}, 226));
        fcOpen = SdkHelper.getJsonValue(StringDecoder.decode(new byte[]{}, 212)).equals(StringDecoder.decode(new byte[]{}, 103));
        ct_o = SdkHelper.getJsonValue(StringDecoder.decode(new byte[]{}, 74)).equals(StringDecoder.decode(new byte[]{}, 182));
        // Re-reads the switches once the SDK reports the matching state
        SdkManager.sharedInstance().addStateCallback(new SdkManager.StateListener() {
            @Override
            public void onEvent(EventCategory category, EventSource source) {
                if (category == EventCategory.CONFIG && source == EventSource.SERVER) {
                    x5Open = SdkHelper.getJsonValue(StringDecoder.decode(new byte[]{}, 150)).equals(StringDecoder.decode(new byte[]{}, 245));
                    x6Open = SdkHelper.getJsonValue(StringDecryptor.decrypt(new byte[]{}, 213)).equals(StringDecoder.decode(new byte[]{}, 18));
                    fcOpen = SdkHelper.getJsonValue(StringDecoder.decode(new byte[]{}, 245)).equals(StringDecryptor.decrypt(new byte[]{}, 209));
                    ct_o = SdkHelper.getJsonValue(StringDecryptor.decrypt(new byte[]{}, 190)).equals(StringDecoder.decode(new byte[]{}, 19));

                    AppLog2.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 206), x5Open ? StringDecryptor.decrypt(new byte[]{}, 31) : StringDecoder.decode(new byte[]{}, 76));
                    AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 4), fcOpen ? StringDecryptor.decrypt(new byte[]{}, 10) : StringDecryptor.decrypt(new byte[]{}, 42));
                }
            }
        });
        // Reads the extra JSON config from the SDK after a fixed delay
        ThreadUtils2.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ConfigLoader configLoader = SdkManager.sharedInstance().getConfigLoader();
                if (configLoader != null) {

                    String music_status = configLoader.getExtraInfo();
                    AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 140) + music_status);
                    if (!TextUtils.isEmpty(music_status)) {
                        try {
                            JSONObject jsonObject = new JSONObject(music_status);
                            x5_rate = jsonObject.optInt(StringDecryptor.decrypt(new byte[]{}, 96));
                            x6_rate = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 239));
                            pf_o = jsonObject.optInt(StringDecryptor.decrypt(new byte[]{}, 169));
                            pc_o = jsonObject.optInt(StringDecryptor.decrypt(new byte[]{}, 232));
                            vf_o = jsonObject.optInt(StringDecryptor.decrypt(new byte[]{}, 94));
                            ts_o = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 238), 0) != 0;
                            tc_o = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 218), 0) != 0;
                            out_ts_o = jsonObject.optInt(StringDecryptor.decrypt(new byte[]{}, 166), 0) != 0;
                            out_tc_o = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 122), 0) != 0;
                            AppLog2.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 17), StringDecryptor.decrypt(new byte[]{}, 24) + ts_o + StringDecoder.decode(new byte[]{}, 47) + tc_o + StringDecoder.decode(new byte[]{}, 96) + out_ts_o + StringDecoder.decode(new byte[]{}, 68) + out_tc_o);
                            btnCtr = jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, 145), "");
                            y_btn_ctr = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 137));
                            shileThirdAd = jsonObject.optString(StringDecoder.decode(new byte[]{}, 8), "");
                            outShileThirdAd = jsonObject.optString(StringDecoder.decode(new byte[]{}, 146), "");
                            p_trans_rate = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 45));
                            ct_r = jsonObject.optString(StringDecoder.decode(new byte[]{}, 11));
                            ct_text = jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, 34));
                            vc_o = jsonObject.optInt(StringDecryptor.decrypt(new byte[]{}, 111));
                            AppLog2.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 82) + p_trans_rate);
                            AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 223), vc_o == 1 ? StringDecoder.decode(new byte[]{}, 19) : StringDecoder.decode(new byte[]{}, 166));
                            AppLog2.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 58), pc_o == 1 ? StringDecryptor.decrypt(new byte[]{}, 215) : StringDecryptor.decrypt(new byte[]{}, 152));
                            AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 84) + shileThirdAd);
                            AppLog2.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 149) + outShileThirdAd);
                            AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 101), StringDecryptor.decrypt(new byte[]{}, 63) + pf_o);
                            AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 31) + vf_o);
                            AppLog2.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 82), StringDecryptor.decrypt(new byte[]{}, 211) + ts_o);
                            AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 80), StringDecryptor.decrypt(new byte[]{}, 94) + tc_o);
                            AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 231), StringDecryptor.decrypt(new byte[]{}, 83) + x5_rate + StringDecryptor.decrypt(new byte[]{}, 134) + x6_rate);
                            if (Utils.getStoredCount() == 1) {
                                x5_rate = 100;
                                x5Open = true;
                                AppLog2.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 130), x5Open ? StringDecryptor.decrypt(new byte[]{}, 237) : StringDecryptor.decrypt(new byte[]{}, 148) + x5_rate);
                            }
                            if (!TextUtils.isEmpty(ct_text)) {
                                JSONObject textJson = new JSONObject(ct_text);
                                ct_text_yuans = textJson.optString(StringDecoder.decode(new byte[]{}, 104));
                                ct_text_plaque = textJson.optString(StringDecryptor.decrypt(new byte[]{}, 63));
                                ct_text_plaqueVideo = textJson.optString(StringDecoder.decode(new byte[]{}, 209));
                                ct_text_video = textJson.optString(StringDecoder.decode(new byte[]{}, 132));
                                AppLog2.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 213), StringDecryptor.decrypt(new byte[]{}, 242) + ct_text_yuans);
                                AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 217), StringDecryptor.decrypt(new byte[]{}, 92) + ct_text_plaque);
                                AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 87), StringDecryptor.decrypt(new byte[]{}, 182) + ct_text_plaqueVideo);
                                AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 108) + ct_text_video);
                            }
                            if (!TextUtils.isEmpty(ct_r)) {
                                JSONObject rJson = new JSONObject(ct_r);
                                ct_r_yuans = rJson.optInt(StringDecoder.decode(new byte[]{}, 99));
                                ct_r_plaque = rJson.optInt(StringDecryptor.decrypt(new byte[]{}, 56));
                                ct_r_plaqueVideo = rJson.optInt(StringDecryptor.decrypt(new byte[]{}, 74));
                                ct_r_video = rJson.optInt(StringDecoder.decode(new byte[]{}, 7));
                                AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 229), StringDecryptor.decrypt(new byte[]{}, 125) + ct_r_yuans);
                                AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 183), StringDecryptor.decrypt(new byte[]{}, 194) + ct_r_plaque);
                                AppLog2.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 202) + ct_r_plaqueVideo);
                                AppLog2.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 226) + ct_r_video);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }
            }
        }, 7000);
    }
}
