/*
 * Carries out the SDK client calls locally instead of forwarding them to a manager. initSdk stores
 * the context, app id and start time that later calls rely on, and reports an init event. exit
 * shows a confirm dialog; its confirm button releases PayManager and reports the session length
 * measured from startTime. Login runs on a worker thread and payments go to PayManager. Real-name
 * lookup goes through DataRequest with an inline parser that builds a RealNameResult. Missed-order
 * calls need the MessedOrderReporter that only registerOrderResultEventHandler creates, which
 * itself needs initSdk to have run, and several features reply at once with fixed results.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.missorder.MissedOrderReporter;
import com.vivo.sdkplugin.params.PluginRegistry;
import com.vivo.sdkplugin.params.RequestParams;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.loader.DataLoadListener;
import com.vivo.unionsdk.loader.DataParser;
import com.vivo.unionsdk.loader.DataRequest;
import com.vivo.unionsdk.loader.LoadError;
import com.vivo.unionsdk.loader.LoadResult;
import com.vivo.unionsdk.n.PayManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.url.CookieHelper;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

import org.json.JSONObject;

/**
 * context, appId and startTime are set only in the enabled branch of initSdk, and orderWatcher
 * only in registerOrderResultEventHandler. Until then they are null or zero, which the
 * missed-order methods check for.
 */
public class SdkImpl extends BaseSdkClient {

    /**
     * 初始化时传入的cp代码
     */
    private String appId;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 初始化时间
     */
    private long startTime;

    /**
     * 漏单监听者
     */
    private MissedOrderReporter orderWatcher;

