/*
 * Hosts the Unity player and bridges game code to an ad, payment, login, analytics and account
 * layer reached through the AdCallbacks singleton. Most public methods forward their arguments
 * straight to that singleton, and those that touch the UI are first posted to the main thread
 * through ThreadUtils2. Results come back as EventBus events (CdKeyRecord, EventRecord2 or plain
 * strings), which are handled on the main thread and turned into UnitySendMessage calls carrying
 * delimited strings or JSON text. Payments reported with one particular status are also kept in
 * three public pending lists until the game clears them. Activity lifecycle callbacks are mirrored
 * into an ActivityTracker, and AdCallbacks observes the Lifecycle that tracker exposes.
 */
package com.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.hgj.api.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.config.AdConfig;
import app.settings.RemoteSettings;
import app.sdk.common.ui.ads.AdComponents;
import app.sdk.common.ui.ads.view.BannerAdView;
import app.sdk.common.ui.ads.view.FloatingAdView;
import app.messaging.util.DensityUtil2;
import ads.config.AppLog2;
import ads.config.PayloadEncoder;
import ads.config.ThreadUtils2;
import app.cdkey.dialog.ActivityTracker;
import app.cdkey.dialog.AdCallbacks;
import app.cdkey.dialog.CdKeyRecord;
import app.cdkey.dialog.EventRecord2;
import app.ads.overlay.ActivityHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity activity that also acts as a LifecycleOwner by delegating to gameLifecycle. It registers
 * itself with EventBus for its whole onCreate to onDestroy span so the SDK can push results back,
 * and it keeps the per-instance state used by the hidden debug tap area and the pending payment
 * lists.
 */
