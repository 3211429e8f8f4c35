/*
 * Maps the app's generic AnalyticsSdk callbacks onto MobclickAgent and UMGameAgent statistics
 * calls. applicationOnCreate pre-initialises UMConfigure, init runs Analytics.init once and sets
 * the inited flag, and only after that do the activity lifecycle callbacks forward anything.
 * Custom events all pass through the three-argument event method, which merges caller params with
 * base params, may turn one value into an integer, and then picks a plain or an object-valued
 * event call. Game pay, buy, use, bonus and level calls are forwarded, with pay codes remapped
 * into 1 to 99 by convertPayType.
 */
package com.GARLATIX.analytics.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.rentatec.agh.xxy.wqe.xxx.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.analytics.bridge.AnalyticsSdk;
import app.analytics.Analytics;
import ads.config.AppLog2;
import ads.config.DeviceInfo;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class StatsAdapter extends AnalyticsSdk {
    public static final String TAG = null;
    /**
     * Set by init and never cleared. onResume, onPause and onDestroy do nothing while it is false,
     * but the page, event, profile and game calls never check it.
     */
    private boolean inited = false;

    @Override
    public void applicationAttachBaseContext(Application application) {

    }

    @Override
    public void applicationOnCreate(Application application) {
        // Runs in the Application onCreate, before init. The channel value comes from
        // DeviceInfo.getMetaData and the identity from Utils.getIdentity.
        UMConfigure.preInit(application,
                DeviceInfo.getMetaData(application,
                        StringDecoder.decryptString(new byte[]{}, 12)),
                Utils.getIdentity());
    }

    @Override
    public boolean init(Context context) {
        // Analytics.init runs only on the first call, and later calls just return true. The flag
        // is set after that call, so if Analytics.init throws, inited stays false and lifecycle
        // forwarding stays off.
        if (!this.inited) {
            Analytics.init(context);
        }
        this.inited = true;
        return true;
    }

    @Override

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        if (!this.inited) {
            return;
        }

        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!this.inited) {
            return;
        }

        MobclickAgent.onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (!this.inited) {
            return;
        }

        // onKillProcess is called for every destroyed activity, not only the last one.
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void onPageStart(String activityName) {
        MobclickAgent.onPageStart(activityName);
    }

    @Override
    public void onPageEnd(String activityName) {
        MobclickAgent.onPageEnd(activityName);
    }

    @Override
    public void event(Context context, String eventId) {
        // Passes null params straight on to the map overload, so Analytics.buildBaseParams
        // receives null.
        this.event(context, eventId, ((HashMap<String, String>) null));
    }

    @Override
    public void event(Context context, String eventId, String value) {
        // The value is stored under the event id itself. For example, event(ctx, "x", "5") sends
        // {"x": "5"} plus the base params.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(eventId, value);
        this.event(context, eventId, params);
    }

    @Override
    public void event(Context context, String eventID, HashMap<String, String> event_params) {
        // This merged map is both what gets logged and what gets sent.
        HashMap<String, Object> hashObject = Analytics.buildBaseParams(event_params);
        AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 185),
                StringDecryptor.decryptString(new byte[]{}, 134) + eventID +
                        StringDecryptor.decryptString(new byte[]{}, 52) + hashObject);
        // For one specific event id whose map holds a specific key, a String value is read, a key
        // is removed and the value is put back as an int. A value that is not a numeric String
        // throws after the remove, so the map can lose that key without gaining the int one, and
        // the exception is only printed.
        if (TextUtils.equals(eventID, StringDecryptor.decryptString(new byte[]{},
                252)) && hashObject.containsKey(StringDecoder.decryptString(new byte[]{}, 255))) {
            try {
                Object obj = hashObject.get(StringDecryptor.decryptString(new byte[]{},
                        199));
                hashObject.remove(StringDecryptor.decryptString(new byte[]{}, 251));
                hashObject.put(StringDecryptor.decryptString(new byte[]{}, 133),
                        Integer.parseInt(((String) obj)));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // An empty map goes out as a plain onEvent with no attributes. Otherwise onEventObject
        // takes the Object-valued map, which keeps the integer put in above.
        if (hashObject.size() == 0) {
            MobclickAgent.onEvent(context, eventID);
        } else {
            MobclickAgent.onEventObject(context, eventID, hashObject);
        }
    }

    @Override
    public void setOpenGLContext(GL10 gl) {

    }

    @Override
    public void setDebugMode(boolean bDebugMode) {

    }

    @Override
    public void profileSignIn(String Identifier, String Provider) {
        MobclickAgent.onProfileSignIn(Identifier, Provider);
    }

    @Override
    public void profileSignIn(String Identifier) {
        MobclickAgent.onProfileSignIn(Identifier);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void finishLevel(String level, String extra) {
        // extra is not forwarded, and the same holds in failLevel.
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void failLevel(String level, String extra) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void pay(double cash, double realCash, int buyType) {
        UMGameAgent.pay(cash, realCash, StatsAdapter.convertPayType(buyType));
    }

    @Override
    public void pay(double cash, String coin, int buyType, double realCash, int channel) {
        // In this overload channel, not buyType, goes through convertPayType, and buyType is
        // passed on as given.
        UMGameAgent.pay(cash, coin, buyType, realCash, StatsAdapter.convertPayType(channel));
    }

    @Override
    public void buy(String name, int count, double money) {
        UMGameAgent.buy(name, count, money);
    }

    @Override
    public void use(String name, int count, double money) {
        UMGameAgent.use(name, count, money);
    }

    @Override
    public void bonus(double money, int channel) {
        UMGameAgent.bonus(money, channel);
    }

    @Override
    public void bonus(String name, int count, double money, int channel) {
        UMGameAgent.bonus(name, count, money, channel);
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> paramses, int intValue) {
        MobclickAgent.onEventValue(context, eventId, paramses, intValue);
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> list) {
        MobclickAgent.setFirstLaunchEvent(context, list);
    }

    /**
     * 1..29 becomes 21..49 (5 gives 25), and 100..149 becomes 50..99 (120 gives 70). Anything
     * else, including 0, negatives and 30..99, falls back to 1.
     */
    private static int convertPayType(int type) {
        int convertType = 1;

        if (type >= 1 && type <= 29) {
            // 友盟游戏统计指定的默认游戏币，值的范围为 1~99
            convertType = type + 20;
        } else if (type >= 100 && type < 100 + 50) {
            convertType = type + 50 - 100;
        }

        // Both branches already land in 1..99, so this check only ever passes their result through
        // or returns the default 1.
        if (convertType > 0 && convertType < 100) {
            return convertType;
        }
        return 1;
    }

    /**
     * Returns {device id, MAC}. Both entries stay null for a null context, and an exception on the
     * MAC lookup leaves index 0 set and index 1 null.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] resultData = new String[2];
        try {
            if (context != null) {
                resultData[0] = DeviceConfig.getDeviceIdForGeneral(context);
                resultData[1] = DeviceConfig.getMac(context);
            }
        } catch (Exception e) {
        }
        return resultData;
    }
}
