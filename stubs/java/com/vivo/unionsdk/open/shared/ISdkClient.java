// Stand-in for the vendor account/pay SDK's client interface, shared by the built-in and the loaded clients.
package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.params.RequestParams;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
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
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;
import java.util.Map;

public interface ISdkClient {
    void initSdk(Context context, String appKey, Map<String, String> extras, SdkInitCallback sdkInitCallback, InitCallback initCallback);

    void onPrivacyAgreed(Context context);

    void onCrash(Throwable e);

    void doCall(SdkCall sdkCall);

    void doAuthentication(AuthenticCallback callback, Activity gameContext, String gameSession);

    void getChannelInfo(ChannelInfoCallback callback);

    void login(Activity activity);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    void registerLoginInfo(Activity gameContext, String accountName, String openId, String nickName, String avatar);

    RequestParams getUserInfo(String packageName);

    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void fillRealNameInfo(Activity activity, FillRealNameCallback callback);

    void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int wxPayMode);

    void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback);

    void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback);

    void queryOrderResult(String orderNo);

    void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler);

    void reportOrderComplete(List<String> transNos, boolean clearCache);

    void reportRoleInfo(VivoRoleInfo roleInfo);

    void exit(Activity activity, VivoExitCallback callback);

    void jumpTo(VivoConstants.JumpType jumpType);

    void jumpGameCenter(Activity activity);

    void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler);

    void requestCommunityInfo(VivoCommunityCallback callback);

    void queryVibrateStatus(VibrateStatusCallback callback);

    void gameVibrate(int type);

    void cancelVibrate();

    void showCoolLight(int lightType);

    void sendCommand(Context context, String command, String param, VivoCallback callback);

    String getVersion();

    void reset();
}
