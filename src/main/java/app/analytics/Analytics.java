/*
 * Sets up the Umeng game and analytics SDKs once, then sends event maps to them. init reads the
 * app id and push secret from manifest metadata and the channel from Utils, configures the SDK,
 * and then registers a crash client by reflection. The track methods build parameter maps through
 * buildEventParams, which adds elapsed-time and online-time values on top of buildBaseParams. They
 * pass the maps to sendEvent, which merges in common values through withCommonParams before
 * posting to MobclickAgent. The static startTime is set by init, so events tracked before init
 * measure elapsed time from zero instead of from startup.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.rentatec.agh.xxy.wqe.xxx.Utils;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import app.download.AdComponents;
import ads.config.AppLog2;
import ads.config.DeviceInfo;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.crash.client.CrashClient;
import app.sdk.manager.ReportHelper;
import app.sdk.manager.SdkManager;

public class Analytics {
    public static final String TAG = StringDecryptor.decryptString(new byte[]{}, 70);
    /**
     * Millisecond timestamp captured in init; buildEventParams subtracts it from the current time
     * to report time elapsed since initialization.
     */
    private static long startTime;
    /**
     * Replaced with a fresh value from Utils.createSessionId whenever trackEvent receives the one
     * event name it checks for.
     */
    private static String sessionId = "";
    private static boolean initialized = false;

    // U+ SDK 初始化
    public static void init(Context context) {
        // 保证只执行一次初始化
        if (initialized) {
            return;
        }
        // The flag is set before any SDK call, so an exception later in init still blocks every
        // further attempt in this process.
        initialized = true;

        startTime = System.currentTimeMillis();
        UMGameAgent.init(context);
        // The app id and push secret are read from manifest metadata and passed, together with the
        // channel, into UMConfigure.init.
        String appId = DeviceInfo.getMetaData(context, StringDecryptor.decryptString(new byte[]{}, 130));
        String pushSecret = DeviceInfo.getMetaData(context, StringDecoder.decode(new byte[]{}, 145));
        String channel = Utils.getChannel();
        AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 155), StringDecryptor.decryptString(new byte[]{}, 30) + channel);
        UMConfigure.init(context, appId, channel, UMConfigure.DEVICE_TYPE_PHONE, pushSecret);
        // Debug logging is on only when the flag is exactly 1; any other value turns SDK logging
        // off.
        boolean debug = Utils.getDebugFlag() == 1;
        AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 67), StringDecryptor.decryptString(new byte[]{}, 237) + debug);
        UMConfigure.setLogEnabled(debug);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        // The crash client is registered last, after the SDK has been configured; a failure here
        // is caught inside and does not undo the setup above.
        registerCrashClient();
    }

    private static void registerCrashClient() {
        try {
            CrashClient crashClient = new CrashClient();
            // The class and method are looked up by name, and invoke uses a null receiver, so the
            // target must be a static method taking an ICrashClient.
            Class.forName(StringDecryptor.decryptString(new byte[]{}, 128)).getMethod(StringDecoder.decode(new byte[]{}, 206), ICrashClient.class).invoke(null, crashClient);
            AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 26), StringDecryptor.decryptString(new byte[]{}, 58));
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 182) + e);
        }
    }

    /**
     * The message is always written to logcat, but it is forwarded as an event only while
     * AdComponents.attachedModule is non-null.
     */
    public static void reportMessage(String error) {
        Log.d(StringDecryptor.decryptString(new byte[]{}, 253), StringDecryptor.decryptString(new byte[]{}, 3) + error);
        if (AdComponents.attachedModule != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(StringDecryptor.decryptString(new byte[]{}, 35), error);
            params.put(StringDecryptor.decryptString(new byte[]{}, 159), StringDecryptor.decryptString(new byte[]{}, 126));
            AdComponents.attachedModule.reportEvent(StringDecryptor.decryptString(new byte[]{}, 10), params);
        }
    }

    /**
     * Events are dropped after logging when SdkManager has no context yet. A null param sends a
     * bare event with none of the common values attached.
     */
    public static void sendEvent(String eventName, Map<String, Object> param) {
        Log.i(StringDecryptor.decryptString(new byte[]{}, 37), StringDecryptor.decryptString(new byte[]{}, 184) + eventName + StringDecoder.decode(new byte[]{}, 4) + param);
        Context context = SdkManager.sharedInstance().getContext();
        if (context == null) {
            return;
        }
        if (param != null) {
            // The common values are merged into a new map, so the caller's map is left unchanged.
            Map<String, Object> send = withCommonParams(param);
            MobclickAgent.onEventObject(context, eventName, send);
        } else {
            MobclickAgent.onEvent(context, eventName);
        }
    }

    public static void trackEvent(String eventName) {
        // 特定事件时生成新的 sessionId
        if (StringDecryptor.decryptString(new byte[]{}, 121).equals(eventName)) {
            sessionId = Utils.createSessionId();
        }
        // Passing duration 0 makes buildEventParams compute the online time from ReportHelper's
        // start time.
        sendEvent(eventName, buildEventParams(eventName, 0));
    }

    public static void trackEventWithExtras(String eventName, Map<String, Object> extras) {
        HashMap<String, Object> params = buildEventParams(eventName, 0);
        if (extras != null) {
            // Extras are applied last, so they overwrite any built parameter with the same key.
            params.putAll(extras);
        }
        sendEvent(eventName, params);
    }

    public static void trackEventWithDuration(String eventName, int duration) {
        // A non-zero duration is used directly as the online time; zero falls back to the computed
        // value.
        sendEvent(eventName, buildEventParams(eventName, duration));
    }


    /**
     * The common values go in first and the extras after, so an extra with the same key wins. The
     * optional and extra values are skipped when TextUtils.isEmpty reports them null or empty.
     */
    public static HashMap<String, Object> withCommonParams(Map<String, Object> extras) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 94), Utils.getBaseValue());
        if (!TextUtils.isEmpty(Utils.getOptionalValue())) {
            params.put(StringDecryptor.decryptString(new byte[]{}, 180), Utils.getOptionalValue());
        }
        if (!TextUtils.isEmpty(Utils.getExtraValue())) {
            params.put(StringDecryptor.decryptString(new byte[]{}, 14), Utils.getExtraValue());
        }
        params.put(StringDecoder.decode(new byte[]{}, 106), Utils.getCommonValue());
        if (extras != null) {
            for (String key : extras.keySet()) {
                params.put(key, extras.get(key));
            }
        }
        return params;
    }

    private static HashMap<String, Object> buildEventParams(String eventName, int duration) {
        HashMap<String, Object> dict = buildBaseParams(null);
        // Milliseconds since init are cast to int and clamped at zero, so a clock set backwards
        // reports 0 instead of a negative value.
        int spend = (int) (System.currentTimeMillis() - startTime);
        if (spend < 0) {
            spend = 0;
        }
        dict.put(StringDecryptor.decryptString(new byte[]{}, 253), spend);
        // Integer division truncates to whole seconds: for example, 95,500 ms since ReportHelper's
        // start gives 95.
        int onlineTime = duration == 0 ? (int) ((System.currentTimeMillis() - ReportHelper.getStartTime()) / 1000) : duration;
        int maxOnlineTime = 40;
        // 在线时长超过 40 秒时按 40 秒上报
        if (onlineTime > maxOnlineTime) {
            dict.put(StringDecoder.decode(new byte[]{}, 224), maxOnlineTime);
            dict.put(StringDecoder.decode(new byte[]{}, 173), maxOnlineTime + "");
            dict.put(StringDecryptor.decryptString(new byte[]{}, 149), StringDecryptor.decryptString(new byte[]{}, 105));
        } else {
            dict.put(StringDecryptor.decryptString(new byte[]{}, 107), onlineTime);
            dict.put(StringDecryptor.decryptString(new byte[]{}, 218), onlineTime + "");
        }
        return dict;
    }

    /**
     * This has the same layering as withCommonParams, but it takes a String-valued map.
     * buildEventParams passes null, so only the common values are included there.
     */
    public static HashMap<String, Object> buildBaseParams(Map<String, String> extras) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decryptString(new byte[]{}, 111), Utils.getBaseValue());
        if (!TextUtils.isEmpty(Utils.getOptionalValue())) {
            params.put(StringDecoder.decode(new byte[]{}, 143), Utils.getOptionalValue());
        }
        if (!TextUtils.isEmpty(Utils.getExtraValue())) {
            params.put(StringDecryptor.decryptString(new byte[]{}, 221), Utils.getExtraValue());
        }
        params.put(StringDecryptor.decryptString(new byte[]{}, 236), Utils.getCommonValue());
        if (extras != null) {
            for (String key : extras.keySet()) {
                params.put(key, extras.get(key));
            }
        }
        return params;
    }
}
