/*
 * Connects the app's payment layer to the vivo Union SDK and drives login, payment, missed-order
 * recovery, real-name reporting and exit. init registers orderQueryListener, initializes the SDK,
 * installs the login, channel-info, exit and logout callbacks, and starts a 200 ms polling task
 * whose completion calls startLogin. pay stores the order in currentOrder and hands it to
 * OrderPayTask, which either starts a login and sets loginRetried so the login callback restarts
 * payment, or builds a signed VivoPayInfo and calls payV2. Results arrive through payCallback,
 * onActivityResult or the onResume timeout, and each one writes an error code into currentOrder
 * and then calls onPayFinish. The fields currentOrder, payPending, loggedIn and loginRetried are
 * shared by all these callbacks, so they must be read and written in this order.
 */
package com.payment.channel;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.talmetec.dispatch.AnalyticsDispatcher;
import com.android.hgj.inapp.IInApp;
import com.sdk.pay.base.PayChannel;
import com.rentatec.agh.xxy.wqe.xxx.Utils;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.model.DataRecord;
import app.model.NamedValue;
import app.model.ResourceItem;
import app.model.StringPair;
import app.ui.dialog.ListenerManager;
import app.ui.dialog.PayParams;
import app.ui.dialog.PaymentUiManager;
import app.ui.dialog.SyncManager;
import app.dialog.hook.LoginTipDialog;
import app.dialog.hook.PollingTask;
import app.dialog.hook.RequestSigner;
import app.crash.listener.CrashListener;
import sdk.union.account.UnionSdkHelper;
import sdk.util.SystemUtils2;
import app.core.pay.query.RandomQueryTask;
import ads.config.KvStore;
import ads.config.AppLog2;
import ads.config.PreferenceStore;
import ads.config.ProcessUtils;
import app.config.AdConfig;
import app.messaging.MessageDispatcher;
import app.sdk.core.common.api.callback.account.LoginListener;
import app.sdk.manager.SdkManager;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PayChannel implementation for the vivo channel. The framework identifies it by getPayType and
 * getPayAttribute, and drives it through init, pay and the activity lifecycle overrides.
 */
public class PayChannelAdapter extends PayChannel {

    /**
     * Returned by getPayAttribute.
     */
    public static final int PAY_ATTRIBUTE = 3;
    /**
     * Returned by getPayType.
     */
    public static final int PAY_TYPE = 107;
    public static final String PLACEHOLDER_KEY_1 = null;
    public static final String PLACEHOLDER_KEY_2 = null;

    // 登录成功后是否需要重新发起支付
    public boolean loginRetried;
    /**
     * Created lazily on the first login cancel and reused after that. Its listener is
     * userListener, which can retry the login or exit the app.
     */
    public LoginTipDialog loadingPopup;
    /* 登录状态 */
    public boolean loggedIn;

    /* 标记是否正在支付中 */
    public Boolean payPending = Boolean.FALSE;

    // 当前订单参数
    public PayParams currentOrder = null;
    /**
     * onResume 的调用次数
     */
    public int resumeCount = 0;

    /**
     * Scheduled every 200 ms by startPolling. accountListener sets its force-stop flag, and its
     * completion callback calls startLogin.
     */
    public PollingTask pollTask;
    /**
     * Single-thread scheduler that runs pollTask with a fixed delay.
     */
    public ScheduledExecutorService scheduler;
    /**
     * Registered with SdkManager in startPolling. Any result code sets the force-stop flag on
     * pollTask.
     */
    public SdkManager.ResultCallback accountListener;
    /**
     * Attached to loadingPopup after a login cancel. onInit logs, sends an analytics event and
     * calls login again. onRelease exits the app.
     */
    public CrashListener userListener;
    /**
     * Passed to payV2 for every payment. It maps the SDK result code onto currentOrder and
     * finishes the payment, except for code -100.
     */
    public VivoPayCallback payCallback;
    /**
     * Added to SyncManager in init. It receives the answer to a missed-order query and reports the
     * matching transaction as complete.
     */
    public RandomQueryTask orderQueryListener;

