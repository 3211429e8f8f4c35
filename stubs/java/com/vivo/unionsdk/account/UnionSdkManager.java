// Stand-in for the vendor account/pay SDK's core manager, which works through the vendor's app and servers: here a local
// service. Sign-in is a guest account derived from the device's ANDROID_ID; billing answers unpaid (cancelled) unless a
// test's own call set it to paid; the guest has no real-name record; the licence check refuses and no licence order is
// offered; missed orders go to the order server through MissedOrderReporter.
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;

import com.vivo.sdkplugin.bean.PayRequest;
import com.vivo.sdkplugin.command.PayInfoCallback;
import com.vivo.sdkplugin.command.ResultCallback;
import com.vivo.sdkplugin.command.StatusCallback;
import com.vivo.sdkplugin.missorder.MissedOrderReporter;
import com.vivo.sdkplugin.params.PluginRegistry;
import com.vivo.sdkplugin.params.RequestParams;
import com.vivo.sdkplugin.request.ParamsRequest;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.account.state.StateDispatcher;
import com.vivo.unionsdk.cache.AccountCache;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.components.SdkBootstrap;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.plugin2.BasePluginClient;
import com.vivo.unionsdk.utils.LOG;
import com.xd.xxdwyy.vivo.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UnionSdkManager {
    private static final String TAG = "UnionSdkManager";
    /** The billing's answer: paid (0) or cancelled (-1). */
    public static final int PAID = 0;
    public static final int UNPAID = -1;
    /** The licence check's refusal. */
    public static final int LICENCE_REFUSED = 103;
    private static final UnionSdkManager INSTANCE = new UnionSdkManager();

    private static int billingAnswer = UNPAID;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context appContext;
    private String appId = "";
    private VivoConfigInfo config = new VivoConfigInfo();
    private RequestParams account;
    private VivoPayCallback pendingPay;
    private ResultCallback verifyCallback;
    private PayInfoCallback payInfoCallback;
    private MissedOrderReporter orderReporter;
    private int loginState;
    public VivoRoleInfo roleInfo;
    /** The order queries and the trans nos confirmed as delivered, as the order server got them. */
    public final List<String> queriedOrders = new ArrayList<>();
    public final List<String> reportedOrders = new ArrayList<>();

    public static UnionSdkManager getInstance() {
        return INSTANCE;
    }

    /** Only a test sets the billing's answer; every start answers unpaid. */
    public static void setBillingAnswerForTest(int resultCode) {
        billingAnswer = resultCode;
    }

    public static int getAppTypeOf(Context context, String packageName) {
        return 1;
    }

    private void attach(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        AccountManager.getInstance().init(appContext, config);
        PluginRegistry.getInstance().init(appContext);
    }

    public void initSdk(Context context, String appKey, boolean debug, VivoConfigInfo configInfo) {
        appId = appKey;
        config = configInfo;
        attach(context);
        ApkLoginSession.getInstance().init(context, appKey, configInfo);
        CommandClient.getInstance().init(context);
        CommandClient.getInstance().registerCallback(new StatusCallback());
        CommandClient.getInstance().registerCallback(new PayInfoCallback());
        SdkBootstrap.init(context);
    }

    public boolean isSelfCheck() {
        return true;
    }

    // ---- sign-in ----

    public void addAccountCallback(Activity activity, VivoAccountCallback callback) {
        attach(activity);
        AccountManager.getInstance().registerCallback(activity, callback);
    }

    /** Signs in as the device's guest: the open id is derived from ANDROID_ID, the token is new each time. */
    public void login(Activity activity) {
        attach(activity);
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String openId = guestId(String.valueOf(androidId));
        RequestParams guest = new RequestParams();
        guest.setOpenId(openId);
        guest.setNickname("guest-" + openId.substring(0, 6));
        guest.setToken(UUID.randomUUID().toString());
        guest.setPackageName(activity.getPackageName());
        handleLoginSuccess(guest);
    }

    static String guestId(String androidId) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(androidId.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                hex.append(String.format("%02x", digest[i]));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void handleLoginSuccess(final RequestParams params) {
        account = params;
        PluginRegistry.getInstance().registerPlugin(appContext.getPackageName(), params, null);
        AccountCache.putAccount(ResourceText.ACCOUNT_CACHE_KEY, params);
        AccountManager.getInstance().setAccountInfo(params);
        main.post(new Runnable() {
            @Override
            public void run() {
                AccountManager.getInstance().dispatchAccountResult(0, params, -1);
            }
        });
    }

    public void onLoginCancelled(String reason) {
        LOG.i(TAG, "sign-in cancelled " + reason);
        AccountManager.getInstance().dispatchAccountResult(1, null, -1);
    }

    public void handleLoginResult(int state) {
        loginState = state;
    }

    public void registerLogin(Activity activity, String type, String value, String extra, String configInfo) {
        LOG.i(TAG, "login info " + type);
    }

    public String getAccountId() {
        return account == null ? "" : account.getAccountId();
    }

    public void checkSessionState() {
        LOG.i(TAG, "session: " + (account == null ? "signed out" : "signed in"));
    }

    public void clearEmulatorState() {
        verifyCallback = null;
    }

    public void clearAuthState() {
        payInfoCallback = null;
    }

    // ---- billing ----

    public void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        pendingPay = callback;
        int code = account != null ? billingAnswer : UNPAID;
        OrderResultInfo.Builder result = new OrderResultInfo.Builder().cpOrderNumber(payInfo.getCpOrderNo())
                .productPrice(payInfo.getOrderAmount()).resultCode(code);
        if (code == PAID) {
            result.transNo("T" + System.currentTimeMillis());
        }
        LOG.i(TAG, "billing answers " + code + " for " + payInfo.getCpOrderNo());
        dispatchPayResult(code, result.build(), callback);
    }

    public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        payV2(activity, payInfo, callback);
    }

    public void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int wxPayMode) {
        payV2(activity, payInfo, callback);
    }

    public void payWithHold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        payV2(activity, payInfo, callback);
    }

    public void payWithCallback(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        payV2(activity, payInfo, callback);
    }

    public void payWithFlags(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int flags) {
        payV2(activity, payInfo, callback);
    }

    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        dispatchPayResult(UNPAID, null, callback);
    }

    public void signPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        LOG.i(TAG, "contract pay is not offered");
    }

    public void startPayActivity(Activity activity) {
        LOG.i(TAG, "pay page of the vendor app: not on this device");
    }

    public void handlePayMessage(String message) {
        LOG.i(TAG, "pay message " + message);
    }

    public void dispatchPayResult(final int code, final OrderResultInfo info, final VivoPayCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (pendingPay == callback) {
                    pendingPay = null;
                }
                callback.onVivoPayResult(code, info);
            }
        });
    }

    public void notifyOrderResult(OrderResultInfo info, boolean fromCache) {
        answerPending(PAID, info);
    }

    public void notifyOrderCancelled(OrderResultInfo info, boolean fromCache, boolean silent) {
        answerPending(UNPAID, info);
    }

    public void notifyOrderResultWithCode(OrderResultInfo info, String resultCode, boolean fromCache) {
        int code;
        try {
            code = Integer.parseInt(resultCode);
        } catch (NumberFormatException e) {
            code = UNPAID;
        }
        answerPending(code == PAID ? UNPAID : code, info);
    }

    /** The service went away during a purchase: the purchase is cancelled. */
    public void checkPendingOrders() {
        answerPending(UNPAID, null);
    }

    private void answerPending(int code, OrderResultInfo info) {
        if (pendingPay != null) {
            dispatchPayResult(code, info, pendingPay);
        }
    }

    // ---- orders ----

    public void registerMissOrderHandler(Context context, MissOrderEventHandler handler) {
        orderReporter = new MissedOrderReporter(context.getApplicationContext(), handler);
    }

    public MissedOrderReporter getOrderReporter() {
        return orderReporter;
    }

    /** Asks the order server for the orders paid but not delivered. */
    public void onSdkCommand(String orderNo) {
        queriedOrders.add(orderNo);
        if (orderReporter != null) {
            orderReporter.requestOrderQuery(orderNo, appId);
        }
    }

    public void reportOrderComplete(List<String> transNos) {
        reportedOrders.addAll(transNos);
        if (orderReporter != null) {
            orderReporter.reportOrders(transNos, appId);
        }
    }

    // ---- real name and licence ----

    /** The guest account has no real-name record; with no account the query fails. */
    public void requestRealName(Activity activity, final VivoRealNameInfoCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    callback.onGetRealNameInfoFailed();
                } else {
                    callback.onGetRealNameInfoSucc(false, 0);
                }
            }
        });
    }

    public void verifyRequest(ParamsRequest request, ResultCallback callback, String packageName) {
        verifyCallback = callback;
        main.post(new Runnable() {
            @Override
            public void run() {
                onVerifyResult(LICENCE_REFUSED);
            }
        });
    }

    public void onVerifyResult(int state) {
        if (verifyCallback != null) {
            verifyCallback.onResult(state);
        }
    }

    /** Asks for the order of a purchase the licence needs: none is offered. */
    public void bindMessageListener(PayRequest request, PayInfoCallback callback, String packageName) {
        payInfoCallback = callback;
        main.post(new Runnable() {
            @Override
            public void run() {
                onPayInfo(null);
            }
        });
    }

    public void onPayInfo(VivoPayInfo info) {
        if (payInfoCallback != null) {
            payInfoCallback.onPayInfoReceived(info);
        }
    }

    // ---- the rest of the service ----

    public void exitGame(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity).setTitle(R.string.sdk_exit_title).setCancelable(false)
                .setNegativeButton(R.string.sdk_exit_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .setPositiveButton(R.string.sdk_exit_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                }).show();
    }

    public Activity getCurrentActivity() {
        return StateDispatcher.getInstance().getCurrentActivity();
    }

    /** The connection to the vendor app: none, the service is local. */
    public BasePluginClient getCurrentMode() {
        return null;
    }

    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        this.roleInfo = roleInfo;
        LOG.i(TAG, "role " + roleInfo);
    }

    public void jumpByType(VivoConstants.JumpType jumpType) {
        JumpUtils.jumpToClientActivity(getCurrentActivity(), String.valueOf(jumpType), appContext.getPackageName(), null);
    }

    public void vibrateEffect(int mode) {
        ((Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200L);
    }

    public void cancelVibrate() {
        ((Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE)).cancel();
    }

    /** 3: the vibration service is not offered. */
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        callback.onReceivedVibrateStatus(3);
    }

    public void showCoolLight(int lightType) {
        LOG.i(TAG, "light effects are not offered: " + lightType);
    }

    public void requestCommunity(VivoCommunityCallback callback) {
        callback.onCommunityResult(false, "", "");
    }

    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        handler.onSecretaryEnable(false, 4);
    }

    public void callUnionApi(Context context, String service, String method, VivoCallback callback) {
        LOG.i(TAG, "service call " + service + "." + method);
    }

    public void releaseContext() {
        account = null;
        pendingPay = null;
        verifyCallback = null;
        payInfoCallback = null;
    }
}
