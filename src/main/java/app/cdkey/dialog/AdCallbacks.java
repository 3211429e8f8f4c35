package app.cdkey.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.brarolin.SdkHelper;
import com.bridafen.qmowus;
import com.o.social.SocialManager;
import com.payment.channel.PayChannelAdapter;
import com.rentatec.agh.xxy.wqe.xxx.Utils;
import com.sdk.pay.base.PayChannel;
import com.talmetec.Analytics;
import com.talmetec.dispatch.AnalyticsDispatcher;
import com.talmetec.events.EventReporter;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.xd.xxdwyy.vivo.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import ad.bridge.AdItem;
import ad.bridge.AdManager;
import ad.bridge.AdManager2;
import ad.bridge.NativeAdBridge;
import ad.bridge.ReportTracker;
import ad.interstitial.RuntimeController;
import ad.model.NativeAdModel;
import ads.config.AppLog2;
import ads.config.AssetReader;
import ads.config.DigestUtil;
import ads.config.KvStore;
import ads.config.ThreadUtils2;
import app.config.AdConfig;
import app.display.cutout.DisplayCutoutHelper;
import app.download.executor.ThreadPoolManager;
import app.ads.module.config.AdConfigLoader;
import app.ads.overlay.AdOverlayHelper;
import app.sdk.common.ui.ads.AdComponents;
import app.sdk.common.ui.ads.view.BannerAdView;
import app.launcher.ActivityLauncher;
import app.logging.Logger;
import app.messaging.notification.NotificationHelper;
import app.net.api.signing.UpdatePrompt;
import app.notice.login.NoticeDialog;
import app.sdk.manager.SdkBootstrap;
import app.sdk.manager.SdkManager;
import app.settings.RemoteSettings;
import app.settings.model.UpdateHelper;
import app.ui.dialog.ListenerManager;
import app.ui.dialog.PayManager;
import app.ui.dialog.PayParams;
import app.ui.dialog.PaymentUiManager;
import app.ui.dialog.SyncManager;
import net.jalvovia.HttpFacade;
import net.jalvovia.HttpResponse;
import sdk.union.account.UnionSdkHelper;

/**
 * What the game screen hands the Unity calls to: device and app facts, config switches, permissions,
 * notifications, toasts and dialogs, key gating, exit and the update prompt, and the calls handed on to
 * the ads, account and pay, analytics and social, web pages and the game's own server.
 */
public class AdCallbacks implements DefaultLifecycleObserver {
    public static final String TAG = "AdCallbacks";
    public static final int PERMISSION_REQUEST_CODE = 1;
    // Keys of the app's config (config.xml, read through RemoteSettings)
    public static final String CONFIG_APPID = "appid";
    public static final String CONFIG_PRJID = "prjid";
    public static final String CONFIG_LSN = "lsn";
    public static final String CONFIG_CLSN = "clsn";
    public static final String CONFIG_DNID = "dnid";
    public static final String CONFIG_SUB_CHANNEL = "sub_channel";
    public static final String CONFIG_MARKET_TYPE = "market_type";
    public static final String CONFIG_BUTTON_TYPE = "button_type_";
    public static final String CONFIG_PATCH = "patch";
    public static final String CONFIG_EXIT = "support_exit";
    // Analytics events and common parameters of the calls that have no adapter method of their own
    public static final String EVENT_CHARGE_RESULT = "charge_result";
    public static final String EVENT_USER_GAME_INFO = "user_game_info";
    public static final String EVENT_AB_TEST_ACTION = "ab_test_action";
    public static final String EVENT_BALANCE = "balance";
    public static final String EVENT_INTEGRAL = "integral";
    public static final String EVENT_USER_DATA = "user_data";
    public static final String EVENT_KAFKA = "kafka_report";
    public static final String EVENT_LOG_DATA = "log_data";
    public static final String PARAM_ARTIFACT = "artifact";
    public static final String PARAM_SCENE = "scene_name";
    public static final String PARAM_GAME = "game_name";
    public static final String KEY_USER_DATA = "report_user_data";
    // The social agent type of the calls that name none (the one SocialManager's customer service uses)
    public static final int DEFAULT_AGENT = 1;

    public static AdCallbacks instance;

    public Activity activity;
    public Callback2 exitCallback;
    public boolean keyEnable = true;
    public boolean keyDefault = true;
    public final Set<String> blacklist = Collections.synchronizedSet(new HashSet<String>());
    // The game's common analytics parameters, sent whole on each change
    public final Map<String, Object> commonParams = new HashMap<>();

    public static AdCallbacks getInstance() {
        if (instance == null) {
            instance = new AdCallbacks();
        }
        return instance;
    }

    public interface Listener {
        void onResult(boolean success, String result);
    }

    public interface Callback {
    }

    public interface StateCallback {
    }

    public interface Callback2 {
        void onExit();
    }