    /**
     * Builds the callback objects only. None of them is registered until init and startPolling
     * run.
     */
    public PayChannelAdapter() {
        Executors.newScheduledThreadPool(1);
        pollTask = new PollingTask();
        scheduler = Executors.newScheduledThreadPool(1);
        accountListener = new SdkManager.ResultCallback() {
            @Override
            public void onResult(int i) {
                AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 89));
                // Sets the force-stop flag on the polling task when SdkManager reports an account
                // result of any code.
                pollTask.setForceStop(true);
            }
        };
        userListener = new CrashListener() {

            @Override
            public void onInit() {
                AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 71), StringDecryptor.decode(new byte[]{}, 195));
                AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 41));
                AnalyticsDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), StringDecryptor.decode(new byte[]{}, 5));
                // Runs the vivo login again from the tip dialog shown after a cancelled login.
                VivoUnionSDK.login(SdkManager.sharedInstance().getActivity());
            }

            @Override
            public void onRelease() { //直接退出app
                SystemUtils2.exitApp(SdkManager.sharedInstance().getActivity());
            }
        };
        payCallback = new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int i, OrderResultInfo info) {
                // Null-safe on info, so a missing result object still produces a log line with
                // "null" as the order number.
                String msg = StringDecoder.decode(new byte[]{}, 113) + (info != null ? info.getCpOrderNumber() : null)
                        + StringDecoder.decode(new byte[]{}, 28) + i;
                AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 154), msg);
                // Code 0 is success: the order gets error code 0 and a message, and the
                // transaction number is recorded for later missed-order matching.
                if (i == 0) {
                    currentOrder.setErrorCode(0);
                    currentOrder.setMessage(StringDecoder.decode(new byte[]{}, 195));
                    String orderMsg = StringDecoder.decode(new byte[]{}, 221) + currentOrder.getErrorMessage();
                    AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 6), orderMsg);
                    String transNo;
                    // Falls back to an empty string when info is null, so SyncManager never stores
                    // a null transaction number.
                    if (info != null) {
                        transNo = info.getTransNo();
                    } else {
                        transNo = "";
                    }
                    // Stores the transaction number as a single value, in addition to the pair
                    // below.
                    SyncManager.getInstance().putValue(StringDecoder.decode(new byte[]{}, 44), transNo);
                    // 记录订单与交易号, 供补单查询使用
                    SyncManager syncManager = SyncManager.getInstance();
                    // The pair holds the order's error-message field first and the transaction
                    // number second. orderQueryListener later reads the second element as the
                    // payload to confirm and then removes both entries.
                    StringPair.StringPairBuilder builder = new StringPair.StringPairBuilder();
                    builder.setFirst(currentOrder.getErrorMessage());
                    builder.setSecond(transNo);
                    StringPair pair = builder.build();
                    syncManager.putItem(StringDecoder.decode(new byte[]{}, 105), pair);
                } else {
                    PayParams order;
                    String message;
                    // The non-zero codes split three ways. A value of -1 gives error code 2. A
                    // value of -100 triggers a missed-order query and returns without finishing.
                    // Any other value gives error code 1.
                    if (i == -1) {
                        AppLog2.logDebugTraced(StringDecryptor.decode(new byte[]{}, 75),
                                StringDecoder.decode(new byte[]{}, 2) + (info != null ? info.getProductPrice()
                                        : StringDecryptor.decode(new byte[]{}, 30)));
                        currentOrder.setErrorCode(2);
                        order = currentOrder;
                        message = StringDecryptor.decode(new byte[]{}, 145);
                    } else {
                        if (i == -100) {
                            // Returns before onPayFinish, so payPending stays TRUE. A later
                            // onResume then ends the order with -2 after one second, unless a
                            // result arrives first.
                            queryMissedOrder();
                            return;
                        }
                        AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 117),
                                StringDecoder.decode(new byte[]{}, 178) + (info != null ? info.getProductPrice()
                                        : StringDecoder.decode(new byte[]{}, 53)));
                        currentOrder.setErrorCode(1);
                        order = currentOrder;
                        message = StringDecryptor.decode(new byte[]{}, 25);
                    }
                    order.setMessage(message);
                }
                // Reached for code 0, code -1 and every code other than -100. Each of these paths
                // has already set both an error code and a message on currentOrder.
                onPayFinish(currentOrder);
            }
        };
        orderQueryListener = new RandomQueryTask() {
            @Override
            public void onResult(ResourceItem remoteSwitch, DataRecord remoteConfig) {
                String msg = StringDecoder.decode(new byte[]{}, 239) + remoteSwitch.isActive();
                AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 6), msg);
                // Nothing is confirmed when the remote switch is inactive, and the stored pair
                // stays in SyncManager.
                if (!remoteSwitch.isActive()) {
                    return;
                }
                // Uses an empty code when remoteConfig is null. The lookup then runs with an empty
                // transaction number.
                String transNo = remoteConfig != null ? remoteConfig.getCode() : "";
                StringPair pair = SyncManager.getInstance().findItem(StringDecoder.decode(new byte[]{}, 126), transNo);
                if (pair != null) {
                    String payLoad = pair.getSecond();
                    AppLog2.logDebugTraced(StringDecryptor.decode(new byte[]{}, 190), StringDecryptor.decode(new byte[]{}, 23));
                    // Confirms exactly one transaction to the SDK. It then drops both the stored
                    // pair and the stored value, so the same payload is not confirmed twice.
                    VivoUnionSDK.reportOrderComplete(Arrays.asList(new String[]{payLoad}), true);
                    SyncManager.getInstance().removeItem(StringDecryptor.decode(new byte[]{}, 34), payLoad);
                    SyncManager.getInstance().removeValue(StringDecryptor.decode(new byte[]{}, 39), payLoad);
                } else {
                    AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 246));
                }
            }
        };
    }


    @Override
    public int getPayType() {
        return PAY_TYPE;
    }

    @Override
    public int getPayAttribute() {
        return PAY_ATTRIBUTE;
    }

    /**
     * File name comes from a decoded constant, read by the base class when loading fee info.
     */
    @Override
    public String getFeeInfoFileName() {
        return StringDecryptor.decode(new byte[]{}, 152);
    }

    /**
     * Only contexts that implement IInApp get the SDK setup. Any other context just loads fee
     * info. Either way, the method returns true and calls onInitFinish only when initFeeInfo
     * succeeds.
     */
    @Override
    public boolean init(Context context) {
        if (context instanceof IInApp) {
            // A second call after a successful init returns at once, so listeners and the polling
            // task are not registered twice.
            if (isInited()) {
                return true;
            }
            // Clears any pending "pay after login" request left from before.
            loginRetried = false;
            AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 138));
            // The listener is added before the SDK starts, so a missed-order answer arriving early
            // is not lost.
            SyncManager.getInstance().addListener(orderQueryListener);

            Application application = SdkManager.sharedInstance().getApplication();
            // The app id is read through the pay manager with the same decoded key that
            // OrderPayTask uses for its appId field.
            VivoUnionSDK.initSdk(application, PaymentUiManager.getPayManager().getCleanedString(StringDecoder.decode(new byte[]{}, 26)));
            UnionSdkHelper.getInstance().applyPrivacyAgreement(application);

            // Registers the login callback before startPolling, because polling completion may
            // call login right away.
            showLogin();

            fetchChannelInfo();

            registerSdkCallbacks(application);

            startPolling();

            // Installs the process-kill logout callback that the exit-confirm path in
            // registerSdkCallbacks runs.
            exitProcess();

            if (initFeeInfo(context)) {
                onInitFinish();
                return true;
            } else {
                return false;
            }


        } else {
            // Non-IInApp contexts skip every SDK call and only load fee info.
            if (initFeeInfo(context)) {
                onInitFinish();
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Installs two runnables on the pay manager. The privilege callback opens the app-store intent
     * from openAppStore, and onNewIntent triggers it. The exit callback shows the vivo exit
     * dialog. On confirm it runs the logout callback from exitProcess, which kills the process,
     * and then calls exitApp.
     */
    public final void registerSdkCallbacks(Context context) {
        // Preference storage is set up with the current activity before any callback can run.
        PreferenceStore.init(SdkManager.sharedInstance().getActivity());
        PaymentUiManager.getPayManager().setPendingPrivilegeCallback(new Runnable() {
            @Override
            public void run() {
                openAppStore();
            }
        });

        PaymentUiManager.getPayManager().setOpenExitGameCallback(new Runnable() {
            @Override
            public void run() {
                AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 184));
                SdkManager.sharedInstance().getActivity().runOnUiThread(new Runnable() {//要求在ui线程
                    @Override
                    public void run() {
                        VivoUnionSDK.exit(SdkManager.sharedInstance().getActivity(), new VivoExitCallback() {
                            @Override
                            public void onExitCancel() {
                                AppLog2.logDebugTraced(StringDecryptor.decode(new byte[]{}, 176), StringDecryptor.decode(new byte[]{}, 164));
                            }

                            @Override
                            public void onExitConfirm() {
                                AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 76), StringDecryptor.decode(new byte[]{}, 181));
                                // The logout callback set by exitProcess kills the process and
                                // calls System.exit(0).
                                PaymentUiManager.getPayManager().runLogoutCallback();
                                SystemUtils2.exitApp(SdkManager.sharedInstance().getActivity());
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Wraps the message and code in a NamedValue and passes it to ListenerManager, first to
     * handleEmpty and then to dispatch. The codes used are 0 for login success, 1 for logout or
     * cancel, and 2 when startLogin skips login.
     */
    public void dispatchMessage(String message, int code) {
        NamedValue namedValue = new NamedValue(message, code);
        ListenerManager.getInstance().handleEmpty(namedValue);
        ListenerManager.getInstance().dispatch(namedValue);
    }

    /**
     * 轮询结束后进入登录流程
     */
    public final void startLogin() {
        // Login only runs in the main process. Other processes of the same app return after
        // logging.
        if (!ProcessUtils.isMainProcess(SdkManager.sharedInstance().getContext())) {
            AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 52));
            return;
        }

        // Skips login when the current context's class matches neither the configured target class
        // nor the class resolved by resolvePayActivity.
        if (isUnexpectedActivity(SdkManager.sharedInstance().getContext())) {
            AppLog2.logDebugTraced(StringDecryptor.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 85));
            return;
        }
        boolean firstFlag = SystemUtils2.isFirstFlagSet();
        AppLog2.logInfo(StringDecryptor.decode(new byte[]{}, 249), StringDecryptor.decode(new byte[]{}, 70) + firstFlag);
        // When the flag is false, no login runs and listeners receive code 2 instead.
        if (firstFlag) {
            AppLog2.logDebugTraced(StringDecryptor.decode(new byte[]{}, 232), StringDecryptor.decode(new byte[]{}, 114));
            AnalyticsDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), StringDecoder.decode(new byte[]{}, 79));
            VivoUnionSDK.login(SdkManager.sharedInstance().getActivity());

            // 15秒后仍未登录则再次发起登录
            MessageDispatcher.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // onLogin and onLoginCancel both set loggedIn. After a cancel, this retry is
                    // therefore skipped and the tip dialog takes over.
                    if (!loggedIn) {
                        AppLog2.logDebugTraced(StringDecryptor.decode(new byte[]{}, 252), StringDecryptor.decode(new byte[]{}, 166));
                        VivoUnionSDK.login(SdkManager.sharedInstance().getActivity());
                    }
                }
            }, 15000L);
        } else {
            dispatchMessage(StringDecoder.decode(new byte[]{}, 251), 2);
        }
    }


    /**
     * Returns the class name of the first activity in this app's own package that matches the
     * intent action and category. It returns null when context is null or the package lookup
     * fails.
     */
    public final String resolvePayActivity(Context context) {
        if (context == null) {
            return null;
        }
        PackageInfo mainPackageInfo = null;
        try {
            mainPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup leaves mainPackageInfo null, and the method then returns
            // null below.
            e.printStackTrace();
        }
        if (mainPackageInfo == null) {
            return null;
        }
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 168), null);
        intent.addCategory(StringDecoder.decode(new byte[]{}, 237));
        intent.setPackage(mainPackageInfo.packageName);
        List<ResolveInfo> resolveIns = context.getPackageManager().queryIntentActivities(intent, 0);

        // Logs every match, but only the first one is used.
        for (ResolveInfo resolveInfo : resolveIns) {
            AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 57) + resolveInfo);
        }

        ResolveInfo resolveIn = resolveIns.iterator().next();
        if (resolveIn != null) {
            String className = resolveIn.activityInfo.name;
            return className;
        }

        return null;
    }

    /**
     * Sets the pay manager's logout callback to kill this process by pid and then call
     * System.exit(0). Running it ends the app, so anything queued after it may not run.
     */
    public final void exitProcess() {
        PaymentUiManager.getPayManager().setLogoutCallback(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }

    public final void startPolling() {
        SdkManager.sharedInstance().addResultCallback(accountListener);
        // Starts at once (0 ms) and then runs every 200 ms after each run finishes. The future is
        // given to the task, and the completion callback is attached right after.
        ScheduledFuture schedule = scheduler.scheduleWithFixedDelay(pollTask, 0L, 200L, TimeUnit.MILLISECONDS);
        pollTask.setFuture(schedule);
        pollTask.setCallback(new PollingTask.Callback2() {
            @Override
            public void onComplete() {
                startLogin();
            }
        });
    }

    /**
     * Asks the SDK for missed-order results using the saved id. An empty id is only logged; the
     * query is still sent with it.
     */
    public final void queryMissedOrder() {
        AppLog2.logDebugTraced(StringDecryptor.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 179));

        String orderId = getSavedOrderNo();
        if (TextUtils.isEmpty(orderId)) {
            AppLog2.logInfo(StringDecryptor.decode(new byte[]{}, 195), StringDecryptor.decode(new byte[]{}, 73));
        }
        VivoUnionSDK.queryMissOrderResult(orderId);
    }


    /**
     * Sends one analytics event with a status, an age bucket, a fixed third field and, when val is
     * positive, the exact age. For example, shouldReport false, firstFlag true and val 16 first
     * sends the flag event and a separate under-18 event with their own status and bucket values,
     * then adds "16" as the exact age. With val 0, the default bucket is used and no age field is
     * added.
     */
    public final void reportRealNameStatus(boolean shouldReport, int val) {
        String status = StringDecoder.decode(new byte[]{}, 82);
        boolean firstFlag = SystemUtils2.isFirstFlagSet();
        // shouldReport takes priority. The first-flag event and status apply only when
        // shouldReport is false.
        if (shouldReport) {
            status = StringDecoder.decode(new byte[]{}, 132);
        } else if (firstFlag) {
            AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 120));
            AnalyticsDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), StringDecoder.decode(new byte[]{}, 244));
            status = StringDecoder.decode(new byte[]{}, 27);
        }
        String age = StringDecryptor.decode(new byte[]{}, 33);
        // Adults (18 and over) always get their bucket. The under-18 bucket and its extra event
        // need both an age from 1 to 17 and the first flag. Otherwise the default bucket stays.
        if (val >= 18) {
            age = StringDecryptor.decode(new byte[]{}, 153);
        } else if (val < 18 && val > 0 && firstFlag) {
            HashMap<String, String> ageEvent = new HashMap<>();
            ageEvent.put(StringDecryptor.decode(new byte[]{}, 163), StringDecryptor.decode(new byte[]{}, 169));
            AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 24), StringDecryptor.decode(new byte[]{}, 7));
            AnalyticsDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), StringDecoder.decode(new byte[]{}, 169), ageEvent);
            age = StringDecoder.decode(new byte[]{}, 211);
        }
        HashMap<String, String> event = new HashMap<>();
        event.put(StringDecryptor.decode(new byte[]{}, 141), status);
        event.put(StringDecryptor.decode(new byte[]{}, 90), age);
        event.put(StringDecryptor.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 206));
        // Zero or negative ages are treated as unknown and not sent.
        if (val > 0) {
            String realAge = String.valueOf(val);
            event.put(StringDecoder.decode(new byte[]{}, 191), realAge);
        }
        AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 123), StringDecryptor.decode(new byte[]{}, 123));
        AnalyticsDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), StringDecryptor.decode(new byte[]{}, 112), event);

    }

    /**
     * Returns true when the context's class name equals neither the configured target class nor
     * the resolved activity class. A null context compares as an empty class name.
     */
    public final boolean isUnexpectedActivity(Context context) {
        String targetClass = AdConfig.getInstance().getTargetUrl();
        String unknownClass = resolvePayActivity(context);
        String className = "";
        if (context != null) {
            className = context.getClass().getName();
        }
        AppLog2.logDebugTraced(StringDecryptor.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 29) + targetClass
                + StringDecoder.decode(new byte[]{}, 7) + className
                + StringDecryptor.decode(new byte[]{}, 18) + unknownClass);
        // The target class is checked first, so the resolved name is compared only when the target
        // does not match.
        boolean found = targetClass.equals(className) || unknownClass.equals(className);
        AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 191), StringDecryptor.decode(new byte[]{}, 30) + found);
        return !found;
    }

    /**
     * Builds an intent whose action, URI prefix, separator and extra all come from decoded
     * strings. The app's package name is inserted twice into the URI, and the intent starts from
     * the current activity.
     */
    public final void openAppStore() {

        Activity context = SdkManager.sharedInstance().getActivity();

        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 30));
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 93) + context.getPackageName()
                + StringDecryptor.decode(new byte[]{}, 43) + context.getPackageName());
        intent.setData(uri);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 175), StringDecryptor.decode(new byte[]{}, 9));
        context.startActivity(intent);
    }

    /***
     * 获取渠道信息, 只在本地未缓存时请求一次
     */
    public final void fetchChannelInfo() {
        // The flag is read from KvStore and defaults to false, so a fresh install always makes the
        // request.
        boolean hasGetToken = KvStore.getBoolean(StringDecryptor.decode(new byte[]{}, 176), false);
        AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 245) + hasGetToken);
        if (hasGetToken) {
            return;
        }
        AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 29));
        AnalyticsDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), StringDecryptor.decode(new byte[]{}, 17));

        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String str) {
                // The flag and the raw string are stored before the empty check. An empty result
                // is therefore cached too, and in that case the token is never set.
                KvStore.putBoolean(StringDecryptor.decode(new byte[]{}, 99), true);
                KvStore.putString(StringDecoder.decode(new byte[]{}, 16), str);
                AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 21) + str);
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                // Only a non-empty channel string becomes the UnionSdkHelper token, and only then
                // is the success event sent.
                UnionSdkHelper.getInstance().setToken(str);
                AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 190), StringDecryptor.decode(new byte[]{}, 248));
                AnalyticsDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), StringDecryptor.decode(new byte[]{}, 60));
            }
        });
    }

    /***
     * Description: vivo登录方法
     */
    public final void showLogin() {
        Activity context = SdkManager.sharedInstance().getActivity();
        UnionSdkHelper.getInstance().registerLoginCallback(context, new LoginListener() {
            @Override
            public void onLogout(int i) {
                dispatchMessage(StringDecoder.decode(new byte[]{}, 115), 1);
            }

            @Override
            public void onLogin(String openId, String userName, String authToken) {
                // Set before checking the ids, so any login result stops the 15-second retry in
                // startLogin.
                loggedIn = true;
                // The login event is sent only when both openId and authToken are present.
                // Listeners are notified with code 0 regardless.
                if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(authToken)) {
                    AppLog2.logDebugTraced(StringDecryptor.decode(new byte[]{}, 109), StringDecryptor.decode(new byte[]{}, 15));
                    AnalyticsDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), StringDecryptor.decode(new byte[]{}, 11));
                }
                dispatchMessage(StringDecoder.decode(new byte[]{}, 65), 0);
                queryRealName();
                // Keeps the openId in KvStore through saveOrderId.
                saveOrderId(openId);
                // Set by OrderPayTask when payment found no saved id. A new OrderPayTask generates
                // a fresh order number before retrying.
                if (loginRetried) {
                    // 支付时尚未登录, 登录成功后重新发起支付
                    loginRetried = false;
                    new OrderPayTask().startPayment();
                }
            }

            @Override
            public void onLoginCancel() {
                dispatchMessage(StringDecryptor.decode(new byte[]{}, 181), 1);
                // Also marks the user as logged in, so the delayed retry in startLogin does not
                // run after a cancel.
                loggedIn = true;
                if (loadingPopup == null) {
                    loadingPopup = new LoginTipDialog(SdkManager.sharedInstance().getContext());
                }
                loadingPopup.setListener(userListener);
                loadingPopup.show();

            }
        });
    }

    /**
     * Clears payPending before the base class reports the result. This stops the onResume timeout
     * from finishing the same order again.
     */
    @Override
    public void onPayFinish(PayParams params) {
        payPending = Boolean.FALSE;
        super.onPayFinish(params);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);

        // Counts every resume since this instance was created. Only the first one (count 1)
        // schedules the missed-order query.
        resumeCount += 1;
        boolean reset = false;
        if (resumeCount == 1) {
            reset = true;
        }

        if (reset) {
            // 首次回到前台5秒后查询丢失订单
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppLog2.logDebugTraced(StringDecryptor.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 106));
                    queryMissedOrder();
                }
            }, 5000L);
        }

        /*
         * 支付中回到前台时, 1秒后若仍未收到结果则按失败结束支付
         * */
        if (payPending) {
            // A background thread sleeps for one second and then checks again on the UI thread.
            // The order is ended only if it is still pending, currentOrder exists, and no
            // login-then-pay is waiting. For example, returning from the payment screen with no
            // callback ends the order with code -2.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000L);
                        SdkManager.sharedInstance().getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (payPending && currentOrder != null && !loginRetried) {
                                    currentOrder.setErrorCode(-2);
                                    onPayFinish(currentOrder);
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        AppLog2.logDebugTraced(StringDecryptor.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 32));
        // Only request code 10086 is handled. Every other result is just logged.
        if (requestCode == 10086) {
            Bundle resultBundle = data.getBundleExtra(StringDecoder.decode(new byte[]{}, 98));
            String responseCode = resultBundle.getString(StringDecryptor.decode(new byte[]{}, 73));
            boolean mIsPaySuccess = resultBundle.getBoolean(StringDecoder.decode(new byte[]{}, 6));
            String failCode = resultBundle.getString(StringDecoder.decode(new byte[]{}, 237));
            resultBundle.getString(StringDecoder.decode(new byte[]{}, 178));
            // Success sets code 0. A failure whose failCode equals the decoded constant gives code
            // 2, and any other failure gives code 1. All three branches finish the order.
            if (mIsPaySuccess) {
                currentOrder.setErrorCode(0);
                currentOrder.setMessage(StringDecoder.decode(new byte[]{}, 230));

                onPayFinish(currentOrder);
                AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 143), StringDecryptor.decode(new byte[]{}, 8) + responseCode);
            } else {
                if (StringDecryptor.decode(new byte[]{}, 195).equals(failCode)) {
                    AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 146) + responseCode);
                    currentOrder.setErrorCode(2);
                    currentOrder.setMessage(StringDecryptor.decode(new byte[]{}, 16));
                } else {
                    AppLog2.logDebugTraced(StringDecryptor.decode(new byte[]{}, 91), StringDecryptor.decode(new byte[]{}, 73) + responseCode);
                    currentOrder.setErrorCode(1);
                    currentOrder.setMessage(StringDecryptor.decode(new byte[]{}, 192));
                }
                onPayFinish(currentOrder);
            }
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String extra = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 73));
            // When the extra matches the decoded value, it runs the privilege callback, which
            // registerSdkCallbacks set to openAppStore.
            if (StringDecryptor.decode(new byte[]{}, 151).equals(extra)) {
                PaymentUiManager.getPayManager().runVivoPrivilegeCallback();
            }
        }

    }

    @Override
    public void pay(Activity context, PayParams params) {
        // Set first so that even the not-initialized path below clears it through onPayFinish.
        payPending = Boolean.TRUE;
        if (!isInited()) {
            // An uninitialized channel fails at once with -2 on the passed params. currentOrder is
            // left unchanged in that case.
            params.setErrorCode(-2);
            onPayFinish(params);
            return;
        }
        // 保存当前订单参数
        currentOrder = params;
        // Each payment gets a new task, and so a new order number. The constructor reads
        // currentOrder, so it must be assigned first.
        new OrderPayTask().startPayment();
    }


    public final String getSavedOrderNo() {
        // Returns an empty string when nothing is stored. Callers treat empty as "not logged in".
        return KvStore.getMMKV().getString(StringDecryptor.decode(new byte[]{}, 9), "");
    }

    public final void saveOrderId(String value) {
        KvStore.getMMKV().putString(StringDecryptor.decode(new byte[]{}, 230), value);
    }

    /**
     * On success, the result is forwarded to reportRealNameStatus. On failure, nothing is
     * reported.
     */
    public final void queryRealName() {
        VivoUnionSDK.getRealNameInfo(SdkManager.sharedInstance().getActivity(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean openRealName, int age) {
                String msg = StringDecoder.decode(new byte[]{}, 165) + openRealName + StringDecoder.decode(new byte[]{}, 92) + age;
                AppLog2.logDebugTraced(StringDecryptor.decode(new byte[]{}, 160), msg);
                reportRealNameStatus(openRealName, age);
            }

            @Override
            public void onGetRealNameInfoFailed() {
            }
        });
    }

    //上传角色信息
    @Override
    public void reportUserGameInfo(String roleId, String serverId, int levelId, String serverName,
                                   String roleName, String gameLevelKey, int levelVal, int gold, String phoneNumber) {
        // Only roleId, levelId (as text) and serverId are sent. The remaining role fields are
        // empty strings, and the other parameters are ignored.
        VivoRoleInfo roleInfo = new VivoRoleInfo(roleId, "" + levelId, serverId, "", "");
        VivoUnionSDK.reportRoleInfo(roleInfo);
    }

    /**
     * 生成商户订单号
     */
    public final String generateOrderNo() {
        // Builds the order number from a date formatted with a decoded pattern, the last 3 digits
        // of the millisecond clock, and up to 4 characters of a formatted random number. Device
        // key, serial number and optional product name follow, each after a decoded separator. For
        // example, a clock value ending in 123 contributes "123".
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 66));
        long time = System.currentTimeMillis();
        String timeStamp = String.valueOf(time);
        String orderNo = "";
        orderNo += sdf.format(new Date(time));
        // 系统时间后3位
        orderNo += timeStamp.substring(timeStamp.length() - 3, timeStamp.length());
        // Masking with 0xffffffffL turns the random int into a non-negative long from 0 to
        // 4294967295 before formatting.
        Object[] args = {new Random().nextInt() & 0xffffffffL};
        String str = String.format(StringDecoder.decode(new byte[]{}, 190), args);
        orderNo += str.substring(0, Math.min(4, str.length()));
        orderNo += StringDecoder.decode(new byte[]{}, 183);
        orderNo += Utils.getDeviceKey();
        orderNo += StringDecoder.decode(new byte[]{}, 159);
        orderNo += Utils.getSerialNumber();
        // Reads currentOrder, so it must be called only after pay has set it.
        if (currentOrder.getProductName() != null && !"".equals(currentOrder.getProductName())) {
            orderNo += StringDecoder.decode(new byte[]{}, 249);
            orderNo += currentOrder.getProductName();
        }
        return orderNo;
    }


    /**
     * Created once per payment attempt, and again when a login started by a payment succeeds. Its
     * fields fix the app id, signing key and order number for that attempt.
     */
    public class OrderPayTask {
        /**
         * 价格格式化
         *
         * @param price 价格
         * @return 格式化后的价格
         */
        public final String formatPrice(int price) {
            // Trace: 5 gives the first prefix plus "5". 42 gives the second prefix plus "42". 1234
            // gives hundred 12, ten 3 and one 4, which makes "12", the separator, and "34". Zero
            // and negative values return a fixed string.
            if (price > 0 && price < 10) {
                return StringDecryptor.decode(new byte[]{}, 148) + price;
            }
            if (price >= 10 && price < 100) {
                return StringDecoder.decode(new byte[]{}, 2) + price;
            }
            if (price >= 100) {
                int hundred = price / 100;
                int ten = (price % 100) / 10;
                int one = price % 10;
                return hundred + StringDecryptor.decode(new byte[]{}, 182) + ten + one;
            }
            return StringDecryptor.decode(new byte[]{}, 240);
        }

        public ProgressDialog loadingDialog;
        /**
         * Same configuration key that init passes to VivoUnionSDK.initSdk.
         */
        public String appId = PaymentUiManager.getPayManager().getCleanedString(StringDecoder.decode(new byte[]{}, 26));
        public String signKey;
        public String cpOrderNo;
        public String vivoSignature;

        public OrderPayTask() {
            PaymentUiManager.getPayManager().getCleanedString(StringDecryptor.decode(new byte[]{}, 1));
            // Key used by RequestSigner to sign the parameter map in startPayment.
            signKey = PaymentUiManager.getPayManager().getCleanedString(StringDecryptor.decode(new byte[]{}, 15));
            cpOrderNo = generateOrderNo();
            // 订单号长度不小于64时截取前60位
            if (cpOrderNo.length() >= 64) {
                cpOrderNo = cpOrderNo.substring(0, 60);
            }

            Double.parseDouble(formatPrice(currentOrder.getStatus()));
            String amount = "" + currentOrder.getStatus();
            currentOrder.getReturnUrl();
            currentOrder.getReturnUrl();
            vivoSignature = null;
        }

        public void startPayment() {
            // An empty saved id sends the user to login first. onLogin sees loginRetried and
            // starts a new payment task.
            String orderId = getSavedOrderNo();
            AppLog2.logInfo(StringDecryptor.decode(new byte[]{}, 59), StringDecryptor.decode(new byte[]{}, 116) + orderId);
            if (TextUtils.isEmpty(orderId)) {
                // 没有保存的账号信息时先登录, 登录成功后重新发起支付
                AppLog2.logInfo(StringDecryptor.decode(new byte[]{}, 17), StringDecryptor.decode(new byte[]{}, 5));
                // While true, the onResume timeout does not fail the pending order.
                loginRetried = true;
                AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 170), StringDecryptor.decode(new byte[]{}, 70));
                AnalyticsDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), StringDecoder.decode(new byte[]{}, 131));
                VivoUnionSDK.login(SdkManager.sharedInstance().getActivity());
            } else {
                // Shows a progress dialog, and then waits 500 ms on a main-thread Handler before
                // dismissing it and sending the request.
                loadingDialog = ProgressDialog.show(SdkManager.sharedInstance().getContext(), StringDecoder.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 241));
                final String notifyUrl = Utils.getEncryptedValue(StringDecoder.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 99));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // Read again when the delayed task runs, so it uses the id stored at that
                        // moment.
                        String orderId = getSavedOrderNo();
                        HashMap<String, String> paramsMap = new HashMap<>();
                        paramsMap.put(StringDecryptor.decode(new byte[]{}, 183), appId);
                        //商户订单号
                        paramsMap.put(StringDecoder.decode(new byte[]{}, 46), cpOrderNo);
                        // The amount, product name and description come from getStatus and
                        // getReturnUrl. The same values go into the builder below.
                        paramsMap.put(StringDecoder.decode(new byte[]{}, 200), "" + currentOrder.getStatus());
                        //商品名称
                        paramsMap.put(StringDecryptor.decode(new byte[]{}, 171), currentOrder.getReturnUrl());
                        //商品描述
                        paramsMap.put(StringDecoder.decode(new byte[]{}, 194), currentOrder.getReturnUrl());
                        // notifyUrl is computed once outside the runnable and reused in both the
                        // signed map and the builder.
                        paramsMap.put(StringDecryptor.decode(new byte[]{}, 212), notifyUrl);
                        JSONObject extInfo = new JSONObject();
                        try {
                            extInfo.put(StringDecryptor.decode(new byte[]{}, 7), Utils.getOaidBridge());
                            extInfo.put(StringDecryptor.decode(new byte[]{}, 30), Utils.getPackageName());
                            extInfo.put(StringDecryptor.decode(new byte[]{}, 171), currentOrder.getErrorMessage());
                            extInfo.put(StringDecoder.decode(new byte[]{}, 155), currentOrder.getProductName());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The extra-info JSON is signed as a string. The builder gets the same
                        // toString output, so both match.
                        paramsMap.put(StringDecoder.decode(new byte[]{}, 198), extInfo.toString());
                        AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 199), StringDecryptor.decode(new byte[]{}, 213) + extInfo.toString());

                        // The signature covers exactly the map entries. Any field changed in the
                        // builder must also be changed in the map, or the two will differ.
                        vivoSignature = RequestSigner.sign(paramsMap, signKey);

                        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
                        builder.setProductName(currentOrder.getReturnUrl())
                                .setProductDesc(currentOrder.getReturnUrl())
                                .setCpOrderNo(cpOrderNo)
                                .setNotifyUrl(notifyUrl)
                                .setOrderAmount("" + currentOrder.getStatus())
                                .setVivoSignature(vivoSignature)
                                .setAppId(appId)
                                .setExtInfo(extInfo.toString())
                                .setExtUid(orderId);
                        VivoPayInfo payInfo = builder.build();

                        AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 55) + payInfo.toMapParams().toString());
                        //开始支付
                        VivoUnionSDK.payV2(SdkManager.sharedInstance().getActivity(), payInfo, payCallback);
                    }
                }, 500L);
            }
        }
    }
}
