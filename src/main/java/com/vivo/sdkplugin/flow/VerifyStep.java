/*
 * Sends the flow's client id, token, user id and extra as a parameter map to the union SDK
 * manager's verifyRequest, together with the activity's package name. The result arrives in a
 * callback. Status 0 continues the flow, -500 opens a client activity the same way LoginCheckStep
 * does, and any other status goes to the context's verify callback through verifyFailed. The flow
 * advances only from that callback, so returning from run does not start the next step.
 */
package com.vivo.sdkplugin.flow;

import android.app.Activity;

import com.vivo.sdkplugin.FlowContext;
import com.vivo.sdkplugin.command.ResultCallback;
import com.vivo.sdkplugin.request.ParamsRequest;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class VerifyStep implements FlowStep {

    /**
     * 校验流程:调用接口verifyRequest请求校验，失败时通过verifyFailed回调错误码
     */
    @Override
    public void run(FlowArgs args) {
        LOG.d(StringDecoder.decode(new byte[]{}, 121),
                StringDecoder.decode(new byte[]{}, 128));
        // Declared final so the anonymous callback can use it to proceed or to reach the activity
        // and verify callback later.
        final FlowContext context = (FlowContext) args;
        // The package name is read before the request is built, so getActivity must already return
        // a non-null activity here.
        String pkg = context.getActivity().getPackageName();
        ParamsRequest request = new ParamsRequest();
        HashMap<String, String> params = new HashMap<String, String>();
        String clientID = context.getClientId();
        // Context values go into the map unchanged; a HashMap accepts null, so a missing value is
        // sent as a null entry rather than rejected.
        params.put(StringDecryptor.decode(new byte[]{}, 137), clientID);
        String token = context.getToken();
        params.put(StringDecoder.decode(new byte[]{}, 45), token);
        String userP = context.getUserId();
        params.put(StringDecoder.decode(new byte[]{}, 137), userP);
        String extra = context.getExtra();
        params.put(StringDecoder.decode(new byte[]{}, 23), extra);
        request.setParams(params);
        UnionSdkManager.getInstance().verifyRequest(request,
                new ResultCallback() {
                    @Override
                    public void onResult(int status) {
                        if (status == 0) {
                            // 为0表示校验没有错误，则继续流程
                            context.proceed();
                            return;
                        }
                        // A -500 status leads to a jump to the client instead of a reported
                        // failure, so verifyFailed never receives -500.
                        if (status == -500) {
                            // 跳转到客户端
                            final Activity actitity = context.getActivity();
                            HashMap<String, String> jumpParams = new HashMap<String, String>();
                            String jumpStr = String.valueOf(1002);
                            jumpParams.put(StringDecoder.decode(new byte[]{}, 10), jumpStr);
                            jumpParams.put(StringDecoder.decode(new byte[]{}, 13),
                                    StringDecoder.decode(new byte[]{}, 85));
                            String url = UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 65), jumpParams);
                            JumpUtils.jumpToClientActivity(actitity, url, actitity.getPackageName(), jumpParams);
                        } else {
                            // Every other non-zero status, positive or negative, is passed to
                            // verifyFailed as is, and the flow does not proceed.
                            context.getVerifyCallback().verifyFailed(status);
                        }
                    }
                }, pkg);
    }
}