    public void initContext(Context context) {
        if (context instanceof Activity) {
            activity = (Activity) context;
            SdkManager.sharedInstance().setActivity(activity);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (owner == activity) {
            activity = null;
        }
    }

    public Context context() {
        return activity != null ? activity : SdkManager.sharedInstance().getContext();
    }

    // ---- exit and keys ----

    public void setExitCallBack(Callback2 callback) {
        exitCallback = callback;
    }

    public void applicationExit() {
        if (exitCallback != null) {
            exitCallback.onExit();
        }
        if (activity != null) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }

    public boolean isSupportExit() {
        return !"0".equals(RemoteSettings.getSharedInstance().getStringByKey(CONFIG_EXIT));
    }

    public void openExitGame() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.exit_confirm)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> applicationExit())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    public boolean isKey() {
        return keyDefault;
    }

    // Keys (back, volume) reach the game only while enabled; enabling may wait delayMs
    public void setKeyEnable(final boolean enable, int delayMs) {
        if (delayMs <= 0) {
            keyEnable = enable;
            return;
        }
        ThreadUtils2.postDelayed3(() -> keyEnable = enable, delayMs);
    }

    // ---- device ----

    public String getAndroidId() {
        return Utils.getAndroidId();
    }

    public String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getImsi() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getOaid() {
        return Utils.getOaid();
    }

    public String getUuid() {
        return Utils.getRandomId();
    }

    public String getIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            AppLog2.e(TAG, "getIp", e);
        }
        return "";
    }

    public String getWifiSSID() {
        return Utils.getWifiSsid();
    }

    public int getCurBatteryLev() {
        return Utils.getBatteryLevel();
    }

    public int getMusicVolume() {
        return Utils.getMusicVolume();
    }

    // 0 no network, 1 wifi, 2 mobile, 3 other
    public int getNetState() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    public String getOpenGLVersion() {
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        return am.getDeviceConfigurationInfo().getGlEsVersion();
    }

    public int getIsHarmonyOs() {
        try {
            Class<?> build = Class.forName("com.huawei.system.BuildEx");
            Object os = build.getMethod("getOsBrand").invoke(null);
            return "harmony".equalsIgnoreCase(String.valueOf(os)) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return DisplayCutoutHelper.INSTANCE.hasDisplayCutout(activity)
                || DisplayCutoutHelper.INSTANCE.getChecker().hasNotch(activity);
    }

    // The insets the game must keep clear, as {"left","top","right","bottom"} in pixels
    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        Rect rect = DisplayCutoutHelper.INSTANCE.getSafeInsets(activity);
        JSONObject json = new JSONObject();
        try {
            json.put("left", rect.left).put("top", rect.top).put("right", rect.right).put("bottom", rect.bottom);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    public long getElapsedRealtime() {
        return Utils.getElapsedRealtime();
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    // The city of the device's time zone ("Asia/Shanghai" gives "Shanghai")
    public String getCity() {
        String zone = TimeZone.getDefault().getID();
        return zone.substring(zone.lastIndexOf('/') + 1);
    }

    public String getTasksActvitys() {
        JSONArray array = new JSONArray();
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (info.baseActivity != null) {
                array.put(info.baseActivity.getClassName());
            }
            if (info.topActivity != null) {
                array.put(info.topActivity.getClassName());
            }
        }
        return array.toString();
    }

    // ---- permissions ----

    public boolean grantedPermission(String permission) {
        return context().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // Asks for the permissions in a list such as "a,b"; the answer reaches Unity through the game screen's
    // onRequestPermissionsResult, at once when all are already granted
    public void requestPermissions(String permissions) {
        String[] names = permissions.split("[,;|\\s]+");
        List<String> missing = new ArrayList<>();
        for (String name : names) {
            if (!name.isEmpty() && !grantedPermission(name)) {
                missing.add(name);
            }
        }
        if (missing.isEmpty()) {
            int[] results = new int[names.length];
            activity.onRequestPermissionsResult(PERMISSION_REQUEST_CODE, names, results);
            return;
        }
        activity.requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
    }

    // ---- feedback ----

    public void shockPhone() {
        shockPhoneTime(500);
    }

    public void shockPhoneTime(long time) {
        Vibrator vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(time);
        }
    }

    // A notification on the channel; dataMap gives "title", "content" and "url" (the url defaults to the message id)
    public void notifyNotification(int id, String channelId, long msgId, int role, HashMap<String, String> dataMap) {
        String url = dataMap.containsKey("url") ? dataMap.get("url") : channelId + "/" + msgId;
        NotificationHelper.getInstance(context()).showNotification(dataMap.get("title"), dataMap.get("content"), url, id, role);
    }

    public boolean openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context().startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void showToast(String tips) {
        Toast.makeText(context(), tips, Toast.LENGTH_SHORT).show();
    }

    public void showTipDialog(String title, String tips) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(tips)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    // ---- app facts ----

    public String getAppKey() {
        return Utils.getAppKey();
    }

    public String getAppName() {
        return Utils.getAppName();
    }

    public String getAppid() {
        return RemoteSettings.getSharedInstance().getStringByKey(CONFIG_APPID);
    }

    public String getPkgName() {
        return Utils.getPackageName();
    }

    public String getVerName() {
        return Utils.getVersionName();
    }

    // MD5 of the app's first signing certificate
    public String getSignature() {
        try {
            PackageInfo info = context().getPackageManager().getPackageInfo(context().getPackageName(), PackageManager.GET_SIGNATURES);
            return info.signatures == null || info.signatures.length == 0 ? "" : DigestUtil.digest(info.signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getChannel() {
        return Utils.getChannel();
    }

    public String getSubChannel() {
        return RemoteSettings.getSharedInstance().getStringByKey(CONFIG_SUB_CHANNEL);
    }

    public int getMarketType() {
        return parseInt(RemoteSettings.getSharedInstance().getStringByKey(CONFIG_MARKET_TYPE), 0);
    }

    public String getPrjid() {
        return RemoteSettings.getSharedInstance().getStringByKey(CONFIG_PRJID);
    }

    public String getLsn() {
        return RemoteSettings.getSharedInstance().getStringByKey(CONFIG_LSN);
    }

    public String getCLsn() {
        return RemoteSettings.getSharedInstance().getStringByKey(CONFIG_CLSN);
    }

    public String getDnid() {
        return RemoteSettings.getSharedInstance().getStringByKey(CONFIG_DNID);
    }

    public int getButtonType(int id) {
        return parseInt(RemoteSettings.getSharedInstance().getStringByKey(CONFIG_BUTTON_TYPE + id), 0);
    }

    public boolean isPatch() {
        return "1".equals(RemoteSettings.getSharedInstance().getStringByKey(CONFIG_PATCH));
    }

    // Whether a started module of the app lies in the package
    public boolean isExistModule(String packName) {
        for (List<Object> modules : SdkBootstrap.getAllServices().values()) {
            for (Object module : modules) {
                if (module.getClass().getName().startsWith(packName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getLaunchOption() {
        return new JSONObject(PrefsReader.getInstance().getDeeplinkParams()).toString();
    }

    public int getHideAdFlag() {
        return PrefsReader.getInstance().getHideAdFlag();
    }

    public void setHideAdFlag(int flag) {
        PrefsReader.getInstance().setHideAdFlag(flag);
    }

    // ---- config switches ----

    public String getConfigValue(String key) {
        return AdConfig.getInstance().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        return RemoteSettings.getSharedInstance().getStringByKey(key);
    }

    public String getCustomSwitch(String key) {
        return SdkHelper.getJsonValue(key);
    }

    public boolean getAuditSwitch() {
        return AdConfig.getInstance().isShowBadge();
    }

    public String nativeGetConfigString() {
        return SdkHelper.getDefaultConfig();
    }

    public String getAssetsFileData(String fileName) {
        return AssetReader.readText(fileName, context());
    }

    // ---- logging and debug ----

    public void setDebug(boolean status) {
        Logger.getInstance().minPriority = status ? Log.VERBOSE : Log.INFO;
    }

    public void setLogFlag(boolean flag) {
        Logger.getInstance().enabled = flag;
    }

    public void d(String tag, String message) {
        AppLog2.d(tag, message);
    }

    public void openDB() {
        ActivityLauncher.launchActivity(context());
    }

    // ---- update prompt ----

    public String getUpdateInfo() {
        return UpdateHelper.getInstance().getUpdateInfo();
    }

    public void hideUpdateWin() {
        UpdateHelper.getInstance().hidden = true;
    }

    public void setForceUpdate(boolean force) {
        UpdateHelper.getInstance().setForceUpdate(force, activity);
    }

    // ---- blacklist ----

    // Loads the blacklist (a JSON array of device ids) from the url
    public void getBlackConfig(final String url) {
        ThreadPoolManager.getInstance().post(() -> {
            HttpResponse response = new HttpFacade().get(url);
            try {
                JSONArray ids = new JSONArray(response.getMessage());
                for (int i = 0; i < ids.length(); i++) {
                    blacklist.add(ids.getString(i));
                }
            } catch (Exception e) {
                AppLog2.e(TAG, "getBlackConfig " + url, e);
            }
            ThreadUtils2.runOnMainThread(this::checkAndShowDialogIfBlacklist);
        });
    }

    // A blacklisted device gets a dialog whose only button exits the game
    public void checkAndShowDialogIfBlacklist() {
        if (activity == null || !(blacklist.contains(Utils.getAndroidId()) || blacklist.contains(Utils.getOaid()))) {
            return;
        }
        new AlertDialog.Builder(activity).setCancelable(false)
                .setMessage(R.string.device_blocked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> applicationExit())
                .show();
    }

    public void trackCommonParameter(String key, Object value) {
        commonParams.put(key, value);
        AnalyticsDispatcher.getInstance().trackCommonParameter(new HashMap<>(commonParams));
    }

    public static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    // ---- ads, account and pay, analytics and social, web pages, the game's server ----


    public boolean CDKeyIsSupport() {
        return GameServer.getInstance().isSet();
    }

    public void OpenWebGLGame(String url) {
        app.model2.ActivityLauncher.sharedInstance().startDetail(activity, url, "", "");
    }

    public void TJChargeResult(String result) {
        Analytics.sendEvent(EVENT_CHARGE_RESULT, result);
    }

    public void TJCustomEvent(String eventId) {
        Analytics.sendSimpleEvent(eventId);
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> dataMap) {
        Analytics.sendEventWithParams(eventId, dataMap);
    }

    public void TJCustomEvent(String eventId, String value) {
        Analytics.sendEvent(eventId, value);
    }

    public void TJEventValue(String eventId, HashMap<String, String> dataMap, int value) {
        Analytics.sendEventValue(eventId, dataMap, value);
    }

    public void TJPay(double cash, double coins, int source) {
        Analytics.recordRevenue(cash, coins, source);
    }

    public void TJPayAndBuy(double cash, String item, int itemNumber, double priceInCoin, int source) {
        Analytics.recordPayment(cash, item, itemNumber, priceInCoin, source);
    }

    public int authState() {
        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean realNamed, int age) {
                AdConfig.getInstance().setVerified(realNamed);
                if (realNamed) {
                    PayManager.getInstance().quotaManager.cachedLevel = age;
                }
            }

            @Override
            public void onGetRealNameInfoFailed() {
            }
        });
        return AdConfig.getInstance().isVerified() ? 1 : 0;
    }

    public void bonus(String item, int itemNumber, double priceInCoin, int source) {
        Analytics.recordBonus(item, itemNumber, priceInCoin, source);
    }

    public void bonus(double coins, int source) {
        Analytics.recordCurrencyBonus(coins, source);
    }

    public void buy(String item, int itemNumber, double priceInCoin) {
        Analytics.recordBuy(item, itemNumber, priceInCoin);
    }

    public void cashMoney(int reason, String cashId, String amount, float price, int searchType) {
        GameServer.getInstance().call("cashMoney", (status, json, text) -> GameServer.post(5, status, reason, text),
                "reason", reason, "cashId", cashId, "amount", amount, "price", price, "searchType", searchType);
    }

    public void certification(String realName, String certifyNo) {
        VivoUnionSDK.doAuthentication(new AuthenticCallback() {
            @Override
            public void verifyOk() {
                EventBus.getDefault().post(new EventRecord2(24, "{\"code\":0}"));
            }

            @Override
            public void verifyFailed(int code) {
                EventBus.getDefault().post(new EventRecord2(24, "{\"code\":" + code + "}"));
            }
        }, activity, certifyNo);
    }

    public void checkOrderId(String orderId) {
        VivoUnionSDK.queryMissOrderResult(orderId);
    }

    public void closeAccount() {
        PayChannelAdapter channel = PaymentUiManager.getPayManager().getAccountChannel();
        if (channel != null) {
            channel.saveOrderId("");
        }
        UnionSdkHelper.getInstance().setToken("");
        ListenerManager.getInstance().unclaimed = null;
    }

    public void closeAd(String position) {
        AdManager.getInstance().closeAd(position);
    }

    public void closeAutoPos(String position) {
        AdManager.getInstance().closeAd(position);
    }

    public void closeMSGAD(String unityId) {
        NativeAdBridge.getInstance().closeNativeAdByKey(unityId);
    }

    public String consumePayOrder(String transNo) {
        SyncManager.getInstance().consume(transNo);
        return SyncManager.getInstance().toJson();
    }

    public void contentLayoutMoveUp() {
        // room for the banner under the game view
        AdOverlayHelper.initIfNeeded(BannerAdView.HEIGHT_DP);
    }

    public void downloadApp(String packageName) {
        openMarket(packageName);
    }

    public void exposure(String unityId, String price) {
        ReportTracker.getInstance().recordEntry(unityId);
        AdManager2.getSharedInstance().reportEvent(unityId + ":" + price);
    }

    public void failLevel(String level, String state) {
        Analytics.failLevel2(level, state);
    }

    public void finishLevel(String level, String state) {
        Analytics.finishLevel2(level, state);
    }

    public void gameHolidays() {
        GameServer.getInstance().call("gameHolidays", (status, json, text) -> GameServer.post(4, text, status));
    }

    public void gameSystemBind(String httpCode, String sid, String qqCode, String validKey, String password, int reason) {
        GameServer.getInstance().call("gameSystemBind", (status, json, text) -> GameServer.post(4, text, reason), "httpCode", httpCode,
                "sid", sid, "qqCode", qqCode, "validKey", validKey, "password", password, "reason", reason);
    }

    public void gameSystemLogin(int requestCode, String userId, String userName, String password, String code, int type, int sex, int age, int level, HashMap<String, String> params, String mac, String clientNum, String gameParam) {
        gameSystemLogin(requestCode, userId, userName, password, code, type, sex, age, level, new JSONObject(params).toString(), mac, clientNum, gameParam);
    }

    public void gameSystemLogin(int requestCode, String userId, String userName, String password, String code, int type, int sex, int age, int level, String info, String mac, String clientNum, String gameParam) {
        GameServer.getInstance().call("gameSystemLogin", (status, json, text) -> GameServer.post(4, text, requestCode),
                "requestCode", requestCode, "userId", userId, "userName", userName, "password", password, "code", code, "type", type,
                "sex", sex, "age", age, "level", level, "info", info, "mac", mac, "clientNum", clientNum, "gameParam", gameParam);
    }

    public void gameSystemReport(int requestCode, String userId, int sid, int uid, int rid, HashMap<String, String> params, String mac, String gameParam) {
        gameSystemReport(requestCode, userId, sid, uid, rid, new JSONObject(params).toString(), mac, gameParam);
    }

    public void gameSystemReport(int requestCode, String userId, int sid, int uid, int rid, String info, String mac, String gameParam) {
        GameServer.getInstance().call("gameSystemReport", (status, json, text) -> GameServer.post(4, text, requestCode), "requestCode", requestCode,
                "userId", userId, "sid", sid, "uid", uid, "rid", rid, "info", info, "mac", mac, "gameParam", gameParam);
    }

    public void getAccountInfo() {
        EventBus.getDefault().post(new EventRecord2(1, !PaymentUiManager.getPayManager().getOpenId().isEmpty(),
                PaymentUiManager.getPayManager().getUserInfo()));
    }

    public void getAccountLevel() {
        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean realNamed, int age) {
                EventBus.getDefault().post(new EventRecord2(29, String.valueOf(realNamed ? age : 0)));
            }

            @Override
            public void onGetRealNameInfoFailed() {
                EventBus.getDefault().post(new EventRecord2(29, "0"));
            }
        });
    }

    public String getAdPositionParam(String position, String key) {
        AdItem adItem = AdManager.getInstance().findItem(position);
        return adItem != null ? adItem.getExtra(key) : "";
    }

    public String getAutoNodeInfo() {
        // without node info yet, the game screen asks Unity for it
        if (AdManager.getInstance().nodeInfo.isEmpty()) {
            EventBus.getDefault().post(new EventRecord2(18));
        }
        return AdManager.getInstance().nodeInfo;
    }

    public int getBannerHeight(String unityId) {
        BannerAdView banner = AdComponents.bannerAdView;
        return banner != null && banner.getLayoutParams() != null ? banner.getLayoutParams().height : 0;
    }

    public String getBuyChannel() {
        String channel = ChannelInfoManager.getInstance().getChannel();
        return channel == null ? "" : channel;
    }

    public String getBuyUserId() {
        return PaymentUiManager.getPayManager().getOpenId();
    }

    public void getCashConfig() {
        GameServer.getInstance().call("getCashConfig", (status, json, text) -> GameServer.post(5, status, 0, text));
    }

    public int getChargeStatus() {
        PayParams last = PayManager.getInstance().lastResult;
        return last != null && last.getErrorCode() == 0 ? 1 : 0;
    }

    public void getChatList() {
        GameServer.getInstance().call("getChatList", (status, json, text) -> GameServer.post(4, text, status));
    }

    public boolean getConsumeOrderSwitch() {
        return SyncManager.getInstance().getConsumeSwitch();
    }

    public String getDefaultFeeInfo() {
        PayChannel channel = PaymentUiManager.getPayManager().getDefaultPayment();
        return channel == null ? "" : channel.feeInfo.toString();
    }

    public String getDefaultFeeItem(String itemId) {
        PayChannel channel = PaymentUiManager.getPayManager().getDefaultPayment();
        return channel == null ? "" : channel.getFeeItem(itemId);
    }

    public String getDefaultFeeItem(int itemId) {
        return getDefaultFeeItem(String.valueOf(itemId));
    }

    public int getDefaultPayType() {
        PayChannel channel = PaymentUiManager.getPayManager().getDefaultPayment();
        return channel == null ? 0 : channel.getPayType();
    }

    public void getDhmInfo(String dhmId) {
        GameServer.getInstance().callForCdKey("getDhmInfo", "dhmId", dhmId);
    }

    public String getFeeInfoByType(int payType) {
        PayChannel channel = PaymentUiManager.getPayManager().findPaymentByType(payType);
        return channel == null ? "" : channel.feeInfo.toString();
    }

    public String getFeeItemByTypeAndId(int payType, String itemId) {
        PayChannel channel = PaymentUiManager.getPayManager().findPaymentByType(payType);
        return channel == null ? "" : channel.getFeeItem(itemId);
    }

    public String getFeeItemByTypeAndId(int payType, int itemId) {
        return getFeeItemByTypeAndId(payType, String.valueOf(itemId));
    }

    public void getGameNoticeConfig() {
        GameServer.getInstance().call("getGameNoticeConfig", (status, json, text) -> NoticeDialog.getInstance().showNotice(text));
    }

    public int getGiftCtrlFlagUse(int itemKey) {
        return GameServer.getInstance().config.optInt("gift_ctrl_" + itemKey, 0);
    }

    public void getHbGroupMsg(int type, String body) {
        GameServer.getInstance().call("getHbGroupMsg", (status, json, text) -> GameServer.post(12, status, text, String.valueOf(type)),
                "type", type, "body", body);
    }

    public String getHostUrl(String url, String type) {
        return GameServer.getInstance().hostUrl(url, type);
    }

    public void getIntegralData() {
        GameServer.getInstance().call("getIntegralData", (status, json, text) -> GameServer.post(6, String.valueOf(status), text));
    }

    public void getInviteDevoteList(int startIndex, int endIndex) {
        GameServer.getInstance().callForUnity(8, "getInviteDevoteList", "startIndex", startIndex, "endIndex", endIndex);
    }

    public void getInviteDrawList(int startIndex, int endIndex) {
        GameServer.getInstance().callForUnity(8, "getInviteDrawList", "startIndex", startIndex, "endIndex", endIndex);
    }

    public void getInviteInfo() {
        GameServer.getInstance().callForUnity(8, "getInviteInfo");
    }

    public void getLoginNoticeConfig() {
        GameServer.getInstance().call("getLoginNoticeConfig", (status, json, text) -> NoticeDialog.getInstance().showNotice(text));
    }

    public void getLostOrderData() {
        PayChannelAdapter channel = PaymentUiManager.getPayManager().getAccountChannel();
        if (channel != null) {
            channel.queryMissedOrder();
        }
    }

    public void getLostOrderDataV3() {
        getLostOrderData();
    }

    public void getMailConfig(String param) {
        GameServer.getInstance().call("getMailConfig", (status, json, text) -> GameServer.post(4, text, status), "param", param);
    }

    public String getNativeData(String position) {
        NativeAdModel nativeAd = AdManager.getInstance().findAd(position);
        if (nativeAd == null) {
            return "";
        }
        JSONObject json = new JSONObject();
        try {
            json.put("title", nativeAd.getTitle()).put("desc", nativeAd.getDesc()).put("button", nativeAd.getButtonText())
                    .put("icon", nativeAd.getIconUrl()).put("images", new JSONArray(nativeAd.getImageList() != null ? nativeAd.getImageList() : new ArrayList<String>()));
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    public void getOrderData(String orderId) {
        VivoUnionSDK.queryMissOrderResult(orderId);
    }

    public void getOrderDataV3(String orderId) {
        getOrderData(orderId);
    }

    public void getProdouctData() {
        EventBus.getDefault().post(new EventRecord2(26, getDefaultFeeInfo(), ""));
    }

    public void getProdouctDataV3() {
        getProdouctData();
    }

    public int getQuestionResState() {
        return GameServer.getInstance().questionState;
    }

    public void getQuestionWinConfig() {
        GameServer.getInstance().call("getQuestionWinConfig", (status, json, text) -> GameServer.post(13, getPrjid(), text));
    }

    public String getRedPacketSwitch() {
        return GameServer.getInstance().config.optString("red_packet", "0");
    }

    public void getReportUserData() {
        String data = KvStore.getString(KEY_USER_DATA, "");
        EventBus.getDefault().post(new EventRecord2(23, data, data.isEmpty() ? 1 : 0, ""));
    }

    public int getSurveyResState() {
        return GameServer.getInstance().surveyState;
    }

    public void getSurveyVerForNet() {
        GameServer.getInstance().call("getSurveyVerForNet", (status, json, text) -> GameServer.post(16, getPrjid(), text));
    }

    public void getSurveyWinConfig() {
        GameServer.getInstance().call("getSurveyWinConfig", (status, json, text) -> GameServer.post(16, getPrjid(), text));
    }

    public String getUnshippedOrderList() {
        return SyncManager.getInstance().toJson();
    }

    public void getUnshippedOrderListInThread() {
        ThreadPoolManager.getInstance().post(() ->
                EventBus.getDefault().post(new EventRecord2(26, SyncManager.getInstance().toJson(), "")));
    }

    public void getUserInfo(int appId, Listener listener) {
        listener.onResult(!PaymentUiManager.getPayManager().getOpenId().isEmpty(), PaymentUiManager.getPayManager().getUserInfo());
    }

    public void getUserSysInfo(String agentType) {
        HashMap<String, String> info = SocialManager.getInstance().getUserInfo(parseInt(agentType, DEFAULT_AGENT));
        EventBus.getDefault().post(new EventRecord2(2, info != null, info == null ? "" : new JSONObject(info).toString()));
    }

    public void getVerForNet() {
        GameServer.getInstance().call("getVerForNet", (status, json, text) -> GameServer.post(17, text));
    }

    public int getVideoLimitOpenNum() {
        return RuntimeController.remainingShows();
    }

    public void getWeChatInfo(int agentType) {
        SocialManager.getInstance().updateUserInfo(agentType, result -> EventBus.getDefault().post(new EventRecord2(2,
                result != null && result.getCode() == 0, result == null ? "" : new JSONObject(result.getParams()).toString())));
    }

    public String getXyxConfigString() {
        return AdManager.getInstance().xyxConfig;
    }

    public boolean identityCardVerification(String idCard) {
        // 17 digits and a check character: the weighted digit sum mod 11 picks it
        if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    public void initGameConfig(int productId) {
        GameServer.getInstance().loadConfig(productId);
    }

    public void inviteADReport(int adType) {
        GameServer.getInstance().callForUnity(8, "inviteADReport", "adType", adType);
    }

    public void inviteBindWX(String httpCode, String sid, String qqCode, String validKey) {
        GameServer.getInstance().callForUnity(8, "inviteBindWX", "httpCode", httpCode, "sid", sid, "qqCode", qqCode, "validKey", validKey);
    }

    public void inviteGetRankInfo() {
        GameServer.getInstance().callForUnity(8, "inviteGetRankInfo");
    }

    public void inviteLogin() {
        GameServer.getInstance().callForUnity(8, "inviteLogin");
    }

    public void invitePassReport(int adType) {
        GameServer.getInstance().callForUnity(8, "invitePassReport", "adType", adType);
    }

    public void inviteShare() {
        GameServer.getInstance().callForUnity(8, "inviteShare");
    }

    public void inviteVisit() {
        GameServer.getInstance().callForUnity(8, "inviteVisit");
    }

    public void inviteWithDraw(int aid, float amount) {
        GameServer.getInstance().callForUnity(8, "inviteWithDraw", "aid", aid, "amount", amount);
    }

    public boolean isAdBeOpenInLevel(String unityId, int level) {
        return Utils.getRiskLevel() != 0 && qmowus.TgpIG(unityId, level);
    }

    public boolean isAdReady(String unityId) {
        AdItem adItem = AdManager.getInstance().findItem(unityId);
        return adItem != null && adItem.loaded;
    }

    public boolean isAdTypeExist(String adType) {
        return AdManager2.getSharedInstance().isEventAllowed(adType);
    }

    public boolean isBillingPointExist(String itemId) {
        return !getDefaultFeeItem(itemId).isEmpty();
    }

    public boolean isMoreGameBtn() {
        return !AdManager.getInstance().moreGameUrl().isEmpty();
    }

    public boolean isPayReady() {
        return PaymentUiManager.getPayManager().getDefaultPayment() != null;
    }

    public boolean isSupportSocialAgent(int agentType) {
        return SocialManager.getInstance().isSupportSocialAgent(agentType);
    }

    public void kafkaReport(int code, String buyChannel) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", String.valueOf(code));
        params.put("buy_channel", buyChannel);
        Analytics.sendEventWithParams(EVENT_KAFKA, params);
    }

    public void login(int appId, Listener listener) {
        if (ListenerManager.getInstance().addListener(listener)) {
            VivoUnionSDK.login(activity);
        }
    }

    public void loginAndGetUserInfo(int appId, final Listener listener) {
        login(appId, new Listener() {
            @Override
            public void onResult(boolean success, String result) {
                listener.onResult(success, PaymentUiManager.getPayManager().getUserInfo());
            }
        });
    }

    public void netCashAwardCoins(int quota) {
        GameServer.getInstance().callForUnity(7, "netCashAwardCoins", "quota", quota);
    }

    public void netCashBindAL(String pass) {
        GameServer.getInstance().callForUnity(7, "netCashBindAL", "pass", pass);
    }

    public void netCashBindWX(String qqCode, String validKey, String sid, String cmpid) {
        GameServer.getInstance().callForUnity(7, "netCashBindWX", "qqCode", qqCode, "validKey", validKey, "sid", sid, "cmpid", cmpid);
    }

    public void netCashCustomWithDraw(String name, float amount) {
        GameServer.getInstance().callForUnity(7, "netCashCustomWithDraw", "name", name, "amount", amount);
    }

    public void netCashEnterWallet() {
        GameServer.getInstance().callForUnity(7, "netCashEnterWallet");
    }

    public void netCashGetCoins() {
        GameServer.getInstance().callForUnity(7, "netCashGetCoins");
    }

    public void netCashGetNewWithDraw(String name, String title, float amount) {
        GameServer.getInstance().callForUnity(7, "netCashGetNewWithDraw", "name", name, "title", title, "amount", amount);
    }

    public void netCashGetPiggly() {
        GameServer.getInstance().callForUnity(7, "netCashGetPiggly");
    }

    public void netCashGetPigglyInfo() {
        GameServer.getInstance().callForUnity(7, "netCashGetPigglyInfo");
    }

    public void netCashGetRecordRequire(String openid) {
        GameServer.getInstance().callForUnity(7, "netCashGetRecordRequire", "openid", openid);
    }

    public void netCashGetRequireWithDraw(String phoneNum, String name, float amount) {
        GameServer.getInstance().callForUnity(7, "netCashGetRequireWithDraw", "phoneNum", phoneNum, "name", name, "amount", amount);
    }

    public void netCashGetRequireWithDraw(String phoneNum, String name, int code) {
        GameServer.getInstance().callForUnity(7, "netCashGetRequireWithDraw", "phoneNum", phoneNum, "name", name, "code", code);
    }

    public void netCashGetUserInfo(String userId, String nickname) {
        GameServer.getInstance().callForUnity(7, "netCashGetUserInfo", "userId", userId, "nickname", nickname);
    }

    public void netCashGetWithDrawConfig() {
        GameServer.getInstance().callForUnity(7, "netCashGetWithDrawConfig");
    }

    public void netCashLimitWithdraw(String name, int quota, float judge) {
        GameServer.getInstance().callForUnity(7, "netCashLimitWithdraw", "name", name, "quota", quota, "judge", judge);
    }

    public void netCashLogin() {
        GameServer.getInstance().callForUnity(7, "netCashLogin");
    }

    public void netCashQuickAward(int rule, String name, int received) {
        GameServer.getInstance().callForUnity(7, "netCashQuickAward", "rule", rule, "name", name, "received", received);
    }

    public void netCashWXLogin(String httpCode, String sid, String qqCode, String validKey) {
        GameServer.getInstance().callForUnity(7, "netCashWXLogin", "httpCode", httpCode, "sid", sid, "qqCode", qqCode, "validKey", validKey);
    }

    public void netCashWithDrawCoins(String name, int quota, float judge) {
        GameServer.getInstance().callForUnity(7, "netCashWithDrawCoins", "name", name, "quota", quota, "judge", judge);
    }

    public void netCashWithdraw(String name, int quota, float judge) {
        GameServer.getInstance().callForUnity(7, "netCashWithdraw", "name", name, "quota", quota, "judge", judge);
    }

    public void ohayooGetAbConfig(String code) {
        GameServer.getInstance().call("ohayooGetAbConfig", (status, json, text) -> GameServer.post(30, text), "code", code);
    }

    public void ohayooSetInitCallback(String cp, String ret, String owner, String agesId, String answer) {
        GameServer.getInstance().call("ohayooSetInitCallback", (status, json, text) -> GameServer.post(31, String.valueOf(status),
                json.optString("msg"), text, agesId, answer), "cp", cp, "ret", ret, "owner", owner, "agesId", agesId, "answer", answer);
    }

    public void onPageEnd(String pageName) {
        Analytics.endPage(pageName);
    }

    public void onPageStart(String pageName) {
        Analytics.startPage(pageName);
    }

    public void openActivityNotice() {
        app.model2.ActivityLauncher.sharedInstance().startDetail(activity, GameServer.getInstance().page("notice"), "", "");
    }

    public void openActivityPage() {
        app.model2.ActivityLauncher.sharedInstance().startDetail(activity, GameServer.getInstance().page("activity"), "", "");
    }

    public void openActivityWeb(String url, String title) {
        app.model2.ActivityLauncher.sharedInstance().startDetail(activity, url, title, "");
    }

    public void openAd(String unityId) {
        EventBus.getDefault().post(new EventRecord2(20, AdManager2.getSharedInstance().requestAd(unityId), unityId));
    }

    public void openAd(String unityId, int x, int y, int width, int height) {
        EventBus.getDefault().post(new EventRecord2(20, AdManager2.getSharedInstance().fetchAd(unityId, x, y, width, height), unityId));
    }

    public void openAppraise() {
        openMarket(getPkgName());
    }

    public void openAuth() {
        activity.startActivity(new Intent(activity, com.auth.AuthDialogActivity.class));
    }

    public void openAutoPos(String position) {
        openAd(position);
    }

    public void openClientCenter(String closeGame, String outUrl, boolean isBack) {
        VivoUnionSDK.jumpGameCenter(activity);
    }

    public int openDeepLink(String data) {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(data)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context().getPackageManager()) == null) {
            return 0;
        }
        context().startActivity(intent);
        return 1;
    }

    public void openDialogWeb(String url, String title) {
        app.model2.ActivityLauncher.sharedInstance().startWithItem(activity, url, title);
    }

    public void openFeedback() {
        openFeedback(GameServer.getInstance().page("feedback"));
    }

    public void openFeedback(String url) {
        openFeedback(url, "");
    }

    public void openFeedback(String url, String title) {
        app.model2.ActivityLauncher.sharedInstance().startDetail(activity, url, title, "");
    }

    public void openInnerUrl(String url) {
        app.model2.ActivityLauncher.sharedInstance().openPage(activity, url);
    }

    public void openIntegralActivity() {
        openNewIntegralActivity(GameServer.getInstance().page("integral"));
    }

    public void openMarket(String packageName) {
        openMarketPlus(packageName, "");
    }

    public void openMarketPlus(String packageName, String marketPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (marketPackage != null && !marketPackage.isEmpty()) {
            intent.setPackage(marketPackage);
        }
        try {
            context().startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            AppLog2.e(TAG, "no store for " + packageName, e);
        }
    }

    public void openMiniProgram(String programId, String path) {
        SocialManager.getInstance().launchMiniProgram(DEFAULT_AGENT, programId, path);
    }

    public void openMoreGame() {
        app.model2.ActivityLauncher.sharedInstance().startDetail(activity, AdManager.getInstance().moreGameUrl(), "", "");
    }

    public void openNewIntegralActivity(String url) {
        app.model2.ActivityLauncher.sharedInstance().startDetail(activity, url, "", "");
    }

    public void openNewIntegralActivityV3(String prjid) {
        openNewIntegralActivity(GameServer.getInstance().page("integral?prjid=" + prjid));
    }

    public void openPrivacyPolicy() {
        UpdatePrompt.obtain().showUpdateDialog(activity, 0);
    }

    public void openQuestionH5(String param) {
        GameServer.getInstance().openSurvey(activity, GameServer.getInstance().page("question?" + param), done -> {
            GameServer.getInstance().questionState = done ? 1 : 0;
            GameServer.post(13, getPrjid(), String.valueOf(GameServer.getInstance().questionState));
        });
    }

    public void openQuestionnaire(String url) {
        GameServer.getInstance().openSurvey(activity, url, done -> GameServer.post(27, done));
    }

    public void openRank() {
        app.model2.ActivityLauncher.sharedInstance().startDetail(activity, GameServer.getInstance().page("rank"), "", "");
    }

    public void openSurveyH5(String num) {
        GameServer.getInstance().openSurvey(activity, GameServer.getInstance().page("survey?num=" + num), done -> {
            GameServer.getInstance().surveyState = done ? 1 : 0;
            GameServer.post(16, getPrjid(), String.valueOf(GameServer.getInstance().surveyState));
        });
    }

    public void openUrl(String url) {
        context().startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void openUserAgreement() {
        UpdatePrompt.obtain().showNoticeDialog(activity, 0);
    }

    public void openUserAgreementByWeb() {
        openUrl(UpdatePrompt.obtain().pageUrl(UpdatePrompt.CONFIG_AGREEMENT_URL, 0));
    }

    public void openUserAgreementNoCompany() {
        UpdatePrompt.obtain().showNoticeDialog(activity, -1);
    }

    public void openWxCustomer(String corpId, String url, Listener listener) {
        SocialManager.getInstance().openWxCustomer(corpId, url, result -> listener.onResult(result != null && result.getCode() == 0,
                result == null ? "" : new JSONObject(result.getParams()).toString()));
    }

    public void openYsAd(String unityId, int appPrice, int height, int level) {
        EventBus.getDefault().post(new EventRecord2(20, AdManager2.getSharedInstance().fetchAdForSlot(unityId, appPrice, height, level), unityId));
    }

    public void openYsAdLimitSize(String unityId, int appPrice, int x, int y, int width, int height) {
        EventBus.getDefault().post(new EventRecord2(20, AdManager2.getSharedInstance().fetchAd(unityId, x, y, width, height), unityId));
    }

    public void orderPay(HashMap<String, String> payParams) {
        PayManager.getInstance().orderPay(new PayParams(payParams));
    }

    public void orderPay(String payCode) {
        PayManager.getInstance().orderPay(payCode, 0, "", "", 0, "", "", "");
    }

    public void orderPay(String payCode, String userData) {
        PayManager.getInstance().orderPay(payCode, 0, "", "", 0, userData, "", "");
    }

    public void orderPay(String payCode, int price) {
        PayManager.getInstance().orderPay(payCode, price, "", "", 0, "", "", "");
    }

    public void orderPay(String payCode, int price, String userData) {
        PayManager.getInstance().orderPay(payCode, price, "", "", 0, userData, "", "");
    }

    public void orderPay(String payCode, int price, String payName, String payDesc, int payType, String userData, String customId, String extra) {
        PayManager.getInstance().orderPay(payCode, price, payName, payDesc, payType, userData, customId, extra);
    }

    public void orderPay(String payCode, int price, String payName, String payDesc, int payType, String userData, String customId, String extra, String extraInfo) {
        PayManager.getInstance().orderPay(payCode, price, payName, payDesc, payType, userData, customId, extra + extraInfo);
    }

    public void orderPay(String payCode, int price, int payType, String userData) {
        PayManager.getInstance().orderPay(payCode, price, "", "", payType, userData, "", "");
    }

    public void orderPay(int payId) {
        orderPay(String.valueOf(payId));
    }

    public void orderPay(int payId, HashMap<String, String> payParams) {
        PayParams params = new PayParams(payParams);
        params.setProductName(String.valueOf(payId));
        PayManager.getInstance().orderPay(params);
    }

    public void orderPay(int payId, String userData) {
        orderPay(String.valueOf(payId), userData);
    }

    public void orderPay(int payId, int price) {
        orderPay(String.valueOf(payId), price);
    }

    public void orderPay(int payId, int price, String userData) {
        orderPay(String.valueOf(payId), price, userData);
    }

    public void orderPay(int payId, int price, String payName, String payDesc, int payType, String userData, String customId, String extra) {
        orderPay(String.valueOf(payId), price, payName, payDesc, payType, userData, customId, extra);
    }

    public void orderPay(int payId, int price, String payName, String payDesc, int payType, String userData, String customId, String extra, String extraInfo) {
        orderPay(String.valueOf(payId), price, payName, payDesc, payType, userData, customId, extra, extraInfo);
    }

    public void orderPay(int payId, int price, int payType, String userData) {
        orderPay(String.valueOf(payId), price, payType, userData);
    }

    public void orderPayWithType(String payCode, int payType, int price, String userData) {
        PayManager.getInstance().orderPay(payCode, price, "", "", payType, userData, "", "");
    }

    public void orderPayWithType(int payId, int payType, int price, String userData) {
        orderPayWithType(String.valueOf(payId), payType, price, userData);
    }

    public void profileSignIn(String identifier, String userId) {
        Analytics.signIn(identifier, userId);
    }

    public void profileSignOff() {
        Analytics.signOff();
    }

    public void pullLaunchAppList(String packages) {
        // launches the first of the listed apps that is installed
        for (String name : packages.split("[,;|\\s\\[\\]\"]+")) {
            Intent intent = name.isEmpty() ? null : context().getPackageManager().getLaunchIntentForPackage(name);
            if (intent != null) {
                context().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
        }
    }

    public void pvpAdReport(int adType) {
        GameServer.getInstance().callForUnity(15, "pvpAdReport", "adType", adType);
    }

    public void pvpBindWX(String qqCode, String validKey, String sid) {
        GameServer.getInstance().callForUnity(15, "pvpBindWX", "qqCode", qqCode, "validKey", validKey, "sid", sid);
    }

    public void pvpGameStart(String mix) {
        GameServer.getInstance().callForUnity(15, "pvpGameStart", "mix", mix);
    }

    public void pvpLogin(String name, String param, String prjid) {
        GameServer.getInstance().callForUnity(15, "pvpLogin", "name", name, "param", param, "prjid", prjid);
    }

    public void pvpReceiveAward(String name) {
        GameServer.getInstance().callForUnity(15, "pvpReceiveAward", "name", name);
    }

    public void pvpTicketReport(int sid, int qqCode) {
        GameServer.getInstance().callForUnity(15, "pvpTicketReport", "sid", sid, "qqCode", qqCode);
    }

    public void pvpWithDraw(String name) {
        GameServer.getInstance().callForUnity(15, "pvpWithDraw", "name", name);
    }

    public void pvpWithDrawList(int startIndex, int endIndex) {
        GameServer.getInstance().callForUnity(15, "pvpWithDrawList", "startIndex", startIndex, "endIndex", endIndex);
    }

    public void reportPayResult(String orderId, int payType, int money, int status) {
        HashMap<String, String> result = new HashMap<>();
        result.put("order_id", orderId);
        result.put("pay_type", String.valueOf(payType));
        result.put("money", String.valueOf(money));
        result.put("status", String.valueOf(status));
        EventReporter.sendEventWithMap("pay_result", result);
    }

    public boolean redeemEnable() {
        return GameServer.getInstance().config.optInt("redeem", 0) == 1;
    }

    public void replenishmentPayOrder() {
        getLostOrderData();
    }

    public void reportAbTestAction(String action) {
        Analytics.sendEvent(EVENT_AB_TEST_ACTION, action);
    }

    public void reportBalance(int appPrice, int point) {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_price", String.valueOf(appPrice));
        params.put("point", String.valueOf(point));
        Analytics.sendEventWithParams(EVENT_BALANCE, params);
    }

    public void reportIntegral(String actionId) {
        Analytics.sendEvent(EVENT_INTEGRAL, actionId);
    }

    public void reportUserData(String gameRank) {
        KvStore.putString(KEY_USER_DATA, gameRank);
        Analytics.sendEvent(EVENT_USER_DATA, gameRank);
    }

    public void reportUserGameInfo(String roleId, String roleName, int level, String serverId, String serverName, String extra, int vipLevel, int power, String gameParam) {
        HashMap<String, String> params = new HashMap<>();
        params.put("role_id", roleId);
        params.put("role_name", roleName);
        params.put("level", String.valueOf(level));
        params.put("server_id", serverId);
        params.put("server_name", serverName);
        params.put("extra", extra);
        params.put("vip_level", String.valueOf(vipLevel));
        params.put("power", String.valueOf(power));
        params.put("game_param", gameParam);
        Analytics.setPlayerLevel2(level);
        Analytics.sendEventWithParams(EVENT_USER_GAME_INFO, params);
    }

    public void requestXyxConfig(String url) {
        ThreadPoolManager.getInstance().post(() -> {
            HttpResponse response = new HttpFacade().get(url);
            AdManager.getInstance().xyxConfig = response.getMessage() != null ? response.getMessage() : "";
        });
    }

    public void setALiYunUpData(String config) {
        Analytics.sendEventJson(EVENT_LOG_DATA, config);
    }

    public void setAccountId(String accountId) {
        PayManager.getInstance().payerId = accountId;
    }

    public void setAuthForceClose(boolean close) {
        // the game screen comes back to the front, which closes the auth screen over it
        if (close) {
            activity.startActivity(new Intent(activity, activity.getClass())
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }

    public void setCommonParameter(String json) {
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                commonParams.put(key, object.get(key));
            }
            AnalyticsDispatcher.getInstance().trackCommonParameter(new HashMap<>(commonParams));
        } catch (JSONException e) {
            AppLog2.e(TAG, "setCommonParameter " + json, e);
        }
    }

    public void setConsumeOrderSwitch(boolean on) {
        SyncManager.getInstance().setConsumeSwitch(on);
    }

    public void setDomainType(int type) {
        GameServer.getInstance().domainType = type;
    }

    public void setGameName(String gameName) {
        trackCommonParameter(PARAM_GAME, gameName);
    }

    public void setGameSystemUrl(String url, String type) {
        GameServer.getInstance().setUrl(url, type);
    }

    public void setNodeInfo(String info) {
        AdManager.getInstance().nodeInfo = info;
    }

    public void setPayWxFirst() {
        PaymentUiManager.getPayManager().preferredPayType = 11;
    }

    public void setPayZfbFirst() {
        PaymentUiManager.getPayManager().preferredPayType = 10;
    }

    public void setSceneName(String sceneName) {
        trackCommonParameter(PARAM_SCENE, sceneName);
    }

    public void setTjParameter(String label) {
        AnalyticsDispatcher.getInstance().trackCustomParameter(label);
    }

    public void setTrackArtifact(String gameType) {
        trackCommonParameter(PARAM_ARTIFACT, gameType);
    }

    public void share(HashMap<String, String> argsMap) {
        SocialManager.getInstance().share(argsMap);
    }

    public void showCdKeyDialog(final String param) {
        final CdKeyDialog dialog = new CdKeyDialog(activity, R.style.cdkey_dialog);
        dialog.setCallback(key -> {
            dialog.dismiss();
            GameServer.getInstance().callForCdKey("useCDKey", "cdkey", key, "param", param);
        });
        dialog.show();
    }

    public void showMsgAD(String url, String unityId) {
        NativeAdModel nativeAd = AdManager.getInstance().findAd(unityId);
        if (nativeAd == null) {
            AdManager2.getSharedInstance().requestAd(unityId);
            return;
        }
        AdManager2.getSharedInstance().openAd(nativeAd, url);
        EventBus.getDefault().post(new EventRecord2(21, unityId));
    }

    public void showPayFailDialog() {
        new AlertDialog.Builder(activity).setMessage(R.string.pay_failed)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public void startLevel(String level) {
        Analytics.startLevel2(level);
    }

    public void sumbitRankData(String rankType, int rankNum, int rankIndex, int rankArg0, int rankArg1) {
        // a report: the reply is only logged
        GameServer.getInstance().call("sumbitRankData", (status, json, text) -> { }, "rankType", rankType, "rankNum", rankNum,
                "rankIndex", rankIndex, "rankArg0", rankArg0, "rankArg1", rankArg1);
    }

    public void updateADCfg() {
        AdConfigLoader.loadConfig();
    }

    public void updateOrderState(String transNo) {
        SyncManager.getInstance().consume(transNo);
    }

    public void updateOrderStateV3(String transNo) {
        updateOrderState(transNo);
    }

    public void use(String item, int itemNumber, double priceInCoin) {
        Analytics.recordUse(item, itemNumber, priceInCoin);
    }

    public void useCDKey(String cdkey) {
        GameServer.getInstance().callForCdKey("useCDKey", "cdkey", cdkey);
    }

    public String wordFilter(String text) {
        return GameServer.getInstance().filter(text);
    }

    public void wordFilterUpdate() {
        GameServer.getInstance().updateWords();
    }

    public void xyxAdClickExposure(boolean clicked, String unityId) {
        if (clicked) {
            ReportTracker.getInstance().trackEvent(unityId);
        } else {
            ReportTracker.getInstance().recordEntry(unityId);
        }
    }
}
