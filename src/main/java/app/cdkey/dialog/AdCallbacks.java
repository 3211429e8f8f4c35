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
import com.payment.channel.PayChannelAdapter;
import com.rentatec.agh.xxy.wqe.xxx.Utils;
import com.sdk.pay.base.PayChannel;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import ads.config.AppLog2;
import ads.config.AssetReader;
import ads.config.DigestUtil;
import ads.config.ThreadUtils2;
import app.config.AdConfig;
import app.display.cutout.DisplayCutoutHelper;
import app.download.executor.ThreadPoolManager;
import app.launcher.ActivityLauncher;
import app.logging.Logger;
import app.messaging.notification.NotificationHelper;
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
 * notifications, toasts and dialogs, key gating, exit and the update prompt. Calls of the parts that are
 * not in the build yet throw UnsupportedOperationException naming the work that brings them.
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

    public static AdCallbacks instance;

    public Activity activity;
    public Callback2 exitCallback;
    public boolean keyEnable = true;
    public boolean keyDefault = true;
    public final Set<String> blacklist = Collections.synchronizedSet(new HashSet<String>());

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
                JSONArray ids = new JSONArray(response.getBody());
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

    public static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    // ---- calls of the parts that later work brings in ----

    public static final String ISSUE_6 = "Ads on the game screen: the app's ad bridge, native ad views and the AdCallbacks ad calls";
    public static final String ISSUE_8 = "Analytics, social sign-in and share, and the native bridges";
    public static final String ISSUE_9 = "Dialogs, web pages, CD keys, notices, consent and the game's own server; the last files";

    public boolean CDKeyIsSupport() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void OpenWebGLGame(String p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void TJChargeResult(String p0) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void TJCustomEvent(String p0) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void TJCustomEvent(String p0, HashMap<String, String> p1) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void TJCustomEvent(String p0, String p1) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void TJEventValue(String p0, HashMap<String, String> p1, int p2) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void TJPay(double p0, double p1, int p2) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void TJPayAndBuy(double p0, String p1, int p2, double p3, int p4) {
        throw new UnsupportedOperationException(ISSUE_8);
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

    public void bonus(String p0, int p1, double p2, int p3) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void bonus(double p0, int p1) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void buy(String p0, int p1, double p2) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void cashMoney(int p0, String p1, String p2, float p3, int p4) {
        throw new UnsupportedOperationException(ISSUE_9);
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

    public void closeAd(String p0) {
        throw new UnsupportedOperationException(ISSUE_6);
    }

    public void closeAutoPos(String p0) {
        throw new UnsupportedOperationException(ISSUE_6);
    }

    public void closeMSGAD(String p0) {
        throw new UnsupportedOperationException(ISSUE_6);
    }

    public String consumePayOrder(String transNo) {
        SyncManager.getInstance().consume(transNo);
        return SyncManager.getInstance().toJson();
    }

    public void contentLayoutMoveUp() {
        throw new UnsupportedOperationException(ISSUE_6);
    }

    public void downloadApp(String p0) {
        throw new UnsupportedOperationException(ISSUE_6);
    }

    public void exposure(String p0, String p1) {
        throw new UnsupportedOperationException(ISSUE_6);
    }

    public void failLevel(String p0, String p1) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void finishLevel(String p0, String p1) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void gameHolidays() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void gameSystemBind(String p0, String p1, String p2, String p3, String p4, int p5) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void gameSystemLogin(int p0, String p1, String p2, String p3, String p4, int p5, int p6, int p7, int p8, HashMap<String, String> p9, String p10, String p11, String p12) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void gameSystemLogin(int p0, String p1, String p2, String p3, String p4, int p5, int p6, int p7, int p8, String p9, String p10, String p11, String p12) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void gameSystemReport(int p0, String p1, int p2, int p3, int p4, HashMap<String, String> p5, String p6, String p7) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void gameSystemReport(int p0, String p1, int p2, int p3, int p4, String p5, String p6, String p7) {
        throw new UnsupportedOperationException(ISSUE_9);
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

    public String getAdPositionParam(String p0, String p1) {
        throw new UnsupportedOperationException(ISSUE_6);
    }

    public String getAutoNodeInfo() {
        throw new UnsupportedOperationException(ISSUE_6);
    }

    public int getBannerHeight(String p0) {
        throw new UnsupportedOperationException(ISSUE_6);
    }

    public String getBuyChannel() {
        String channel = ChannelInfoManager.getInstance().getChannel();
        return channel == null ? "" : channel;
    }

    public String getBuyUserId() {
        return PaymentUiManager.getPayManager().getOpenId();
    }

    public void getCashConfig() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public int getChargeStatus() {
        PayParams last = PayManager.getInstance().lastResult;
        return last != null && last.getErrorCode() == 0 ? 1 : 0;
    }

    public void getChatList() {
        throw new UnsupportedOperationException(ISSUE_9);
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

    public void getDhmInfo(String p0) {
        throw new UnsupportedOperationException(ISSUE_9);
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
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public int getGiftCtrlFlagUse(int p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void getHbGroupMsg(int p0, String p1) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public String getHostUrl(String p0, String p1) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void getIntegralData() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void getInviteDevoteList(int p0, int p1) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void getInviteDrawList(int p0, int p1) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void getInviteInfo() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void getLoginNoticeConfig() {
        throw new UnsupportedOperationException(ISSUE_9);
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

    public void getMailConfig(String p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public String getNativeData(String p0) {
        throw new UnsupportedOperationException(ISSUE_6);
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
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void getQuestionWinConfig() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public String getRedPacketSwitch() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void getReportUserData() {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public int getSurveyResState() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void getSurveyVerForNet() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void getSurveyWinConfig() {
        throw new UnsupportedOperationException(ISSUE_9);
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

    public void getUserSysInfo(String p0) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void getVerForNet() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public int getVideoLimitOpenNum() {
        throw new UnsupportedOperationException(ISSUE_6);
    }

    public void getWeChatInfo(int p0) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public String getXyxConfigString() {
        throw new UnsupportedOperationException(ISSUE_6);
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

    public void initGameConfig(int p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void inviteADReport(int p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void inviteBindWX(String p0, String p1, String p2, String p3) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void inviteGetRankInfo() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void inviteLogin() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void invitePassReport(int p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void inviteShare() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void inviteVisit() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void inviteWithDraw(int p0, float p1) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public boolean isAdBeOpenInLevel(String p0, int p1) {
        throw new UnsupportedOperationException(ISSUE_6);
    }

    public boolean isAdReady(String p0) {
        throw new UnsupportedOperationException(ISSUE_6);
    }

    public boolean isAdTypeExist(String p0) {
        throw new UnsupportedOperationException(ISSUE_6);
    }

    public boolean isBillingPointExist(String itemId) {
        return !getDefaultFeeItem(itemId).isEmpty();
    }

    public boolean isMoreGameBtn() {
        throw new UnsupportedOperationException(ISSUE_6);
    }

    public boolean isPayReady() {
        return PaymentUiManager.getPayManager().getDefaultPayment() != null;
    }

    public boolean isSupportSocialAgent(int p0) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void kafkaReport(int p0, String p1) {
        throw new UnsupportedOperationException(ISSUE_8);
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

    public void netCashAwardCoins(int p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void netCashBindAL(String p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void netCashBindWX(String p0, String p1, String p2, String p3) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void netCashCustomWithDraw(String p0, float p1) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void netCashEnterWallet() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void netCashGetCoins() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void netCashGetNewWithDraw(String p0, String p1, float p2) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void netCashGetPiggly() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void netCashGetPigglyInfo() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void netCashGetRecordRequire(String p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void netCashGetRequireWithDraw(String p0, String p1, float p2) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void netCashGetRequireWithDraw(String p0, String p1, int p2) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void netCashGetUserInfo(String p0, String p1) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void netCashGetWithDrawConfig() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void netCashLimitWithdraw(String p0, int p1, float p2) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void netCashLogin() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void netCashQuickAward(int p0, String p1, int p2) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void netCashWXLogin(String p0, String p1, String p2, String p3) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void netCashWithDrawCoins(String p0, int p1, float p2) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void netCashWithdraw(String p0, int p1, float p2) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void ohayooGetAbConfig(String p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void ohayooSetInitCallback(String p0, String p1, String p2, String p3, String p4) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void onPageEnd(String p0) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void onPageStart(String p0) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void openActivityNotice() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void openActivityPage() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void openActivityWeb(String p0, String p1) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void openAd(String p0) {
        throw new UnsupportedOperationException(ISSUE_6);
    }

    public void openAd(String p0, int p1, int p2, int p3, int p4) {
        throw new UnsupportedOperationException(ISSUE_6);
    }

    public void openAppraise() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void openAuth() {
        activity.startActivity(new Intent(activity, com.auth.AuthDialogActivity.class));
    }

    public void openAutoPos(String p0) {
        throw new UnsupportedOperationException(ISSUE_6);
    }

    public void openClientCenter(String closeGame, String outUrl, boolean isBack) {
        VivoUnionSDK.jumpGameCenter(activity);
    }

    public int openDeepLink(String p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void openDialogWeb(String p0, String p1) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void openFeedback() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void openFeedback(String p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void openFeedback(String p0, String p1) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void openInnerUrl(String p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void openIntegralActivity() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void openMarket(String p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void openMarketPlus(String p0, String p1) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void openMiniProgram(String p0, String p1) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void openMoreGame() {
        throw new UnsupportedOperationException(ISSUE_6);
    }

    public void openNewIntegralActivity(String p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void openNewIntegralActivityV3(String p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void openPrivacyPolicy() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void openQuestionH5(String p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void openQuestionnaire(String p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void openRank() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void openSurveyH5(String p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void openUrl(String p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void openUserAgreement() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void openUserAgreementByWeb() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void openUserAgreementNoCompany() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void openWxCustomer(String p0, String p1, Listener p2) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void openYsAd(String p0, int p1, int p2, int p3) {
        throw new UnsupportedOperationException(ISSUE_6);
    }

    public void openYsAdLimitSize(String p0, int p1, int p2, int p3, int p4, int p5) {
        throw new UnsupportedOperationException(ISSUE_6);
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

    public void profileSignIn(String p0, String p1) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void profileSignOff() {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void pullLaunchAppList(String p0) {
        throw new UnsupportedOperationException(ISSUE_6);
    }

    public void pvpAdReport(int p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void pvpBindWX(String p0, String p1, String p2) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void pvpGameStart(String p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void pvpLogin(String p0, String p1, String p2) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void pvpReceiveAward(String p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void pvpTicketReport(int p0, int p1) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void pvpWithDraw(String p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void pvpWithDrawList(int p0, int p1) {
        throw new UnsupportedOperationException(ISSUE_9);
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
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void replenishmentPayOrder() {
        getLostOrderData();
    }

    public void reportAbTestAction(String p0) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void reportBalance(int p0, int p1) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void reportIntegral(String p0) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void reportUserData(String p0) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void reportUserGameInfo(String p0, String p1, int p2, String p3, String p4, String p5, int p6, int p7, String p8) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void requestXyxConfig(String p0) {
        throw new UnsupportedOperationException(ISSUE_6);
    }

    public void setALiYunUpData(String p0) {
        throw new UnsupportedOperationException(ISSUE_8);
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

    public void setCommonParameter(String p0) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void setConsumeOrderSwitch(boolean on) {
        SyncManager.getInstance().setConsumeSwitch(on);
    }

    public void setDomainType(int p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void setGameName(String p0) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void setGameSystemUrl(String p0, String p1) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void setNodeInfo(String p0) {
        throw new UnsupportedOperationException(ISSUE_6);
    }

    public void setPayWxFirst() {
        PaymentUiManager.getPayManager().preferredPayType = 11;
    }

    public void setPayZfbFirst() {
        PaymentUiManager.getPayManager().preferredPayType = 10;
    }

    public void setSceneName(String p0) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void setTjParameter(String p0) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void setTrackArtifact(String p0) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void share(HashMap<String, String> p0) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void showCdKeyDialog(String p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void showMsgAD(String p0, String p1) {
        throw new UnsupportedOperationException(ISSUE_6);
    }

    public void showPayFailDialog() {
        new AlertDialog.Builder(activity).setMessage(R.string.pay_failed)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public void startLevel(String p0) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void sumbitRankData(String p0, int p1, int p2, int p3, int p4) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void updateADCfg() {
        throw new UnsupportedOperationException(ISSUE_6);
    }

    public void updateOrderState(String transNo) {
        SyncManager.getInstance().consume(transNo);
    }

    public void updateOrderStateV3(String transNo) {
        updateOrderState(transNo);
    }

    public void use(String p0, int p1, double p2) {
        throw new UnsupportedOperationException(ISSUE_8);
    }

    public void useCDKey(String p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public String wordFilter(String p0) {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void wordFilterUpdate() {
        throw new UnsupportedOperationException(ISSUE_9);
    }

    public void xyxAdClickExposure(boolean p0, String p1) {
        throw new UnsupportedOperationException(ISSUE_6);
    }
}
