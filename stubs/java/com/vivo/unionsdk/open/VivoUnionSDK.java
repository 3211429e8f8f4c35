// Stand-in for the vendor account/pay SDK's public facade: each call goes to the client through the manager's proxy (queued until the client is ready).
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.client2.SdkManager;

import java.util.List;

public class VivoUnionSDK {

    public static void initSdk(Context context, String appId) {
        SdkManager.getInstance().initSdk(context, appId, new VivoConfigInfo());
    }

    public static void onPrivacyAgreed(Context context) {
        SdkManager.getInstance().getProxyClient().onPrivacyAgreed(context);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        SdkManager.getInstance().getProxyClient().registerAccountCallback(activity, callback);
    }

    public static void login(Activity activity) {
        SdkManager.getInstance().getProxyClient().login(activity);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        SdkManager.getInstance().getProxyClient().payV2(activity, payInfo, callback);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        SdkManager.getInstance().getProxyClient().registerOrderResultEventHandler(context, handler);
    }

    public static void queryMissOrderResult(String orderNo) {
        SdkManager.getInstance().getProxyClient().queryOrderResult(orderNo);
    }

    public static void reportOrderComplete(List<String> transNos) {
        reportOrderComplete(transNos, false);
    }

    public static void reportOrderComplete(List<String> transNos, boolean clearCache) {
        SdkManager.getInstance().getProxyClient().reportOrderComplete(transNos, clearCache);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        SdkManager.getInstance().getProxyClient().getRealNameInfo(activity, callback);
    }

    public static void doAuthentication(AuthenticCallback callback, Activity activity, String gameSession) {
        SdkManager.getInstance().getProxyClient().doAuthentication(callback, activity, gameSession);
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        SdkManager.getInstance().getProxyClient().getChannelInfo(callback);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        SdkManager.getInstance().getProxyClient().reportRoleInfo(roleInfo);
    }

    public static void jumpGameCenter(Activity activity) {
        SdkManager.getInstance().getProxyClient().jumpGameCenter(activity);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        SdkManager.getInstance().getProxyClient().exit(activity, callback);
    }
}