    /**
     * 退出游戏
     *
     * @param exitCallback
     */
    @Override
    public void exit(Activity activity, final VivoExitCallback exitCallback) {
        // With either argument null it returns without showing a dialog, so the caller gets no
        // exit result at all.
        if (null == activity || exitCallback == null) {
            return;
        }

        // Dialog 对象实例化
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(StringDecryptor.decryptString(new byte[]{}, 228));

        // 设置“取消”按钮,并添加该按钮点击事件
        DialogInterface.OnClickListener cancelClickListener =
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 关闭对话框
                        dialog.cancel();
                        // Cancel only closes the dialog and tells the caller; nothing is released
                        // or reported.
                        exitCallback.onExitCancel();
                    }
                };
        // AlertDialog.Builder setters return the same builder, so alertBuilder and builder
        // configure one dialog.
        AlertDialog.Builder alertBuilder = builder
                .setNegativeButton(StringDecoder.decode(new byte[]{}, 182), cancelClickListener);

        // 设置“退出”按钮,并添加该按钮点击事件
        DialogInterface.OnClickListener exitClickListener =
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 关闭对话框
                        dialog.cancel();
                        // On confirm the caller is told first, then PayManager is released and the
                        // exit event is reported.
                        exitCallback.onExitConfirm();
                        PayManager.getInstance().release();

                        // Milliseconds since initSdk set startTime. For example, init at 1,000,000
                        // and confirm at 1,600,000 gives 600000. If init never ran enabled,
                        // startTime is 0 and this equals the current epoch time.
                        long liveTime = System.currentTimeMillis() - startTime;
                        HashMap<String, String> requestParams = new HashMap<String, String>();
                        requestParams.put(StringDecoder.decode(new byte[]{}, 108), String.valueOf(System.currentTimeMillis()));
                        requestParams.put(StringDecryptor.decryptString(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 160));
                        requestParams.put(StringDecryptor.decryptString(new byte[]{}, 96), String.valueOf(liveTime));
                        // The package name comes from the context stored by initSdk, not from the
                        // dialog's activity.
                        PayReporter.reportWithAppInfo(requestParams, context, 1, context.getPackageName(), null);
                    }
                };
        // Not cancelable and not closed by outside taps, so the dialog closes only through one of
        // the two buttons, and each button fires exactly one exit callback.
        AlertDialog dialog = alertBuilder
                .setPositiveButton(StringDecoder.decode(new byte[]{}, 86), exitClickListener).setCancelable(false)
                .create();
        // Dialog点击室外消失设置
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 请求实名信息
     *
     * @param realNameInfoCallback
     */
    @Override
    public void getRealNameInfo(Activity context, final VivoRealNameInfoCallback realNameInfoCallback) {
        // The parameters combine the cookie and uuid from the stored user info with the general
        // account parameters that UrlHelpers appends.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        RequestParams accountInfo = CookieHelper.parseUserInfo(ResourceText.cookieKey);
        // The RequestParams accessors are reused here: getUrl yields the cookie and getPackageName
        // the uuid.
        String cookie = accountInfo.getUrl();
        paramsMap.put(StringDecoder.decode(new byte[]{}, 138), cookie);
        String uuid = accountInfo.getPackageName();
        paramsMap.put(StringDecoder.decode(new byte[]{}, 159), uuid);
        UrlHelpers.appendAccountGeneralParams(context, paramsMap);

        // Both outcomes end at realNameInfoCallback. A load error or a parsed result that is not a
        // success reports failure; only success reports true with the status.
        DataLoadListener requestCallback = new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                realNameInfoCallback.onGetRealNameInfoFailed();
            }

            @Override
            public void onDataLoadSucceeded(LoadResult result) {
                // The cast holds because the paired dataParser returns a RealNameResult.
                RealNameResult realNameResult = (RealNameResult) result;
                int status = realNameResult.getRealNameStatus();
                if (realNameResult.isSuccess()) {
                    realNameInfoCallback.onGetRealNameInfoSucc(true, status);
                } else {
                    realNameInfoCallback.onGetRealNameInfoFailed();
                }
            }
        };
        DataParser dataParser = new DataParser() {

            @Override
            public LoadResult parseData(JSONObject object) {
                RealNameResult result = new RealNameResult();
                // Both values are read as ints from the response JSON.
                result.setResultCode(JsonParser.getInt(object,
                        StringDecoder.decode(new byte[]{}, 155))
                );// 结果码
                result.setRealNameStatus(JsonParser.getInt(object,
                        StringDecoder.decode(new byte[]{}, 254)));// 实名状态
                return result;
            }

            // Returning true skips the loader's own result-code check, so success is judged only
            // by RealNameResult.isSuccess.
            @Override
            public boolean ignorResultCodeCheck() {
                return true;
            }
        };

        String realNameUrl = StringDecryptor.decryptString(new byte[]{}, 183);
        // The request is asynchronous: this method returns before either listener method is
        // called.
        DataRequest.request(realNameUrl, paramsMap, requestCallback, dataParser);
    }

    /**
     * 获取账户信息
     *
     * @param uuid
     * @return
     */
    @Override
    public RequestParams getUserInfo(String uuid) {
        // The uuid argument is ignored; the account manager's current account info is returned.
        return AccountManager.getInstance().getAccountInfo();
    }

    /**
     * 初始化
     *
     * @param context         上下文
     * @param cpCode          cp代码
     * @param configInfo      config info
     */
    @Override
    public void initSdk(Context context, String cpCode, Map<String, String> configInfo, SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        // The base initSdk runs first; initDisabled and initConfig are read only after it.
        super.initSdk(context, cpCode, configInfo, sdkInitCallback, initCallback);
        // When disabled, only a log line is written and context, appId and startTime stay unset.
        // registerOrderResultEventHandler then throws, and exit measures from zero.
        if (this.initDisabled) {
            LOG.d(StringDecoder.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 59));
        } else {
            AccountManager.getInstance().init(context, this.initConfig);
            this.context = context;
            this.appId = cpCode;
            PluginRegistry.getInstance().init(this.context);
            // startTime is the reference point for the live time computed when exit is confirmed.
            startTime = System.currentTimeMillis();
            HashMap<String, String> requestParams = new HashMap<String, String>();
            requestParams.put(StringDecryptor.decryptString(new byte[]{}, 225), String.valueOf(startTime));
            requestParams.put(StringDecryptor.decryptString(new byte[]{}, 51), StringDecryptor.decryptString(new byte[]{}, 190));
            requestParams.put(StringDecoder.decode(new byte[]{}, 14), StringDecryptor.decryptString(new byte[]{}, 39));

            // The init event carries the start timestamp and this app's package name.
            PayReporter.reportWithAppInfo(requestParams, context, 1, context.getPackageName(), null);
        }
    }

    /**
     * 不支持跳转，仅弹出提示
     */
    @Override
    public void jumpTo(VivoConstants.JumpType jumpType) {
        // Every jump type only gets a short toast shown with the stored context.
        Toast.makeText(context, StringDecoder.decode(new byte[]{}, 104), Toast.LENGTH_SHORT).show();
    }

    /**
     * 在工作线程中执行登录
     *
     * @param activity
     */
    @Override
    public void login(final Activity activity) {
        // LoginRunnable receives this instance and the activity, so the login work runs off the
        // calling thread.
        ThreadUtils.runOnWorkerThread(new LoginRunnable(this, activity));
    }

    /**
     * 支付
     */
    @Override
    public void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback callback) {
        // Passed through to PayManager unchanged.
        PayManager.getInstance().pay(activity, vivoPayInfo, callback);
    }

    /**
     * 立即支付
     */
    @Override
    public void payNowV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback callback, int wxPayMode) {
        // wxPayMode is handed to PayManager.payWithType as given.
        PayManager.getInstance().payWithType(activity, vivoPayInfo, callback, wxPayMode);
    }

    /**
     * 申请查询订单结果
     *
     * @param ft03Code
     */
    @Override
    public void queryOrderResult(final String ft03Code) {
        // Throws unless registerOrderResultEventHandler has already created orderWatcher.
        if (orderWatcher == null) {
            throw new RuntimeException(StringDecryptor.decryptString(new byte[]{}, 41));
        }
        // The query is posted to the UI thread, while the report below is sent at once, so the
        // report does not wait for the query.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // appId is the cpCode saved by initSdk.
                orderWatcher.requestOrderQuery(ft03Code, appId);
            }
        });
        PayReporter.reportParams(context, StringDecryptor.decryptString(new byte[]{}, 199),
                StringDecoder.decode(new byte[]{}, 86));
    }

    /**
     * 查询震动权限
     *
     * @param vibrateStatusCallback
     */
    @Override
    public void queryVibrateStatus(VibrateStatusCallback vibrateStatusCallback) {
        // Always answers with status 3 without checking anything.
        vibrateStatusCallback.onReceivedVibrateStatus(3);
    }

    /**
     * 充值接口(不支持，直接回调失败)
     */
    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback vivoPayCallback) {
        // Fails at once with code -11 and no data.
        vivoPayCallback.onVivoPayResult(-11, null);
    }

    /**
     * 注册登录回调
     *
     * @param activity
     * @param callback
     */
    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        AccountManager.getInstance().registerCallback(activity, callback);
    }

    /**
     * 注册漏单回调
     *
     * @param activity        上下文
     * @param eventHandler    事件处理handler
     * @see MissOrderEventHandler	 事件处理类
     */
    @Override
    public void registerOrderResultEventHandler(Context activity, MissOrderEventHandler eventHandler) {
        // Checks the stored context field, not the argument, so initSdk must have run with init
        // enabled first. The watcher is then built from that stored context.
        if (context == null) {
            throw new RuntimeException(StringDecryptor.decryptString(new byte[]{}, 242));
        }
        // Reached only when context is set; with init disabled it returns without a watcher.
        if (this.initDisabled) {
            return;
        }
        // Replaces any earlier watcher, so a repeated call drops the previous handler.
        orderWatcher = new MissedOrderReporter(context, eventHandler);
        // Registering the handler also switches PayManager into sandbox mode.
        PayManager.getInstance().setSandboxMode(true);
    }

    /**
     * 注册小秘书回调
     *
     * @param context
     * @param secretaryHandler
     * @see SecretaryHandler 事件处理类
     */
    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {
        // A null handler throws; otherwise the handler is told the feature is off, with code 4.
        if (secretaryHandler == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 105));
        }
        secretaryHandler.onSecretaryEnable(false, 4);
    }

    /**
     * 漏单上报接口
     *
     * @param orderNoList
     * @param clearCache
     */
    @Override
    public void reportOrderComplete(final List<String> orderNoList, boolean clearCache) {
        // Without a registered watcher the call does nothing: no report and no event.
        if (orderWatcher == null) {
            return;
        }
        // reportOrders runs later on the UI thread, while the join and the hasReportedOrder check
        // below run now on the calling thread.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                orderWatcher.reportOrders(orderNoList, appId);
            }
        });

        // Joins order numbers with a decoded separator placed only between items. For example, [a,
        // b, c] becomes a, sep, b, sep, c; an empty list gives an empty string.
        StringBuilder orderNoStr = new StringBuilder();
        for (int i = 0; i < orderNoList.size(); i++) {
            orderNoStr.append(orderNoList.get(i));
            if (i < orderNoList.size() - 1) {
                orderNoStr.append(StringDecryptor.decryptString(new byte[]{}, 145));
            }
        }
        // The event name depends on what hasReportedOrder returns for this list.
        String eventName = orderWatcher.hasReportedOrder(orderNoList) ? StringDecoder.decode(new byte[]{}, 111) : StringDecoder.decode(new byte[]{}, 219);

        // An empty list, or one holding only empty order numbers, sends no report.
        if (!TextUtils.isEmpty(orderNoStr.toString())) {
            PayReporter.reportParams(context, StringDecoder.decode(new byte[]{}, 104),
                    eventName, orderNoStr.toString());
        }
    }

    /**
     * 社区信息，不支持，直接回调失败
     *
     * @param communityCallback
     */
    @Override
    public void requestCommunityInfo(VivoCommunityCallback communityCallback) {
        // Always reports failure, with empty strings for both values.
        communityCallback.onCommunityResult(false, "", "");
    }

    /**
     * 已经废弃
     */
    @Override
    @Deprecated
    public void fillRealNameInfo(Activity context, final FillRealNameCallback callback) {
    }

    /**
     * Built only by the parser in getRealNameInfo, through the private constructor.
     */
    public static class RealNameResult extends LoadResult {
        public int realNameStatus;
        public int resultCode;

        private RealNameResult() {
        }

        public void setRealNameStatus(int realNameStatus) {
            this.realNameStatus = realNameStatus;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public int getRealNameStatus() {
            return realNameStatus;
        }

        /**
         * Success needs result code 200 and a status other than -1. For example, code 200 with
         * status 0 succeeds, while code 200 with status -1, or code 500, fails.
         */
        public boolean isSuccess() {
            return resultCode == 200 && realNameStatus != -1;
        }
    }

}