public class GameActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    /**
     * Start time, in epoch milliseconds, of the current debug tap window. Its starting value of 0
     * means the first tap is always more than 2000 ms after it, so that tap opens a fresh window
     * instead of being counted.
     */
    private long clickStartTime;
    /**
     * Number of taps counted in the current window. It is set to 1 when a new window opens and
     * back to 0 once five taps have fired the debug hook.
     */
    private int clickTime;
    /**
     * Set only by init(), to the AdCallbacks singleton. onKeyDown, onKeyUp, onPause, onResume and
     * isExistModule read this field rather than calling getInstance(), so they would throw a
     * NullPointerException if they ran before onCreate has called init().
     */
    public AdCallbacks gameManager;
    /**
     * Created during construction with this activity. Every lifecycle override forwards to it, and
     * getLifecycle returns its Lifecycle, so AdCallbacks receives lifecycle events only through
     * this object once init() registers it as an observer.
     */
    public ActivityTracker gameLifecycle = new ActivityTracker(this);

    /**
     * Log tag computed once per instance from StringDecryptor and shared by most of the logging in
     * this class.
     */
    private String TAG = StringDecryptor.decryptString(new byte[]{}, 250);
    /**
     * Amounts parsed from payment results with the first recognised status, one entry per result
     * and duplicates allowed. Entries stay until ClearPayList removes them, and GetPayList returns
     * a copy.
     */
    public ArrayList<Integer> payList = new ArrayList<>();
    /**
     * One entry per recorded payment, built as order number, a fixed separator and the price text.
     * ClearTradeIdList removes entries by substring match, so the order number has to appear
     * inside the stored entry.
     */
    public ArrayList<String> tradeList = new ArrayList<>();
    /**
     * Like tradeList, but each entry also carries the trade code after a second separator, so a
     * single entry holds order number, price and code.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<>();

    /**
     * Static so it can be called without a reference to the activity instance; it goes straight to
     * the singleton.
     */
    public static void contentLayoutMoveUp() {
        AdCallbacks.getInstance().contentLayoutMoveUp();
    }

    /**
     * Reports a permission result to Unity as JSON text holding the request code, the status code
     * and an array with one object per permission. permissions and grantResults are read by the
     * same index, so grantResults must be at least as long as permissions. Any exception, such as
     * a per-permission string that fails to parse, is printed and nothing is sent, so Unity gets
     * no reply for that request.
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int status) {
        //0全部允许,1拒绝且不再询问,2拒绝,3其他请求码
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < permissions.length; i++) {
                // Each per-permission object is assembled as text, with fixed fragments around the
                // permission name and its int grant result, and is then parsed back by the
                // JSONObject constructor, so those fragments must form valid JSON around the
                // inserted values.
                String per = StringDecryptor.decryptString(new byte[]{}, 148) + permissions[i] + StringDecoder.decodeString(new byte[]{}, 238) + grantResults[i] + StringDecryptor.decryptString(new byte[]{}, 94);
                jsonArray.put(new JSONObject(per));
            }
            jsonObject.put(StringDecryptor.decryptString(new byte[]{}, 43), requestCode);
            jsonObject.put(StringDecryptor.decryptString(new byte[]{}, 176), status);
            jsonObject.put(StringDecoder.decodeString(new byte[]{}, 177), jsonArray);

            AppLog2.logDebug(TAG, StringDecoder.decodeString(new byte[]{}, 218) + jsonObject.toString());
            // UnitySendMessage delivers the string to the named method on the named Unity
            // GameObject; the JSON is passed as its toString() text.
            UnityPlayer.UnitySendMessage(StringDecryptor.decryptString(new byte[]{}, 253), StringDecoder.decodeString(new byte[]{}, 241), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the ad id unchanged to Unity. adevent calls it for records whose level is 0.
     */
    public void AdClickedCall(String strUnityid) {
        UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 8), StringDecryptor.decryptString(new byte[]{}, 94), strUnityid);
    }

    /**
     * Sends two messages for one ad result. The first is a String.format summary whose
     * placeholders take, in order, the code, the result flag, quantity, title, name, detail,
     * remark and availability. The second is the record's full toString() text.
     */
    public void AdResultCall(boolean res, CdKeyRecord adRecord) {
        String str = String.format(StringDecoder.decodeString(new byte[]{}, 179), adRecord.getCode(), res, adRecord.getQuantity(), adRecord.getTitle(), adRecord.getName(), adRecord.getDetail(), adRecord.getRemark(), adRecord.getAvailable());
        UnityPlayer.UnitySendMessage(StringDecryptor.decryptString(new byte[]{}, 69), StringDecoder.decodeString(new byte[]{}, 95), str);
        UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 198), StringDecryptor.decryptString(new byte[]{}, 126), adRecord.toString());
    }

    public boolean CDKeyIsSupport() {
        return AdCallbacks.getInstance().CDKeyIsSupport();
    }

    //清除支付情况
    public void ClearPayList(int reward) {
        // Removes only the first entry equal to reward, so with two 600 entries one stays. The
        // loop finds an index because payList.remove(int) removes by position, not by value.
        // payList.get(i) == reward unboxes the Integer, so values are compared. With no match the
        // list is unchanged.
        int i = 0;
        for (i = 0; i < payList.size(); i++) {
            if (payList.get(i) == reward) {
                payList.remove(i);
                break;
            }
        }
    }

    public void ClearTradeIdList(String tradeId) {
        // Removes only the first entry that contains tradeId as a substring. Because entries start
        // with the order number, an id of "A1" also matches an entry for order "A12" if that one
        // comes first. An empty tradeId matches the first entry in the list.
        int i = 0;
        for (i = 0; i < tradeList.size(); i++) {
            if (tradeList.get(i).contains(tradeId)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    public void ClearTradeInfoList(String outtradeno) {
        // Same first-substring-match removal as ClearTradeIdList, applied to the entries that also
        // carry the trade code.
        int i = 0;
        for (i = 0; i < tradeInfoList.size(); i++) {
            if (tradeInfoList.get(i).contains(outtradeno)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    public String[] GetLostTradeIdList() {
        // Returns a new array copied from the list, so later additions or removals do not change
        // an array already handed out. An empty list gives a zero-length array. Each entry is also
        // logged.
        String[] strArray = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            AppLog2.logDebug(TAG, StringDecryptor.decryptString(new byte[]{}, 119) + tradeList.get(i));
            strArray[i] = tradeList.get(i);

        }
        return strArray;
    }

    public String[] GetLostTradeInfoList() {
        // Copy of tradeInfoList in list order; an empty list yields a zero-length array.
        String[] strArray = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            strArray[i] = tradeInfoList.get(i);
        }
        return strArray;
    }

    public int[] GetPayList() {
        // Unboxes each stored Integer into a fresh int array, in the order the payments were
        // recorded.
        int[] reward = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            reward[i] = payList.get(i);
        }
        return reward;
    }

    public void OpenWebGLGame(String url) {
        AdCallbacks.getInstance().OpenWebGLGame(url);
    }

    //充值回调
    public void PayResultCallUnity(String status, String setPrice, String tradeCode, String outtradeno) {
        // Turns a payment result into one message for Unity and, for the first recognised status,
        // records the payment in all three pending lists. For any non-null status a message is
        // sent, and it ends with a separator followed by outtradeno.
        String msg = "";
        if (status.equals(StringDecoder.decodeString(new byte[]{}, 149))) {
            try {
                // Only whole-number price text reaches payList. For example, "600" adds 600, while
                // "6.00" throws NumberFormatException, is logged and is skipped. The two trade
                // lists below still receive their entries, so the lists can differ in length.
                int paynum = Integer.parseInt(setPrice);
                payList.add(paynum);
            } catch (NumberFormatException e) {
                AppLog2.logDebug(TAG, StringDecoder.decodeString(new byte[]{}, 1) + setPrice);
            }
            // Trade entries are recorded even when the price did not parse, so lost-order lookups
            // still see the order.
            tradeList.add(outtradeno + StringDecryptor.decryptString(new byte[]{}, 140) + setPrice);
            tradeInfoList.add(outtradeno + StringDecoder.decodeString(new byte[]{}, 127) + setPrice + StringDecryptor.decryptString(new byte[]{}, 19) + tradeCode);
            AppLog2.logDebug(TAG, StringDecryptor.decryptString(new byte[]{}, 246) + outtradeno + StringDecryptor.decryptString(new byte[]{}, 74) + setPrice + StringDecoder.decodeString(new byte[]{}, 110) + tradeCode);
            // Message body for this status: the price text, a separator, then the trade code.
            msg = setPrice + StringDecoder.decodeString(new byte[]{}, 163) + tradeCode;
        } else if (status.equals(StringDecoder.decodeString(new byte[]{}, 59))) {
            msg = setPrice + StringDecryptor.decryptString(new byte[]{}, 118) + tradeCode;
        } else if (status.equals(StringDecoder.decodeString(new byte[]{}, 87))) {
            msg = setPrice + StringDecryptor.decryptString(new byte[]{}, 181) + tradeCode;
        }

        // If the status matched none of the three values, msg is still empty and Unity receives
        // only the separator followed by the order number.
        String psrs = msg + StringDecryptor.decryptString(new byte[]{}, 7) + outtradeno;
        AppLog2.logDebug(TAG, StringDecryptor.decryptString(new byte[]{}, 145) + psrs);
        UnityPlayer.UnitySendMessage(StringDecryptor.decryptString(new byte[]{}, 71), StringDecoder.decodeString(new byte[]{}, 15), psrs);
    }

    //统计分析
    public void TJBonus(double stoneNumber, int source) {
        AdCallbacks.getInstance().bonus(stoneNumber, source);
    }

    //统计分析
    public void TJBuy(String item, int itemNumber, double priceInCoin) {
        AdCallbacks.getInstance().buy(item, itemNumber, priceInCoin);
    }

    //统计分析
    public void TJChargeResult(String result) {
        AdCallbacks.getInstance().TJChargeResult(result);
    }

    //统计分析
    public void TJCustomEvent(String eventId) {
        AdCallbacks.getInstance().TJCustomEvent(eventId);
    }

    //统计分析
    public void TJEventValue(String eventId, HashMap<String, String> dataMap, int dataAmount) {
        AdCallbacks.getInstance().TJEventValue(eventId, dataMap, dataAmount);
    }

    //统计分析
    public void TJPay(double originPrice, double coins, int source) {
        AdCallbacks.getInstance().TJPay(originPrice, coins, source);
    }

    //统计分析
    public void TJPayAndBuy(double originPrice, String item, int itemNumber, double priceInCoin, int source) {
        AdCallbacks.getInstance().TJPayAndBuy(originPrice, item, itemNumber, priceInCoin, source);
    }

    //统计分析
    public void TJPayCharge(String orderID, int money, int status) {
        // The pay type is not supplied by the caller; it is read from getDefaultPayType at the
        // moment of the call.
        AdCallbacks.getInstance().reportPayResult(orderID, AdCallbacks.getInstance().getDefaultPayType(), money, status);
    }

    //统计分析
    public void TJProfileSignIn(String identifier, String userId) {
        AdCallbacks.getInstance().profileSignIn(identifier, userId);
    }

    //统计分析
    public void TJProfileSignOff() {
        AdCallbacks.getInstance().profileSignOff();
    }

    //统计分析
    public void TJUse(String item, int itemNumber, double priceInCoin) {
        AdCallbacks.getInstance().use(item, itemNumber, priceInCoin);
    }

    public void abConfigCallUnity(String absetName) {
        // A status null here fails on equals with a NullPointerException.
        AppLog2.logDebugTraced(TAG, StringDecryptor.decryptString(new byte[]{}, 53) + absetName);
        // One specific configuration name is not echoed back. Instead it starts an AB config fetch
        // with a fixed code, and any reply arrives later through another path. Every other name is
        // sent to Unity unchanged.
        if (absetName.equals(StringDecryptor.decryptString(new byte[]{}, 104))) {
            AppLog2.logDebugTraced(TAG, StringDecryptor.decryptString(new byte[]{}, 25));
            ohayooGetAbConfig(StringDecoder.decodeString(new byte[]{}, 134));
        } else {
            UnityPlayer.UnitySendMessage(StringDecryptor.decryptString(new byte[]{}, 50), StringDecryptor.decryptString(new byte[]{}, 172), absetName);
        }
    }

    public void accountLevelUnity(String status) {
        AppLog2.logInfo(TAG, StringDecoder.decodeString(new byte[]{}, 248) + status);
        // Concatenating with "" turns a null status into the text "null" rather than passing null
        // to Unity.
        UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 160), StringDecryptor.decryptString(new byte[]{}, 238), "" + status);
    }

    //广告回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(CdKeyRecord event) {
        // Runs on the main thread through EventBus. Null events are ignored.
        if (event == null) {
            return;
        }
        String code = event.getCode();
        String from = event.getCategory();
        int result = event.getStatus();
        AppLog2.logDebug(StringDecoder.decodeString(new byte[]{}, 45), StringDecoder.decodeString(new byte[]{}, 229) + event.getLevel() + StringDecryptor.decryptString(new byte[]{}, 161) + code);

        // Level 0 means a click and only the code is forwarded. Level 3 produces a result message
        // unless the category equals one excluded value. Any other level is logged and otherwise
        // ignored.
        if (event.getLevel() == 0) {
            AdClickedCall(code);
        } else if (event.getLevel() == 3 && !from.equals(StringDecryptor.decryptString(new byte[]{}, 49))) {
            AppLog2.logDebug(StringDecoder.decodeString(new byte[]{}, 41), StringDecoder.decodeString(new byte[]{}, 77) + result);
            // Only status 0 is reported as true. Any other status, negative values included, is
            // reported as false.
            if (result == 0) {
                AdResultCall(true, event);
            } else {
                AdResultCall(false, event);
            }
        }
    }

    //主动退出游戏
    public void applicationExit() {
        // Posted through ThreadUtils2.runOnMainThread so the SDK call runs on the main thread.
        // Plain forwarders in this class instead run on whatever thread calls them.
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().applicationExit();
            }
        });
    }

    public void authCertifyCallUnity(String json) {
        // Parses a certification reply and tells Unity the ratio flag, the original JSON and a
        // permission value. Each reachable path sends a message shaped as flag, separator, json,
        // separator, value. A JSON error still sends a reply with value 0, other throwables send
        // that reply and then propagate, and an empty input sends a differently shaped message.
        try {
            AppLog2.logInfo(TAG, json);
            if (!TextUtils.isEmpty(json)) {
                // Defaults used when the keys are missing: ratio flag 1 and value 0. For example,
                // a reply without the outer key produces "1", a separator, the json, a separator
                // and "0".
                int isratio = 1;
                int can = 0;
                boolean failed = false;
                try {
                    try {
                        JSONObject resultJson = new JSONObject(json);
                        // The presence check and the read use separately produced key strings, so
                        // both must name a field that actually holds an int.
                        if (resultJson.has(StringDecoder.decodeString(new byte[]{}, 49))) {
                            isratio = resultJson.getInt(StringDecoder.decodeString(new byte[]{}, 153));
                            // The inner payload is examined only when the ratio flag reads 0.
                            if (isratio == 0 && resultJson.has(StringDecoder.decodeString(new byte[]{}, 85))) {
                                String dataJson = resultJson.getString(StringDecryptor.decryptString(new byte[]{}, 40));

                                // The inner field is stored encoded and is decoded by
                                // PayloadEncoder before it is parsed as JSON.
                                dataJson = PayloadEncoder.decode(dataJson);

                                JSONObject dataObject = new JSONObject(dataJson);
                                if (dataObject.has(StringDecoder.decodeString(new byte[]{}, 59))) {
                                    can = dataObject.getInt(StringDecoder.decodeString(new byte[]{}, 180));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A parse failure sets failed instead of returning right away. The reply
                        // below then uses whatever isratio was read before the error, so a flag of
                        // 0 can be sent together with value 0.
                        failed = true;
                        AppLog2.logInfo(TAG, StringDecryptor.decryptString(new byte[]{}, 191));
                    }
                } catch (Throwable th) {
                    // For throwables other than JSONException, such as a runtime error from the
                    // decoder, Unity still gets a reply with value 0 before the throwable is
                    // rethrown.
                    UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 227), StringDecoder.decodeString(new byte[]{}, 184), isratio + StringDecoder.decodeString(new byte[]{}, 9) + json + StringDecoder.decodeString(new byte[]{}, 30) + "0");
                    throw th;
                }
                if (failed) {
                    // The failure reply is sent and the method stops, so the success message below
                    // is not also sent.
                    UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 193), StringDecryptor.decryptString(new byte[]{}, 248), isratio + StringDecoder.decodeString(new byte[]{}, 233) + json + StringDecoder.decodeString(new byte[]{}, 127) + "0");
                    return;
                }
                UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 71), StringDecoder.decodeString(new byte[]{}, 176), isratio + StringDecoder.decodeString(new byte[]{}, 156) + json + StringDecoder.decodeString(new byte[]{}, 83) + can);
            } else {
                // Null or empty input skips parsing and sends the input between two fixed
                // fragments, without a flag or value field.
                UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 38), StringDecoder.decodeString(new byte[]{}, 113), StringDecryptor.decryptString(new byte[]{}, 222) + json + StringDecryptor.decryptString(new byte[]{}, 203));
            }
        } catch (Throwable th) {
            // Rethrows the original throwable unchanged, including checked ones, through
            // rethrowUnchecked.
            throw rethrowUnchecked(th);
        }
    }

    public int authState() {
        return AdCallbacks.getInstance().authState();
    }

    public void cashMoney(int reason, String cashId, String amount, float price, int searchType) {
        AdCallbacks.getInstance().cashMoney(reason, cashId, amount, price, searchType);
    }

    public void certification(String realName, String certifyNo) {
        AdCallbacks.getInstance().certification(realName, certifyNo);
    }

    public void checkAndShowDialogIfBlacklist() {
        AdCallbacks.getInstance().checkAndShowDialogIfBlacklist();
    }

    //获取用户是否为刘海屏。
    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return AdCallbacks.getInstance().checkHasCutout();
    }

    public void checkOrderId(String orderId) {
        AdCallbacks.getInstance().checkOrderId(orderId);
    }

    //注销账号
    public void closeAccount() {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().closeAccount();
            }
        });
    }

    public void closeAd(final String unityid) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().closeAd(unityid);
            }
        });
    }

    public void closeAutoPos(String position) {
        AdCallbacks.getInstance().closeAutoPos(position);
    }

    public void closeMSGAD(String unityid) {
        AdCallbacks.getInstance().closeMSGAD(unityid);
    }

    public String consumePayOrder(String orderid) {
        return AdCallbacks.getInstance().consumePayOrder(orderid);
    }

    public void coolSplashCallUnity(String unityid, String type) {
        AppLog2.logInfo(TAG, StringDecoder.decodeString(new byte[]{}, 3) + unityid + StringDecoder.decodeString(new byte[]{}, 235) + type);
        UnityPlayer.UnitySendMessage(StringDecryptor.decryptString(new byte[]{}, 27), StringDecoder.decodeString(new byte[]{}, 55), unityid + StringDecryptor.decryptString(new byte[]{}, 134) + type);
    }

    public void d(String spliceTag, String str) {
        AdCallbacks.getInstance().d(spliceTag, str);
    }

    public void downloadApp(String packetName) {
        AdCallbacks.getInstance().downloadApp(packetName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventRecord2 eventRecord2) {
        if (eventRecord2 != null) {

            Object[] obj = eventRecord2.getParams();
            switch (eventRecord2.getEventId()) {
                // Id 0 is posted by login() with only the boolean result.
                case 0: {
                    loginResultCallUnity((boolean) obj[0]);
                    return;
                }
                // Ids 1 and 2 are posted by getUserInfo and loginAndGetUserInfo, and both carry a
                // boolean result and the data string.
                case 1:
                case 2: {
                    getUserInfoResultCallUnity((boolean) obj[0], (String) obj[1]);
                    return;
                }
                case 3: {
                    requestPushInfoCallUnity((boolean) obj[0]);
                    return;
                }
                case 4: {
                    requestGameParamCallUnity((String) obj[0], (int) obj[1]);
                    return;
                }
                case 5: {
                    requestCashInfoCallUnity((int) obj[0], (int) obj[1], (String) obj[2]);
                    return;
                }
                case 6: {
                    requestIntegralDataCallUnity((String) obj[0], (String) obj[1]);
                    return;
                }
                case 7: {
                    requestNetCashInfoCallUnity((int) obj[0], (String) obj[1], (String) obj[2]);
                    return;
                }
                case 8: {
                    requestInviteInfoCallUnity((int) obj[0], (String) obj[1], (String) obj[2]);
                    return;
                }
                case 9: {
                    requestGetSceneNameCallUnity();
                    return;
                }
                // Id 11 carries status, price, trade code and order number, in that order, for
                // PayResultCallUnity.
                case 11: {
                    PayResultCallUnity((String) obj[0], (String) obj[1], (String) obj[2], (String) obj[3]);
                    return;
                }
                case 12: {
                    requestHbGroupInfoCallUnity((int) obj[0], (String) obj[1], (String) obj[2]);
                    return;
                }
                case 13: {
                    requestQuestionCallUnity((String) obj[0], (String) obj[1]);
                    return;
                }
                case 14: {
                    requestCDKeyCallUnity((String) obj[0], (String) obj[1], (String) obj[2]);
                    return;
                }
                case 15: {
                    requestPvpInfoCallUnity((int) obj[0], (String) obj[1], (String) obj[2]);
                    return;
                }
                case 16: {
                    requestSurveyCallUnity((String) obj[0], (String) obj[1]);
                    return;
                }
                case 17: {
                    requestApkUpdateCallUnity((String) obj[0]);
                    return;
                }
                case 18: {
                    requestGetNodeInfoCallUnity();
                    return;
                }
                case 20: {
                    onAdStart((boolean) obj[0], (String) obj[1]);
                    return;
                }
                case 21: {
                    msgAdResultCall((String) obj[0]);
                    return;
                }
                // openWxCustomer posts the image value first and the name second, so the first
                // parameter here receives the image value.
                case 22: {
                    openWxCustomerResultCallUnity((String) obj[0], (String) obj[1]);
                    return;
                }
                case 23: {
                    reportUserDataCallUnity((String) obj[0], (int) obj[1], (String) obj[2]);
                    return;
                }
                case 24: {
                    authCertifyCallUnity((String) obj[0]);
                    return;
                }
                case 25: {
                    coolSplashCallUnity((String) obj[0], (String) obj[1]);
                    return;
                }
                case 26: {
                    unshippedCallUnity((String) obj[0], (String) obj[1]);
                    return;
                }
                case 27: {
                    questionnaireUnity((boolean) obj[0]);
                    return;
                }
                case 28:
                    accountLevelUnity((String) obj[0]);
                    // 继续执行 29
                case 29: {
                    accountLevelUnity((String) obj[0]);
                    return;
                }
                case 30: {
                    abConfigCallUnity((String) obj[0]);
                    return;
                }
                // Id 31 selects an init callback by its first parameter. Keys in the second pair
                // use only three params and pass empty strings for the last two. All other keys
                // need five params.
                case 31: {
                    String strKey = (String) obj[0];
                    if (strKey.equals(StringDecryptor.decryptString(new byte[]{}, 67)) || strKey.equals(StringDecoder.decodeString(new byte[]{}, 80))) {
                        ohayooInitCallBack((String) obj[0], (String) obj[1], (String) obj[2], (String) obj[3], (String) obj[4]);
                    } else if (strKey.equals(StringDecryptor.decryptString(new byte[]{}, 171)) || strKey.equals(StringDecryptor.decryptString(new byte[]{}, 88))) {
                        ohayooInitCallBack((String) obj[0], (String) obj[1], (String) obj[2], "", "");
                    } else {
                        ohayooInitCallBack((String) obj[0], (String) obj[1], (String) obj[2], (String) obj[3], (String) obj[4]);
                    }
                    return;
                }
                // Ids 10 and 19, and any id not listed, are ignored.
                default:
                    return;
            }
        }
    }

    public void exposure(String unityid, String price) {
        AdCallbacks.getInstance().exposure(unityid, price);
    }

    public void failLevel(final String mapName, final String State) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().failLevel(mapName, State);
            }
        });
    }

    public void finishLevel(final String mapName, final String State) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().finishLevel(mapName, State);
            }
        });
    }

    public void gameHolidays() {
        AdCallbacks.getInstance().gameHolidays();
    }

    public void gameSystemBind(String httpCode, String strsid, String strqqcode, String strValidkey, String strpassword, int reason) {
        AdCallbacks.getInstance().gameSystemBind(httpCode, strsid, strqqcode, strValidkey, strpassword, reason);

    }

    public void gameSystemLogin(String userId, String userName, String password, String code, int type, int sex, int age, int level,
                                HashMap<String, String> params, String mac, String clientNum, String gameParam) {
        // The leading 1001 selects the login action. Query uses 1002 and register also uses 1001,
        // differing only in an empty userId.
        AdCallbacks.getInstance().gameSystemLogin(1001, userId, userName, password, code, type, sex, age, level, params, mac, clientNum, gameParam);
    }

    public void gameSystemQuery(String userId, String userName, String password, String code, int type, int sex, int age, int level,
                                HashMap<String, String> params, String mac, String clientNum, String gameParam) {
        // Same SDK entry point as login, with action code 1002.
        AdCallbacks.getInstance().gameSystemLogin(1002, userId, userName, password, code, type, sex, age, level, params,
                mac, clientNum, gameParam);
    }

    public void gameSystemRegister(String userName, String password, String code, int type, int sex, int age, int level,
                                   HashMap<String, String> params, String mac, String clientNum, String gameParam) {
        // Registration goes through the login call with action 1001 and an empty userId.
        AdCallbacks.getInstance().gameSystemLogin(1001, "", userName, password, code, type, sex, age, level, params, mac, clientNum, gameParam);
    }

    public void gameSystemReport(String userId, int sid, int uid, int rid, HashMap<String, String> params, String mac, String gameParam) {
        // Report action 2001; the params map is passed as given.
        AdCallbacks.getInstance().gameSystemReport(2001, userId, sid, uid, rid, params, mac, gameParam);
    }

    public void getAccountInfo() {
        AdCallbacks.getInstance().getAccountInfo();
    }

    //获取当前游戏等级
    public void getAccountLevel() {
        AdCallbacks.getInstance().getAccountLevel();
    }

    //获取广告位参数
    public String getAdPositionParam(String adPosId, String param) {
        return AdCallbacks.getInstance().getAdPositionParam(adPosId, param);
    }

    //获取AndroidId
    public String getAndroidId() {
        return AdCallbacks.getInstance().getAndroidId();
    }

    public String getAppKey() {
        return AdCallbacks.getInstance().getAppKey();
    }

    //游戏名称
    public String getAppName() {
        return AdCallbacks.getInstance().getAppName();
    }

    public String getAppid() {
        return AdCallbacks.getInstance().getAppid();
    }

    //从资源包里读取数据
    public String getAssetsFileData(String fileName) {
        return AdCallbacks.getInstance().getAssetsFileData(fileName);
    }

    public boolean getAuditSwitch() {
        return AdCallbacks.getInstance().getAuditSwitch();
    }

    public String getAutoNodeInfo() {
        return AdCallbacks.getInstance().getAutoNodeInfo();
    }

    public int getBannerHeight(String unityId) {
        return AdCallbacks.getInstance().getBannerHeight(unityId);
    }

    public void getBlackConfig(String url) {
        AdCallbacks.getInstance().getBlackConfig(url);
    }

    public int getButtonType(int dnny) {
        return AdCallbacks.getInstance().getButtonType(dnny);
    }

    public String getBuyChannel() {
        return AdCallbacks.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        return AdCallbacks.getInstance().getBuyUserId();
    }

    public String getCLsn() {
        return AdCallbacks.getInstance().getCLsn();
    }

    public void getCashConfig() {
        AdCallbacks.getInstance().getCashConfig();
    }

    public String getChannel() {
        return AdCallbacks.getInstance().getChannel();
    }

    public int getChargeStatus() {
        return AdCallbacks.getInstance().getChargeStatus();
    }

    public void getChatList() {
        AdCallbacks.getInstance().getChatList();
    }

    public String getCity() {
        return AdCallbacks.getInstance().getCity();
    }

    public String getConfigValue(String key) {
        return AdCallbacks.getInstance().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        return AdCallbacks.getInstance().getConfigVigameValue(key);
    }

    public boolean getConsumeOrderSwitch() {
        return AdCallbacks.getInstance().getConsumeOrderSwitch();
    }

    public String getCountry() {
        return AdCallbacks.getInstance().getCountry();
    }

    public int getCurBatteryLev() {
        return AdCallbacks.getInstance().getCurBatteryLev();
    }

    public String getCustomSwitch(String key) {
        return AdCallbacks.getInstance().getCustomSwitch(key);
    }

    public String getDefaultFeeInfo() {
        return AdCallbacks.getInstance().getDefaultFeeInfo();
    }

    public String getDefaultFeeItem(int itemKey) {
        return AdCallbacks.getInstance().getDefaultFeeItem(itemKey);
    }

    public int getDefaultPayType() {
        return AdCallbacks.getInstance().getDefaultPayType();
    }

    public void getDhmInfo(String dhmId) {
        AdCallbacks.getInstance().getDhmInfo(dhmId);
    }

    public String getDnid() {
        return AdCallbacks.getInstance().getDnid();
    }

    public long getElapsedRealtime() {
        return AdCallbacks.getInstance().getElapsedRealtime();
    }

    public String getFeeInfoByType(int itemKey) {
        return AdCallbacks.getInstance().getFeeInfoByType(itemKey);
    }

    public String getFeeItemByTypeAndId(int itemKey, int itemId) {
        return AdCallbacks.getInstance().getFeeItemByTypeAndId(itemKey, itemId);
    }

    public void getGameNoticeConfig() {
        AdCallbacks.getInstance().getGameNoticeConfig();
    }

    public int getGiftCtrlFlagUse(int itemKey) {
        return AdCallbacks.getInstance().getGiftCtrlFlagUse(itemKey);
    }

    public void getHbGroupMsg(int type, String body) {
        AdCallbacks.getInstance().getHbGroupMsg(type, body);
    }

    public int getHideAdFlag() {
        return AdCallbacks.getInstance().getHideAdFlag();
    }

    public String getHostUrl(String url, String type) {
        return AdCallbacks.getInstance().getHostUrl(url, type);
    }

    public String getImei() {
        return AdCallbacks.getInstance().getImei();
    }

    public String getImsi() {
        return AdCallbacks.getInstance().getImsi();
    }

    public void getIntegralData() {
        AdCallbacks.getInstance().getIntegralData();
    }

    public void getInviteDevoteList(int startIndex, int endIndex) {
        AdCallbacks.getInstance().getInviteDevoteList(startIndex, endIndex);
    }

    public void getInviteDrawList(int startIndex, int endIndex) {
        AdCallbacks.getInstance().getInviteDrawList(startIndex, endIndex);
    }

    public void getInviteInfo() {
        AdCallbacks.getInstance().getInviteInfo();
    }

    public String getIp() {
        return AdCallbacks.getInstance().getIp();
    }

    public int getIsHarmonyOs() {
        return AdCallbacks.getInstance().getIsHarmonyOs();
    }

    public boolean getKeyEnable() {
        return AdCallbacks.getInstance().getKeyEnable();
    }

    public String getLanguage() {
        return AdCallbacks.getInstance().getLanguage();
    }

    public String getLaunchOption() {
        return AdCallbacks.getInstance().getLaunchOption();
    }

    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        return gameLifecycle.getLifecycle();
    }

    public void getLoginNoticeConfig() {
        AdCallbacks.getInstance().getLoginNoticeConfig();
    }

    public void getLostOrderData() {
        AdCallbacks.getInstance().getLostOrderData();
    }

    public void getLostOrderDataV3() {
        AdCallbacks.getInstance().getLostOrderDataV3();
    }

    public String getLsn() {
        return AdCallbacks.getInstance().getLsn();
    }

    public void getMailConfig(String param) {
        AdCallbacks.getInstance().getMailConfig(param);
    }

    //获取市场类型
    public int getMarketType() {
        return AdCallbacks.getInstance().getMarketType();
    }

    public int getMusicVolume() {
        return AdCallbacks.getInstance().getMusicVolume();
    }

    public String getNativeData(String key) {
        return AdCallbacks.getInstance().getNativeData(key);
    }

    public int getNetState() {
        return AdCallbacks.getInstance().getNetState();
    }

    public String getOaid() {
        return AdCallbacks.getInstance().getOaid();
    }

    public String getOpenGLVersion() {
        return AdCallbacks.getInstance().getOpenGLVersion();
    }

    public void getOrderData(String orderId) {
        AdCallbacks.getInstance().getOrderData(orderId);
    }

    public void getOrderDataV3(String orderId) {
        AdCallbacks.getInstance().getOrderDataV3(orderId);
    }

    public String getPkgName() {
        return AdCallbacks.getInstance().getPkgName();
    }

    public String getPrjid() {
        return AdCallbacks.getInstance().getPrjid();
    }

    public void getProdouctData() {
        AdCallbacks.getInstance().getProdouctData();
    }

    public void getProdouctDataV3() {
        AdCallbacks.getInstance().getProdouctDataV3();
    }

    public int getQuestionResState() {
        return AdCallbacks.getInstance().getQuestionResState();
    }

    public void getQuestionWinConfig() {
        AdCallbacks.getInstance().getQuestionWinConfig();
    }

    public String getRedPacketSwitch() {
        return AdCallbacks.getInstance().getRedPacketSwitch();
    }

    public void getReportUserData() {
        AdCallbacks.getInstance().getReportUserData();
    }

    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return AdCallbacks.getInstance().getScreenSafeRect();
    }

    public String getSignature() {
        return AdCallbacks.getInstance().getSignature();
    }

    public String getSubChannel() {
        return AdCallbacks.getInstance().getSubChannel();
    }

    public int getSurveyResState() {
        return AdCallbacks.getInstance().getSurveyResState();
    }

    public void getSurveyVerForNet() {
        AdCallbacks.getInstance().getSurveyVerForNet();
    }

    public void getSurveyWinConfig() {
        AdCallbacks.getInstance().getSurveyWinConfig();
    }

    public String getTasksActvitys() {
        return AdCallbacks.getInstance().getTasksActvitys();
    }

    public String getUnshippedOrderList() {
        return AdCallbacks.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        AdCallbacks.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        return AdCallbacks.getInstance().getUpdateInfo();
    }

    public void getUserInfo(int appid) {
        // The result is not delivered directly. It is posted as EventRecord2 id 1, so Unity is
        // notified by event() on the main thread whichever thread the SDK listener runs on.
        AdCallbacks.getInstance().getUserInfo(appid, new AdCallbacks.Listener() {
            @Override
            public void onResult(boolean result, String data) {
                EventBus.getDefault().post(new EventRecord2(1, result, data));
            }
        });
    }

    public void getUserInfoResultCallUnity(boolean result, String data) {
        // Appends one of two fixed suffixes to the data, chosen by the result flag, so Unity can
        // tell success from failure in a single string.
        String dllayer;
        if (result) {
            dllayer = data + StringDecoder.decodeString(new byte[]{}, 138);
        } else {
            dllayer = data + StringDecryptor.decryptString(new byte[]{}, 112);
        }
        AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 4), StringDecryptor.decryptString(new byte[]{}, 78) + dllayer);
        UnityPlayer.UnitySendMessage(StringDecryptor.decryptString(new byte[]{}, 241), StringDecryptor.decryptString(new byte[]{}, 59), dllayer);
    }

    public void getUserSysInfo(String param) {
        AdCallbacks.getInstance().getUserSysInfo(param);
    }

    public String getUuid() {
        return AdCallbacks.getInstance().getUuid();
    }

    public void getVerForNet() {
        AdCallbacks.getInstance().getVerForNet();
    }

    public String getVerName() {
        return AdCallbacks.getInstance().getVerName();
    }

    public int getVideoLimitOpenNum() {
        return AdCallbacks.getInstance().getVideoLimitOpenNum();
    }

    public void getWeChatInfo(int type) {
        AdCallbacks.getInstance().getWeChatInfo(type);
    }

    public String getWifiSSID() {
        return AdCallbacks.getInstance().getWifiSSID();
    }

    public String getXyxConfigString() {
        return AdCallbacks.getInstance().getXyxConfigString();
    }

    public boolean grantedPermission(String permission) {
        return AdCallbacks.getInstance().grantedPermission(permission);
    }

    public void hideUpdateWin() {
        AdCallbacks.getInstance().hideUpdateWin();
    }

    public boolean identityCardVerification(String idCard) {
        return AdCallbacks.getInstance().identityCardVerification(idCard);
    }

    public void init() {
        // Order matters. The helper gets the activity first, then gameManager is set and given
        // this context, and only then is it added as an observer. Adding the observer earlier
        // would deliver lifecycle callbacks to an uninitialised manager.
        ActivityHelper.getInstance().setActivity(this);
        gameManager = AdCallbacks.getInstance();
        gameManager.initContext(this);
        getLifecycle().addObserver(gameManager);
    }

    public void initGameConfig(int prudid) {
        AdCallbacks.getInstance().initGameConfig(prudid);
    }

    public void inviteADReport(int adType) {
        AdCallbacks.getInstance().inviteADReport(adType);
    }

    public void inviteBindWX(String httpCode, String strsid, String strqqcode, String strValidkey) {
        AdCallbacks.getInstance().inviteBindWX(httpCode, strsid, strqqcode, strValidkey);
    }

    public void inviteGetRankInfo() {
        AdCallbacks.getInstance().inviteGetRankInfo();
    }

    public void inviteLogin() {
        AdCallbacks.getInstance().inviteLogin();
    }

    public void invitePassReport(int adType) {
        AdCallbacks.getInstance().invitePassReport(adType);
    }

    public void inviteShare() {
        AdCallbacks.getInstance().inviteShare();
    }

    public void inviteVisit() {
        AdCallbacks.getInstance().inviteVisit();
    }

    public void inviteWithDraw(int aid, float adType) {
        AdCallbacks.getInstance().inviteWithDraw(aid, adType);
    }

    public boolean isAdBeOpenInLevel(String unityid, int level) {
        return AdCallbacks.getInstance().isAdBeOpenInLevel(unityid, level);
    }

    public boolean isAdReady(String unityid) {
        return AdCallbacks.getInstance().isAdReady(unityid);
    }

    public boolean isAdTypeExist(String url) {
        return AdCallbacks.getInstance().isAdTypeExist(url);
    }

    public boolean isBillingPointExist(String packname) {
        return AdCallbacks.getInstance().isBillingPointExist(packname);
    }

    public boolean isExistModule(String packName) {
        // Uses the gameManager field, so it works only after init() has run.
        return gameManager.isExistModule(packName);
    }

    public boolean isMoreGameBtn() {
        return AdCallbacks.getInstance().isMoreGameBtn();
    }

    public boolean isPatch() {
        return AdCallbacks.getInstance().isPatch();
    }

    public boolean isPayReady() {
        return AdCallbacks.getInstance().isPayReady();
    }

    public boolean isSupportExit() {
        return AdCallbacks.getInstance().isSupportExit();
    }

    public boolean isSupportSocialAgent(int eArg) {
        return AdCallbacks.getInstance().isSupportSocialAgent(eArg);
    }

    public void kafkaReport(int code, String buyChannel) {
        AdCallbacks.getInstance().kafkaReport(code, buyChannel);
    }

    public void login(int appid) {
        // The token from the listener is dropped; only the boolean result is posted as
        // EventRecord2 id 0.
        AdCallbacks.getInstance().login(appid, new AdCallbacks.Listener() {
            @Override
            public void onResult(boolean result, String token) {
                EventBus.getDefault().post(new EventRecord2(0, result));
            }
        });
    }

    public void loginAndGetUserInfo(int appid) {
        // Posts id 2, which event() handles exactly like id 1.
        AdCallbacks.getInstance().loginAndGetUserInfo(appid, new AdCallbacks.Listener() {
            @Override
            public void onResult(boolean result, String data) {
                EventBus.getDefault().post(new EventRecord2(2, result, data));
            }

        });
    }

    public void loginResultCallUnity(boolean result) {
        // Unity receives one of two fixed strings, chosen by the result flag.
        String dllayer = "";
        if (result) dllayer = StringDecryptor.decryptString(new byte[]{}, 194);
        else dllayer = StringDecryptor.decryptString(new byte[]{}, 25);
        UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 62), StringDecryptor.decryptString(new byte[]{}, 186), dllayer);
    }

    public void msgAdResultCall(String unityid) {
        AppLog2.logDebug(StringDecryptor.decryptString(new byte[]{}, 197), StringDecoder.decodeString(new byte[]{}, 36) + unityid);
        UnityPlayer.UnitySendMessage(StringDecryptor.decryptString(new byte[]{}, 163), StringDecryptor.decryptString(new byte[]{}, 32), unityid);
    }

    public String nativeGetConfigString() {
        return AdCallbacks.getInstance().nativeGetConfigString();
    }

    public void netCashAwardCoins(int quota) {
        AdCallbacks.getInstance().netCashAwardCoins(quota);
    }

    public void netCashBindAL(String pass) {
        AdCallbacks.getInstance().netCashBindAL(pass);
    }

    public void netCashBindWX(String strqqcode, String strValidkey, String strsid, String cmpid) {
        AdCallbacks.getInstance().netCashBindWX(strqqcode, strValidkey, strsid, cmpid);
    }

    public void netCashCustomWithDraw(String riName, float code) {
        AdCallbacks.getInstance().netCashCustomWithDraw(riName, code);
    }

    public void netCashEnterWallet() {
        AdCallbacks.getInstance().netCashEnterWallet();
    }

    public void netCashGetCoins() {
        AdCallbacks.getInstance().netCashGetCoins();
    }

    public void netCashGetNewWithDraw(String rName, String credTitle, float credType) {
        AdCallbacks.getInstance().netCashGetNewWithDraw(rName, credTitle, credType);
    }

    public void netCashGetPiggly() {
        AdCallbacks.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        AdCallbacks.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetRecordRequire(String openid) {
        AdCallbacks.getInstance().netCashGetRecordRequire(openid);
    }

    public void netCashGetRequireWithDraw(String phoneNum, String recName, int code) {
        AdCallbacks.getInstance().netCashGetRequireWithDraw(phoneNum, recName, code);
    }

    public void netCashGetUserInfo(String userId, String nickname) {
        AdCallbacks.getInstance().netCashGetUserInfo(userId, nickname);
    }

    public void netCashGetWithDrawConfig() {
        AdCallbacks.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashLimitWithdraw(int quota, float judge) {
        // Fills in a fixed name string; the three-argument overload passes the caller's name
        // instead.
        AdCallbacks.getInstance().netCashLimitWithdraw(StringDecoder.decodeString(new byte[]{}, 170), quota, judge);
    }

    public void netCashLogin() {
        AdCallbacks.getInstance().netCashLogin();
    }

    public void netCashQuickAward(int runleConf, String recName, int receivedConf) {
        AdCallbacks.getInstance().netCashQuickAward(runleConf, recName, receivedConf);
    }

    public void netCashWXLogin(String httpCode, String strsid, String strqqcode, String strValidkey) {
        AdCallbacks.getInstance().netCashWXLogin(httpCode, strsid, strqqcode, strValidkey);
    }

    public void netCashWithDrawCoins(String recName, int quota, float judge) {
        AdCallbacks.getInstance().netCashWithDrawCoins(recName, quota, judge);
    }

    public void netCashWithdraw(int quota, float judge) {
        // Same as above: a fixed name string plus the caller's quota and judge values.
        AdCallbacks.getInstance().netCashWithdraw(StringDecoder.decodeString(new byte[]{}, 82), quota, judge);
    }

    public void notifyNotification(final int id, final String channelId, final long msgId, final int role, final HashMap<String, String> dataMap) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().notifyNotification(id, channelId, msgId, role, dataMap);
            }
        });
    }

    public void ohayooGetAbConfig(String code) {
        AdCallbacks.getInstance().ohayooGetAbConfig(code);
    }

    public void ohayooInitCallBack(String strcp, String stret, String strowner, String stragesid, String stranswer) {
        // Routes an init or config result by the key in strcp. Two keys are handed back to the
        // SDK, two are relayed to Unity with their values, and any other key is echoed to Unity by
        // itself.
        AppLog2.logDebugTraced(TAG, StringDecryptor.decryptString(new byte[]{}, 190) + strcp);

        // 按字符串哈希值分支，与字符串 switch 等价
        int hashCode = strcp.hashCode();
        int index;
        // The hash comparison only narrows the candidates; equals then confirms the exact string,
        // so a different string with the same hash still gets index -1.
        if (hashCode == -1580857465) {
            index = strcp.equals(StringDecoder.decodeString(new byte[]{}, 151)) ? 0 : -1;
        } else if (hashCode == 1180292602) {
            index = strcp.equals(StringDecoder.decodeString(new byte[]{}, 39)) ? 1 : -1;
        } else if (hashCode == 48) {
            index = strcp.equals(StringDecoder.decodeString(new byte[]{}, 105)) ? 2 : -1;
        } else if (hashCode == 49 && strcp.equals(StringDecoder.decodeString(new byte[]{}, 11))) {
            index = 3;
        } else {
            index = -1;
        }

        switch (index) {
            case 0: {
                AppLog2.logDebugTraced(TAG, StringDecoder.decodeString(new byte[]{}, 21));
                AppLog2.logDebugTraced(TAG, StringDecryptor.decryptString(new byte[]{}, 58) + stret);
                AppLog2.logDebugTraced(TAG, StringDecryptor.decryptString(new byte[]{}, 193) + strowner);
                AppLog2.logDebugTraced(TAG, StringDecryptor.decryptString(new byte[]{}, 237) + strowner);
                AppLog2.logDebugTraced(TAG, StringDecoder.decodeString(new byte[]{}, 74) + strowner);
                // Keys at index 0 and 1 are not sent to Unity; all five values go back into the
                // SDK's init callback.
                AdCallbacks.getInstance().ohayooSetInitCallback(strcp, stret, strowner, stragesid, stranswer);
                break;
            }
            case 1: {
                AppLog2.logDebugTraced(TAG, StringDecoder.decodeString(new byte[]{}, 218));
                AppLog2.logDebugTraced(TAG, StringDecryptor.decryptString(new byte[]{}, 8) + stret);
                AppLog2.logDebugTraced(TAG, StringDecoder.decodeString(new byte[]{}, 215) + strowner);
                AdCallbacks.getInstance().ohayooSetInitCallback(strcp, stret, strowner, stragesid, stranswer);
                break;
            }
            case 2: {
                AppLog2.logDebugTraced(TAG, StringDecryptor.decryptString(new byte[]{}, 31));
                // Index 2 sends only the second and third values, joined by a separator.
                UnityPlayer.UnitySendMessage(StringDecryptor.decryptString(new byte[]{}, 193), StringDecryptor.decryptString(new byte[]{}, 233), stret + StringDecoder.decodeString(new byte[]{}, 82) + strowner);
                break;
            }
            case 3: {
                AppLog2.logDebugTraced(TAG, StringDecoder.decodeString(new byte[]{}, 129));
                // Index 3 sends four values joined by three separators. When event() passed empty
                // strings for the last two, the message ends with the separators and no values.
                UnityPlayer.UnitySendMessage(StringDecryptor.decryptString(new byte[]{}, 9), StringDecoder.decodeString(new byte[]{}, 159), stret + StringDecoder.decodeString(new byte[]{}, 228) + strowner + StringDecryptor.decryptString(new byte[]{}, 73) + stragesid + StringDecryptor.decryptString(new byte[]{}, 136) + stranswer);
                break;
            }
            default: {
                AppLog2.logDebugTraced(TAG, StringDecoder.decodeString(new byte[]{}, 103));
                // An unrecognised key is sent to Unity on its own, with no values.
                UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 147), StringDecryptor.decryptString(new byte[]{}, 13), strcp);

            }
        }
    }

    public void ohayooSetInitCallback() {
        // Calls the SDK's init callback with all five fields empty.
        AdCallbacks.getInstance().ohayooSetInitCallback("", "", "", "", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, then the tracker receives it together with the
        // activity.
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    public void onAdStart(boolean result, String unityid) {
        String adresult = Boolean.toString(result) + StringDecryptor.decryptString(new byte[]{}, 232) + unityid;
        AppLog2.logDebug(StringDecoder.decodeString(new byte[]{}, 186), StringDecryptor.decryptString(new byte[]{}, 172) + adresult);
        UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 227), StringDecoder.decodeString(new byte[]{}, 59), adresult);
    }

    @Override
    public void onBackPressed() {
        // The base onBackPressed is not called, so the default back handling of the activity does
        // not run. The press is passed to the tracker's onRestart instead.
        gameLifecycle.onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Ad views are static singletons that may be absent; each one present is told to recompute
        // its layout for the new configuration.
        super.onConfigurationChanged(configuration);
        FloatingAdView floatingAdView = AdComponents.floatingAdView;
        if (floatingAdView != null) {
            floatingAdView.refreshLayout();
        }
        BannerAdView bannerAdView = AdComponents.bannerAdView;
        if (bannerAdView != null) {
            bannerAdView.refreshLayout();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Set before super.onCreate so the configured orientation is in place before the
            // player window is built. Any exception is ignored and the declared orientation stays.
            setRequestedOrientation(AdConfig.getInstance().getClickMode());
        } catch (Exception e) {
        }
        // Resets the debug tap counters for this new instance.
        clickStartTime = 0;
        clickTime = 0;
        super.onCreate(savedInstanceState);

        // Registered after super.onCreate and unregistered in onDestroy. Events posted before this
        // call are not delivered to this activity.
        EventBus.getDefault().register(this);

        // init() runs before the tracker's onCreate, so AdCallbacks is already observing when the
        // tracker starts dispatching.
        init();
        gameLifecycle.onCreate(savedInstanceState, this);
        try {
            // Two config flags: one hides the update window and the other turns on forced update.
            // Config errors are ignored so startup continues.
            boolean adHide = AdConfig.getInstance().isShowSubtitle();
            if (adHide) hideUpdateWin();
            boolean adAudit = AdConfig.getInstance().isShowBadge();
            if (adAudit) AdCallbacks.getInstance().setForceUpdate(adAudit);
        } catch (Exception e) {
        }
        // When the SDK signals exit, the Unity player is destroyed.
        AdCallbacks.getInstance().setExitCallBack(new AdCallbacks.Callback2() {
            @Override
            public void onExit() {
                AppLog2.logDebug(TAG, StringDecryptor.decryptString(new byte[]{}, 45));
                mUnityPlayer.destroy();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate; without it EventBus would keep
        // delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the manager has keys disabled, the event is reported as not handled and the Unity
        // player never receives it. onPause disables keys and onResume re-enables them.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same gate as onKeyDown, so key-down and key-up stay consistent.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(this, intent);
    }

    public void onPageEnd(final String pageName) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().onPageEnd(pageName);
            }
        });
    }

    public void onPageStart(final String pageName) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().onPageStart(pageName);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keys are disabled as soon as the activity pauses, with 0 as the second argument.
        gameManager.setKeyEnable(false, 0);
        gameLifecycle.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any request code other than 1 is reported with status 3 and returns early, so super is
        // not called for it.
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }
        // Below API 23 a request with code 1 sends nothing to Unity and only reaches super.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean denied = false;
            // The result is denied if any single permission is denied; for example grants of [0,
            // -1] produce denied = true.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    denied = true;
                }
            }
            if (!denied) {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
            } else if (!shouldShowRequestPermissionRationale(permissions[0])) {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
            } else {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keys are re-enabled to the manager's stored preference, passing 600 where onPause passes
        // 0.
        gameManager.setKeyEnable(gameManager.isKey(), 600);
        gameLifecycle.onResume(this);
        // Calls the focus handler directly so the tracker's ad check runs on each resume, even
        // without a real focus change.
        onWindowFocusChanged(true);
        // Adds the hidden debug tap area each time the activity resumes.
        test();
    }

    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The tracker decides whether to show an ad; the focus flag is passed through unchanged.
        gameLifecycle.showAdIfAllowed(hasFocus);
        AppLog2.logDebug(TAG, StringDecoder.decodeString(new byte[]{}, 241));
    }

    public void openActivityNotice() {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().openActivityNotice();
            }
        });
    }

    public void openActivityPage() {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().openActivityPage();
            }
        });
    }

    public void openActivityWeb(final String url, final String param) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().openActivityWeb(url, param);
            }
        });
    }

    public void openAd(final String unityid) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().openAd(unityid);
            }
        });
    }

    public void openAppraise() {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().openAppraise();
            }
        });
    }

    public void openAuth() {
        AdCallbacks.getInstance().openAuth();
    }

    public void openAutoPos(String adPos) {
        AdCallbacks.getInstance().openAutoPos(adPos);
    }

    public void openClientCenter(String closegame, String OutUrl, boolean isBackPar) {
        AdCallbacks.getInstance().openClientCenter(closegame, OutUrl, isBackPar);
    }

    public void openDB() {
        AdCallbacks.getInstance().openDB();
    }

    public int openDeepLink(String data) {
        // Returns the SDK's int result for the deep link unchanged.
        return AdCallbacks.getInstance().openDeepLink(data);
    }

    public void openDialogWeb(final String url, final String param) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().openDialogWeb(url, param);
            }
        });
    }

    public void openExitGame() {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().openExitGame();
            }
        });
    }

    public void openFeedback() {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().openFeedback();
            }
        });
    }

    public void openInnerUrl(final String url) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().openInnerUrl(url);
            }
        });
    }

    public void openIntegralActivity() {
        AdCallbacks.getInstance().openIntegralActivity();
    }

    public void openMarket(final String packageName) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().openMarket(packageName);
            }
        });
    }

    public void openMarketPlus(final String packetName, final String marketType) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().openMarketPlus(packetName, marketType);
            }
        });
    }

    public void openMiniProgram(final String wxId, final String wxUrl) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().openMiniProgram(wxId, wxUrl);
            }
        });
    }

    public void openMoreGame() {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().openMoreGame();
            }
        });
    }

    public void openNewIntegralActivity(String url) {
        AdCallbacks.getInstance().openNewIntegralActivity(url);
    }

    public void openNewIntegralActivityV3(String prjid) {
        AdCallbacks.getInstance().openNewIntegralActivityV3(prjid);
    }

    //跳转到手机通知栏
    public boolean openNotificationSettings() {
        return AdCallbacks.getInstance().openNotificationSettings();
    }

    public void openPrivacyPolicy() {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().openPrivacyPolicy();
            }
        });
    }

    public void openQuestionH5(String param) {
        AdCallbacks.getInstance().openQuestionH5(param);

    }

    public void openQuestionnaire(String param) {
        AdCallbacks.getInstance().openQuestionnaire(param);

    }

    public void openRank() {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().openRank();
            }
        });
    }

    public void openSurveyH5(String num) {
        AdCallbacks.getInstance().openSurveyH5(num);

    }

    public void openUrl(final String url) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().openUrl(url);
            }
        });
    }

    public void openUserAgreement() {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementByWeb() {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void openUserAgreementNoCompany() {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    public void openWxCustomer(String token, String usrid) {
        // The listener's result flag is ignored. The image and name are read from the data JSON,
        // and the record is posted as EventRecord2 id 22 for main-thread delivery to Unity.
        AdCallbacks.getInstance().openWxCustomer(token, usrid, new AdCallbacks.Listener() {
            @Override
            public void onResult(boolean result, String data) {
                String wxName = "";
                String imge = "";

                // The image is read before the name. If the name key is missing, the image is kept
                // and the name stays empty; invalid JSON leaves both empty.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    imge = jsonObject.getString(StringDecryptor.decryptString(new byte[]{}, 177));
                    wxName = jsonObject.getString(StringDecryptor.decryptString(new byte[]{}, 48));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new EventRecord2(22, imge, wxName));
            }
        });
    }

    public void openWxCustomerResultCallUnity(String result, String data) {
        // Unity receives result, a separator, then data.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(result);
        stringBuilder.append(StringDecryptor.decryptString(new byte[]{}, 32));
        stringBuilder.append(data);
        AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 145), StringDecoder.decodeString(new byte[]{}, 90) + stringBuilder.toString());
        UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 134), StringDecryptor.decryptString(new byte[]{}, 47), stringBuilder.toString());
    }

    public void openYsAd(final String unityid, final int appPrice, int width, final int height, final int level) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().openYsAd(unityid, appPrice, height, level);
            }
        });
    }

    public int openZfbDp() {
        // Reads an asset file whose name is a fixed string and passes its contents, not its name,
        // to the deep link handler.
        String paramStr = getAssetsFileData(StringDecryptor.decryptString(new byte[]{}, 127));
        return AdCallbacks.getInstance().openDeepLink(paramStr);
    }

    public void orderPay(final int Quota) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().orderPay(Quota);
            }
        });
    }

    public void orderPayWithType(final int Quota, final int payType, final int itemId, final String userData) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().orderPayWithType(Quota, payType, itemId, userData);
            }
        });
    }

    public void pullLaunchAppList(String param) {
        AdCallbacks.getInstance().pullLaunchAppList(param);
    }

    public void pvpAdReport(int recName) {
        AdCallbacks.getInstance().pvpAdReport(recName);
    }

    public void pvpBindWX(String strqqcode, String strValidkey, String strsid) {
        AdCallbacks.getInstance().pvpBindWX(strqqcode, strValidkey, strsid);
    }

    public void pvpGameStart(String strMix) {
        AdCallbacks.getInstance().pvpGameStart(strMix);
    }

    public void pvpLogin(String recName, String param, String prjid) {
        AdCallbacks.getInstance().pvpLogin(recName, param, prjid);
    }

    public void pvpReceiveAward(String recName) {
        AdCallbacks.getInstance().pvpReceiveAward(recName);
    }

    public void pvpTicketReport(int strsid, int strqqcode) {
        AdCallbacks.getInstance().pvpTicketReport(strsid, strqqcode);
    }

    public void pvpWithDraw(String recName) {
        AdCallbacks.getInstance().pvpWithDraw(recName);
    }

    public void pvpWithDrawList(int startIndex, int endIndex) {
        AdCallbacks.getInstance().pvpWithDrawList(startIndex, endIndex);
    }

    //问卷回调
    public void questionnaireUnity(boolean result) {
        AppLog2.logInfo(TAG, StringDecoder.decodeString(new byte[]{}, 152) + result);
        // Concatenation sends the boolean as the text "true" or "false".
        UnityPlayer.UnitySendMessage(StringDecryptor.decryptString(new byte[]{}, 214), StringDecryptor.decryptString(new byte[]{}, 63), "" + result);
    }

    public boolean redeemEnable() {
        return AdCallbacks.getInstance().redeemEnable();
    }

    public void replenishmentPayOrder() {

        AdCallbacks.getInstance().replenishmentPayOrder();
    }

    public void reportAbTestAction(String str) {
        AdCallbacks.getInstance().reportAbTestAction(str);
    }

    public void reportBalance(int appPrice, int point) {
        AdCallbacks.getInstance().reportBalance(appPrice, point);
    }

    public void reportIntegral(String actionID) {
        AdCallbacks.getInstance().reportIntegral(actionID);
    }

    public void reportUserData(String gameRank) {
        AdCallbacks.getInstance().reportUserData(gameRank);
    }

    public void reportUserDataCallUnity(String info, int reason, String emp) {
        AppLog2.logInfo(TAG, emp);
        String typeString = "";
        // reason 0 selects one type string and any other value the second. For example, info "a"
        // with reason 0 becomes "a#", the first type string, "#", then emp.
        if (reason == 0) {
            typeString = StringDecoder.decodeString(new byte[]{}, 190);
        } else {
            typeString = StringDecoder.decodeString(new byte[]{}, 124);
        }

        UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 127), StringDecryptor.decryptString(new byte[]{}, 133), info + "#" + typeString + "#" + emp);


    }

    public void reportUserGameInfo(String roleId, String roleName, int level, String serverId, String serverName, String extra, int vipLevel, int power, String gameParam) {
        AdCallbacks.getInstance().reportUserGameInfo(roleId, roleName, level, serverId, serverName, extra, vipLevel, power, gameParam);
    }

    public void requestApkUpdateCallUnity(String version) {
        // The version string is sent unchanged.
        UnityPlayer.UnitySendMessage(StringDecryptor.decryptString(new byte[]{}, 10), StringDecryptor.decryptString(new byte[]{}, 192), version);
    }

    public void requestCDKeyCallUnity(String errCode, String msg, String status) {
        // Three fields joined by two fixed separators, error code first.
        UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 247), StringDecoder.decodeString(new byte[]{}, 149), errCode + StringDecryptor.decryptString(new byte[]{}, 167) + msg + StringDecryptor.decryptString(new byte[]{}, 65) + status);
    }

    public void requestCashInfoCallUnity(int runleConf, int receivedConf, String cashtype) {
        // The cash type comes first, followed by the two int config values as decimal text.
        UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 96), StringDecryptor.decryptString(new byte[]{}, 41), cashtype + StringDecryptor.decryptString(new byte[]{}, 127) + runleConf + StringDecoder.decodeString(new byte[]{}, 43) + receivedConf);
    }

    public void requestGameParamCallUnity(String dllayer, int aId) {
        // Unity receives only aId, as decimal text.
        UnityPlayer.UnitySendMessage(StringDecryptor.decryptString(new byte[]{}, 106), StringDecryptor.decryptString(new byte[]{}, 200), "" + aId);
    }

    public void requestGetNodeInfoCallUnity() {
        AppLog2.logDebug(StringDecryptor.decryptString(new byte[]{}, 23), StringDecoder.decodeString(new byte[]{}, 89));
        // Empty message body; Unity is only told that the event happened.
        UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 25), StringDecryptor.decryptString(new byte[]{}, 161), "");
    }

    public void requestGetSceneNameCallUnity() {
        // Also sends an empty body, as a request for the scene name.
        UnityPlayer.UnitySendMessage(StringDecryptor.decryptString(new byte[]{}, 223), StringDecryptor.decryptString(new byte[]{}, 231), "");
    }

    public void requestHbGroupInfoCallUnity(int random, String reward, String level) {
        UnityPlayer.UnitySendMessage(StringDecryptor.decryptString(new byte[]{}, 175), StringDecoder.decodeString(new byte[]{}, 67), random + StringDecoder.decodeString(new byte[]{}, 139) + reward + StringDecoder.decodeString(new byte[]{}, 196) + level);
    }

    public void requestIntegralDataCallUnity(String code, String data) {
        UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 24), StringDecoder.decodeString(new byte[]{}, 235), code + StringDecryptor.decryptString(new byte[]{}, 243) + data);
    }

    public void requestInviteInfoCallUnity(int qId, String dllayer, String val) {
        UnityPlayer.UnitySendMessage(StringDecryptor.decryptString(new byte[]{}, 176), StringDecoder.decodeString(new byte[]{}, 3), qId + StringDecryptor.decryptString(new byte[]{}, 184) + dllayer + StringDecryptor.decryptString(new byte[]{}, 20) + val);
    }

    public void requestNetCashInfoCallUnity(int runleConf, String recName, String strjsondata) {
        UnityPlayer.UnitySendMessage(StringDecryptor.decryptString(new byte[]{}, 51), StringDecryptor.decryptString(new byte[]{}, 206), runleConf + StringDecryptor.decryptString(new byte[]{}, 210) + recName + StringDecoder.decodeString(new byte[]{}, 91) + strjsondata);
    }

    public void requestPermissions(String permissions) {
        AdCallbacks.getInstance().requestPermissions(permissions);
    }

    public void requestPushInfoCallUnity(boolean on) {
        String val = "";
        // Each flag value maps to one of two fixed strings.
        if (on) val = StringDecoder.decodeString(new byte[]{}, 181);
        else val = StringDecoder.decodeString(new byte[]{}, 17);
        UnityPlayer.UnitySendMessage(StringDecryptor.decryptString(new byte[]{}, 130), StringDecoder.decodeString(new byte[]{}, 213), val);
    }

    public void requestPvpInfoCallUnity(int qId, String dllayer, String val) {
        UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 106), StringDecryptor.decryptString(new byte[]{}, 123), qId + StringDecryptor.decryptString(new byte[]{}, 129) + dllayer + StringDecryptor.decryptString(new byte[]{}, 97) + val);
    }

    public void requestQuestionCallUnity(String prjid, String sid) {
        UnityPlayer.UnitySendMessage(StringDecryptor.decryptString(new byte[]{}, 229), StringDecoder.decodeString(new byte[]{}, 235), prjid + StringDecoder.decodeString(new byte[]{}, 242) + sid);
    }

    public void requestSurveyCallUnity(String prjid, String sid) {
        UnityPlayer.UnitySendMessage(StringDecryptor.decryptString(new byte[]{}, 16), StringDecryptor.decryptString(new byte[]{}, 60), prjid + StringDecryptor.decryptString(new byte[]{}, 119) + sid);
    }

    public void requestXyxConfig(String wsurl) {
        AdCallbacks.getInstance().requestXyxConfig(wsurl);
    }

    public void setALiYunUpData(String config) {
        AdCallbacks.getInstance().setALiYunUpData(config);
    }

    //设置用户id
    public void setAccountId(String uid) {
        AdCallbacks.getInstance().setAccountId(uid);
    }

    public void setAuthForceClose(boolean bool) {
        AdCallbacks.getInstance().setAuthForceClose(bool);
    }

    public void setCommonParameter(String strkey) {
        AdCallbacks.getInstance().setCommonParameter(strkey);
    }

    public void setConsumeOrderSwitch(boolean val) {
        AdCallbacks.getInstance().setConsumeOrderSwitch(val);
    }

    public void setDebug(boolean status) {
        AdCallbacks.getInstance().setDebug(status);
    }

    public void setDomainType(int type) {
        AdCallbacks.getInstance().setDomainType(type);
    }

    public void setGameName(String gameName) {
        AdCallbacks.getInstance().setGameName(gameName);
    }

    public void setGameSystemUrl(String dny) {
        // Supplies a fixed type string; the two-argument overload lets the caller choose it.
        AdCallbacks.getInstance().setGameSystemUrl(dny, StringDecoder.decodeString(new byte[]{}, 16));
    }

    public void setHideAdFlag(int uid) {
        AdCallbacks.getInstance().setHideAdFlag(uid);
    }

    public void setKeyEnable(boolean pressed) {
        // Sets keys with 0 as the second argument, the same value onPause uses.
        AdCallbacks.getInstance().setKeyEnable(pressed, 0);
    }

    public void setLogFlag(boolean versionCode) {
        AdCallbacks.getInstance().setLogFlag(versionCode);
    }

    public void setNodeInfo(String info) {
        AdCallbacks.getInstance().setNodeInfo(info);
    }

    //支付设置：微信优先
    public void setPayWxFirst() {
        AdCallbacks.getInstance().setPayWxFirst();
    }

    //支付设置：支付宝优先
    public void setPayZfbFirst() {
        AdCallbacks.getInstance().setPayZfbFirst();
    }

    //设置场景名
    public void setSceneName(String sceneName) {
        AdCallbacks.getInstance().setSceneName(sceneName);
    }

    public void setTjParameter(String curStoneNum) {
        AdCallbacks.getInstance().setTjParameter(curStoneNum);
    }

    public void setTrackArtifact(String gameType) {
        AdCallbacks.getInstance().setTrackArtifact(gameType);
    }

    public void share(final HashMap<String, String> argsMap) {
        // The map is handed to the SDK on the main thread. It is captured by reference, so changes
        // made to it before the runnable runs are seen there.
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().share(argsMap);
            }
        });

    }

    public void shockPhone() {
        AdCallbacks.getInstance().shockPhone();
    }

    //震动手机
    public void shockPhoneTime(long time) {
        AdCallbacks.getInstance().shockPhoneTime(time);
    }

    public void showCdKeyDialog(String ret) {
        AdCallbacks.getInstance().showCdKeyDialog(ret);
    }

    public void showMsgAD(String wsurl, String unityid) {
        AdCallbacks.getInstance().showMsgAD(wsurl, unityid);
    }

    public void showPayFailDialog() {
        AdCallbacks.getInstance().showPayFailDialog();
    }

    public void showTipDialog(final String str, final String tips) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().showTipDialog(str, tips);
            }
        });
    }

    //显示Toast
    public void showToast(final String tips) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().showToast(tips);
            }
        });
    }

    public void showYXDebugDialog() {
        // Calls the helper's target, which init() set up by giving the helper this activity.
        ActivityHelper.getInstance().invokeTarget();
    }

    public void startLevel(final String levelId) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().startLevel(levelId);
            }
        });
    }

    public void sumbitRankData(final String rankType, final int rankNum, final int rankIndex, final int rankArg0, final int rankArg1) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().sumbitRankData(rankType, rankNum, rankIndex, rankArg0, rankArg1);
            }
        });
    }

    public void test() {
        //隐藏调试入口：2秒内连续点击5次
        FrameLayout fl = new FrameLayout(this);
        fl.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long l = System.currentTimeMillis();
                // The window is measured from its first tap, not from the previous tap. Taps at 0,
                // 300, 700, 1200 and 1800 ms count 1 to 5 and fire, while a tap at 2100 ms starts
                // a new window with a count of 1.
                if (l - clickStartTime < 2000) {
                    clickTime++;
                    if (clickTime >= 5) {
                        // Both counters are reset before the reflective call, so a failure below
                        // still starts the next attempt from zero.
                        clickTime = 0;
                        clickStartTime = 0;
                        AppLog2.logDebug(TAG, StringDecoder.decodeString(new byte[]{}, 94));
                        // The class name comes from RemoteSettings. A missing or unknown name
                        // makes Class.forName throw, which is caught and logged.
                        String testClass = RemoteSettings.getSharedInstance().getStringByKey(StringDecoder.decodeString(new byte[]{}, 221));
                        AppLog2.logDebug(TAG, StringDecryptor.decryptString(new byte[]{}, 235) + testClass);
                        try {
                            Class cls = Class.forName(testClass);
                            // Needs an accessible no-argument constructor, and the target method
                            // must take a single Activity parameter.
                            Object obj = cls.newInstance();
                            Class[] paramTypes = new Class[]{Activity.class};
                            Object[] params = new Object[]{GameActivity.this};

                            final String method = RemoteSettings.getSharedInstance().getStringWithDefault(StringDecryptor.decryptString(new byte[]{}, 137), StringDecryptor.decryptString(new byte[]{}, 226));
                            // Falls back to a fixed method name when the setting, default
                            // included, gives empty text.
                            Method startPanel = cls.getMethod(TextUtils.isEmpty(method) ? StringDecryptor.decryptString(new byte[]{}, 51) : method, paramTypes);
                            startPanel.invoke(obj, params);
                        } catch (Exception e) {
                            AppLog2.logDebug(TAG, StringDecryptor.decryptString(new byte[]{}, 60) + e.toString());
                        }
                    }
                } else {
                    // Opens a new window counting this tap as the first.
                    clickTime = 1;
                    clickStartTime = l;
                }
                AppLog2.logDebug(TAG, StringDecoder.decodeString(new byte[]{}, 175) + clickTime);
            }
        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil2.dpToPx(this, 10), DensityUtil2.dpToPx(this, 60));
        // Pinned to the top right corner and laid over the existing content without replacing it.
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        addContentView(fl, params);
    }

    public void unshippedCallUnity(String prodouct, String gameMsg) {
        AppLog2.logInfo(TAG, StringDecryptor.decryptString(new byte[]{}, 221) + prodouct + StringDecoder.decodeString(new byte[]{}, 255) + gameMsg);
        // A fixed prefix comes first, then the product, a separator and the game message.
        UnityPlayer.UnitySendMessage(StringDecryptor.decryptString(new byte[]{}, 196), StringDecoder.decodeString(new byte[]{}, 80), StringDecoder.decodeString(new byte[]{}, 235) + prodouct + StringDecryptor.decryptString(new byte[]{}, 239) + gameMsg);
    }

    public void updateADCfg() {
        AdCallbacks.getInstance().updateADCfg();
    }

    public void updateOrderState(String stateInfo) {
        AdCallbacks.getInstance().updateOrderState(stateInfo);
    }

    public void updateOrderStateV3(String data) {
        AdCallbacks.getInstance().updateOrderStateV3(data);
    }

    public void useCDKey(String cdkey) {
        AdCallbacks.getInstance().useCDKey(cdkey);
    }

    public String wordFilter(String argv) {
        return AdCallbacks.getInstance().wordFilter(argv);
    }

    public void wordFilterUpdate() {
        AdCallbacks.getInstance().wordFilterUpdate();
    }

    public void xyxAdClickExposure(boolean showAd, String error) {
        AdCallbacks.getInstance().xyxAdClickExposure(showAd, error);
    }

    //统计分析
    public void TJBonus(String coinType, int coins, double stoneNumber, int source) {
        AdCallbacks.getInstance().bonus(coinType, coins, stoneNumber, source);
    }

    //统计分析
    public void TJCustomEvent(String attrName, String attrValue) {
        AdCallbacks.getInstance().TJCustomEvent(attrName, attrValue);
    }

    //统计分析
    public void TJEventValue(String eventId, String dataJson, int dataAmount) {
        // Turns a JSON object into a string map and reports it. Null or empty JSON reports
        // nothing, and parse errors are printed and swallowed.
        try {
            if (!TextUtils.isEmpty(dataJson)) {
                HashMap<String, String> dataMap = new HashMap<>();
                JSONObject jsonObject = new JSONObject(dataJson);
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    // getString coerces non-string values to text, so {"lv": 3} stores "3".
                    // Entries with an empty key are skipped.
                    String value = jsonObject.getString(key);
                    if (!TextUtils.isEmpty(key)) {
                        dataMap.put(key, value);
                    }
                }
                // An amount of -1 reports a custom event without a value; any other amount,
                // including 0, goes to the value event.
                if (dataAmount == -1) {
                    AdCallbacks.getInstance().TJCustomEvent(eventId, dataMap);
                } else {
                    AdCallbacks.getInstance().TJEventValue(eventId, dataMap, dataAmount);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //统计分析
    public void TJPay(String originPrice, String coins, int source) {
        // Double.parseDouble throws NumberFormatException for non-numeric text and
        // NullPointerException for null, and neither is caught here.
        AdCallbacks.getInstance().TJPay(Double.parseDouble(originPrice), Double.parseDouble(coins), source);
    }

    //统计分析
    public void TJPayAndBuy(String originPrice, String item, int itemNumber, String priceInCoin, int source) {
        // Same parsing rules as TJPay: both price strings must hold valid numbers.
        AdCallbacks.getInstance().TJPayAndBuy(Double.parseDouble(originPrice), item, itemNumber, Double.parseDouble(priceInCoin), source);
    }

    public void gameSystemLogin(String userName, String password, String code, int type, int sex, int age, int level,
                                HashMap<String, String> params, String mac, String clientNum, String gameParam) {
        // Uses action 1001 with an empty userId, the same call as gameSystemRegister.
        AdCallbacks.getInstance().gameSystemLogin(1001, "", userName, password, code, type, sex, age, level, params, mac, clientNum, gameParam);
    }

    public void gameSystemQuery(String userId, String userName, String password, String code, int type, int sex, int age, int level,
                                String info, String mac, String clientNum, String gameParam) {
        // Query with a single info string instead of a params map.
        AdCallbacks.getInstance().gameSystemLogin(1002, userId, userName, password, code, type, sex, age, level, info, mac, clientNum, gameParam);
    }

    public void gameSystemReport(String userId, int sid, int uid, int rid, String info, String mac, String gameParam) {
        // Report action 2001 with the info string in place of the map.
        AdCallbacks.getInstance().gameSystemReport(2001, userId, sid, uid, rid, info, mac, gameParam);
    }

    public String getDefaultFeeItem(String payTypes) {
        return AdCallbacks.getInstance().getDefaultFeeItem(payTypes);
    }

    public String getFeeItemByTypeAndId(int itemKey, String payTypes) {
        return AdCallbacks.getInstance().getFeeItemByTypeAndId(itemKey, payTypes);
    }

    public void netCashGetRequireWithDraw(String phoneNum, String recName, float code) {
        AdCallbacks.getInstance().netCashGetRequireWithDraw(phoneNum, recName, code);
    }

    public void netCashLimitWithdraw(String recName, int quota, float judge) {
        AdCallbacks.getInstance().netCashLimitWithdraw(recName, quota, judge);
    }

    public void netCashWithdraw(String recName, int quota, float judge) {
        AdCallbacks.getInstance().netCashWithdraw(recName, quota, judge);
    }

    public void openAd(final String unityid, final int x, final int y, final int width, final int height) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().openAd(unityid, x, y, width, height);
            }
        });
    }

    public void openFeedback(final String wsurl) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().openFeedback(wsurl);
            }
        });
    }

    public void openYsAd(final String unityid, final int appPrice, final int x, final int y, final int width, final int height) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().openYsAdLimitSize(unityid, appPrice, x, y, width, height);
            }
        });
    }

    public void orderPay(final int payId, final int price) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().orderPay(payId, price);
            }
        });
    }

    public void orderPayWithType(String payCode, int payType, int price, String userData) {
        // Unlike the int-based orderPayWithType, this runs on the caller's thread.
        AdCallbacks.getInstance().orderPayWithType(payCode, payType, price, userData);
    }

    public void setGameSystemUrl(String dny, String type) {
        AdCallbacks.getInstance().setGameSystemUrl(dny, type);
    }

    public void share(String json) {
        // Builds the map off the main thread and then posts only the SDK call. Invalid JSON prints
        // the error and nothing is shared; values are coerced to text by getString.
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            final HashMap<String, String> argsMap = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                argsMap.put(key, jsonObject.getString(key));
            }
            ThreadUtils2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AdCallbacks.getInstance().share(argsMap);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //统计分析
    public void TJCustomEvent(String eventId, HashMap<String, String> dataMap) {
        AdCallbacks.getInstance().TJCustomEvent(eventId, dataMap);
    }

    public void gameSystemLogin(String userName, String password, String code, int type, int sex, int age, int level,
                                String info, String mac, String clientNum, String gameParam) {
        AdCallbacks.getInstance().gameSystemLogin(1001, "", userName, password, code, type, sex, age, level, info, mac, clientNum, gameParam);
    }

    public void gameSystemQuery(String userId) {
        // Query by id alone; every other field is empty or zero.
        AdCallbacks.getInstance().gameSystemLogin(1002, userId, "", "", "", 0, 0, 0, 0, "", "", "", "");
    }

    public void openFeedback(final String wsurl, final String cl) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().openFeedback(wsurl, cl);
            }
        });
    }

    public void orderPay(final int payId, final String userData) {
        // Each orderPay overload posts its arguments unchanged to the matching SDK overload on the
        // main thread.
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().orderPay(payId, userData);
            }
        });
    }

    public void orderPay(final int payId, final int price, final String userData) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().orderPay(payId, price, userData);
            }
        });
    }

    public void orderPay(final int payId, final int price, final int payType, final String userData) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().orderPay(payId, price, payType, userData);
            }
        });
    }

    public void orderPay(final int payId, final int price, final String payName, final String payDesc, final int payType, final String userData,
                         final String customId, final String extra) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().orderPay(payId, price, payName, payDesc, payType, userData, customId, extra);
            }
        });
    }

    public void orderPay(final int payId, final int price, final String payName, final String payDesc, final int payType, final String userData,
                         final String customId, final String extra, final String extraInfo) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance()
                        .orderPay(payId, price, payName, payDesc, payType, userData, customId, extra, extraInfo);
            }
        });
    }

    public void orderPay(final HashMap<String, String> payParams) {
        // Passes the caller's map by reference into the posted runnable.
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().orderPay(payParams);
            }
        });
    }

    public void orderPay(final int payId, final HashMap<String, String> payParams) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().orderPay(payId, payParams);
            }
        });
    }

    public void orderPay(final String payCode) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().orderPay(payCode);
            }
        });
    }

    public void orderPay(final String payCode, final int price) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().orderPay(payCode, price);
            }
        });
    }

    public void orderPay(final String payCode, final String userData) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().orderPay(payCode, userData);
            }
        });
    }

    public void orderPay(final String payCode, final int price, final String userData) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().orderPay(payCode, price, userData);
            }
        });
    }

    public void orderPay(final String payCode, final int price, final int payType, final String userData) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().orderPay(payCode, price, payType, userData);
            }
        });
    }

    public void orderPay(final String payCode, final int price, final String payName, final String payDesc, final int payType, final String userData,
                         final String customId, final String extra) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance().orderPay(payCode, price, payName, payDesc, payType, userData, customId, extra);
            }
        });
    }

    public void orderPay(final String payCode, final int price, final String payName, final String payDesc, final int payType, final String userData,
                         final String customId, final String extra, final String extraInfo) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdCallbacks.getInstance()
                        .orderPay(payCode, price, payName, payDesc, payType, userData, customId, extra, extraInfo);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String data) {
        if (!TextUtils.isEmpty(data) && data.contains(StringDecryptor.decryptString(new byte[]{}, 53))) {
            // String.split treats its argument as a regular expression, and index 1 requires the
            // separator to occur with text after it. Otherwise the array has a single element and
            // an ArrayIndexOutOfBoundsException is thrown.
            String msg = data.split(StringDecryptor.decryptString(new byte[]{}, 162))[1];
            UnityPlayer.UnitySendMessage(StringDecryptor.decryptString(new byte[]{}, 71), StringDecoder.decodeString(new byte[]{}, 250), msg);
        } else if (!TextUtils.isEmpty(data) && data.contains(StringDecoder.decodeString(new byte[]{}, 239))) {
            String msg = data.split(StringDecryptor.decryptString(new byte[]{}, 119))[1];
            // This branch and the next prefix the extracted text with a fixed string before
            // sending it.
            UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 39), StringDecoder.decodeString(new byte[]{}, 25), StringDecryptor.decryptString(new byte[]{}, 36) + msg);
        } else if (!TextUtils.isEmpty(data) && data.contains(StringDecoder.decodeString(new byte[]{}, 219))) {
            String msg = data.split(StringDecryptor.decryptString(new byte[]{}, 199))[1];
            UnityPlayer.UnitySendMessage(StringDecoder.decodeString(new byte[]{}, 149), StringDecryptor.decryptString(new byte[]{}, 160), StringDecoder.decodeString(new byte[]{}, 120) + msg);
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Throws any throwable without declaring it. T is inferred as an unchecked type at the
        // call site, and the unchecked cast is erased, so checked exceptions pass through
        // unchanged. The RuntimeException return type lets callers write throw
        // rethrowUnchecked(t), which ends the path for the compiler even though the method never
        // returns.
        throw (T) thrown;
    }
}
