/*
 * Forwards SDK client calls to the UnionSdkManager singleton, except getUserInfo, which asks
 * PluginRegistry for a package's plugin. initSdk runs the base class version first. It then either
 * just logs when initDisabled is set, or initializes the manager with initConfig. The same flag is
 * checked when registering the missed-order handler, which then does nothing; other calls are
 * forwarded without checking it. fillRealNameInfo does nothing.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.params.RequestParams;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.sdkplugin.params.PluginRegistry;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

/**
 * Holds no fields of its own; all state and callbacks live in UnionSdkManager or the base class.
 */
public class VivoSdkDelegate extends BaseSdkClient {

    /**
     * 取消震动
     */
    @Override
    public void cancelVibrate() {
        UnionSdkManager.getInstance().cancelVibrate();
    }

    /**
     * 退出
     */
    @Override
    public void exit(Activity activity, VivoExitCallback callback) {
        // Unlike the local client, no null checks happen here; the manager receives the activity
        // and callback as given.
        UnionSdkManager.getInstance().exitGame(activity, callback);
    }

    /**
     * 调用系统震动
     */
    @Override
    public void gameVibrate(int mode) {
        UnionSdkManager.getInstance().vibrateEffect(mode);
    }

    /**
     * 获取用户实名信息
     */
    @Override
    public void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        UnionSdkManager.getInstance().requestRealName(activity, callback);
    }

    /**
     * 获取用户信息
     */
    @Override
    public RequestParams getUserInfo(String packageName) {
        // The argument is used as a package name and looked up in PluginRegistry, not in the
        // manager.
        return PluginRegistry.getInstance().getPluginForPackage(packageName);
    }

    /**
     * 初始化SDK
     */
    @Override
    public void initSdk(Context activity, String cpCode, Map<String, String> cpOtherParamMap, SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        // The base initSdk runs first; initDisabled and initConfig are read only after it.
        super.initSdk(activity, cpCode, cpOtherParamMap, sdkInitCallback, initCallback);
        if (this.initDisabled) {
            LOG.d(StringDecryptor.decryptString(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 64));
        } else {
            // The manager gets the cpCode and initConfig, with the third argument fixed to false.
            UnionSdkManager.getInstance().initSdk(activity, cpCode, false, this.initConfig);
        }
    }

    /**
     * 按类型跳转
     */
    @Override
    public void jumpTo(VivoConstants.JumpType jumpType) {
        UnionSdkManager.getInstance().jumpByType(jumpType);
    }

    /**
     * 登录
     */
    @Override
    public void login(Activity activity) {
        UnionSdkManager.getInstance().login(activity);
    }

    /**
     * 支付
     */
    @Override
    public void payForGame(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback callback) {
        // Each payment variant maps to its own manager method, so the routes stay separate.
        UnionSdkManager.getInstance().payForGame(activity, vivoPayInfo, callback);
    }

    /**
     * 立即支付
     */
    @Override
    public void payNowV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback callback, int wxPayMode) {
        UnionSdkManager.getInstance().payNowV2(activity, vivoPayInfo, callback, wxPayMode);
    }

    /**
     * 签约支付
     *
     * @param activity 当前activity
     * @param signInfo 消费信息
     * @param callback 支付结果回掉
     */
    @Override
    public void paySign(Activity activity, SignPayInfo signInfo, SignPayResultCallback callback) {
        // Sign payment goes through the manager's signPay with the SignPayInfo unchanged.
        UnionSdkManager.getInstance().signPay(activity, signInfo, callback);
    }

    /**
     * 支付
     *
     * @see #payNowV2(Activity, VivoPayInfo, VivoPayCallback, int)
     */
    @Override
    public void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback callback) {
        UnionSdkManager.getInstance().payV2(activity, vivoPayInfo, callback);
    }

    /**
     * 代扣支付
     *
     * @param activity 当前activity
     * @param info     代扣信息
     * @param callback 支付结果回调
     */
    @Override
    public void payWithhold(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        // Withhold payment maps to payWithHold.
        UnionSdkManager.getInstance().payWithHold(activity, info, callback);
    }

    /**
     * 申请查询订单结果
     */
    @Override
    public void queryOrderResult(String orderNo) {
        // The order number is forwarded through onSdkCommand; unlike the local client, no prior
        // registration is required here.
        UnionSdkManager.getInstance().onSdkCommand(orderNo);
    }

    /**
     * 查询震动权限
     */
    @Override
    public void queryVibrateStatus(VibrateStatusCallback vibrateStatusCallback) {
        UnionSdkManager.getInstance().queryVibrateStatus(vibrateStatusCallback);
    }

    /**
     * 充值接口
     */
    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        UnionSdkManager.getInstance().recharge(activity, rechargeInfo, callback);
    }

    /**
     * 注册账号登录回调
     */
    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        // Account callbacks are added to the manager rather than stored here.
        UnionSdkManager.getInstance().addAccountCallback(activity, callback);
    }

    /**
     * 注册调用参数
     */
    @Override
    public void registerLoginInfo(Activity activity, String type, String value, String vivoPayCallback, String configInfo) {
        // All four strings pass through unchanged; the parameter named vivoPayCallback is a String
        // like the others.
        UnionSdkManager.getInstance().registerLogin(activity, type, value, vivoPayCallback, configInfo);
    }

    /**
     * 注册漏单回调
     */
    @Override
    public void registerOrderResultEventHandler(Context activity, MissOrderEventHandler handler) {
        // With init disabled the handler is never registered, and no error is raised.
        if (this.initDisabled) {
            return;
        }
        UnionSdkManager.getInstance().registerMissOrderHandler(activity, handler);
    }

    /**
     * 注册小秘书入口
     */
    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {
        UnionSdkManager.getInstance().registerSecretaryHandler(context, secretaryHandler);
    }

    /**
     * 漏单上报接口
     */
    @Override
    public void reportOrderComplete(List<String> list, boolean result) {
        // The boolean argument is dropped; only the list reaches the manager.
        UnionSdkManager.getInstance().reportOrderComplete(list);
    }

    /**
     * 上报角色信息
     */
    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        UnionSdkManager.getInstance().reportRoleInfo(roleInfo);
    }

    /**
     * 请求社区信息
     */
    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        UnionSdkManager.getInstance().requestCommunity(callback);
    }

    /**
     * 清理SDK
     */
    @Override
    public void reset() {
        // Resetting releases the manager's context.
        UnionSdkManager.getInstance().releaseContext();
    }

    /**
     * 发送命令
     */
    @Override
    public void sendCommand(Context context, String service, String method, VivoCallback vivoCallback) {
        // service and method are passed as given, with the result delivered through vivoCallback.
        UnionSdkManager.getInstance().callUnionApi(context, service, method, vivoCallback);
    }

    /**
     * 冷光接口
     */
    @Override
    public void showCoolLight(int type) {
        // type is passed straight to the manager.
        UnionSdkManager.getInstance().showCoolLight(type);
    }

    /**
     * 已废弃
     */
    @Override
    @Deprecated
    public void fillRealNameInfo(Activity context, final FillRealNameCallback callback) {
    }
}
