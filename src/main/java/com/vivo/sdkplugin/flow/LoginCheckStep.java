/*
 * Asks the auth manager whether the installed client supports a given ability and continues the
 * flow if it does. Otherwise it builds a jump URL carrying the code 1002 plus one more parameter
 * and opens a client activity from the flow's activity, without calling proceed.
 */
package com.vivo.sdkplugin.flow;

import android.app.Activity;

import com.vivo.sdkplugin.FlowContext;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class LoginCheckStep implements FlowStep {
    /**
     * 检测客户端能力，满足则继续流程，否则跳转到客户端
     */
    @Override
    public void run(FlowArgs args) {
        LOG.d(StringDecoder.decode(new byte[]{}, 150),
                StringDecryptor.decode(new byte[]{}, 98));
        // The decoded argument names the ability being checked; the boolean alone decides between
        // continuing and jumping.
        boolean logged = AuthManager.getInstance().checkApkAbility2(StringDecryptor.decode(new byte[]{}, 215));
        if (logged) {
            LOG.d(StringDecryptor.decode(new byte[]{}, 185),
                    StringDecryptor.decode(new byte[]{}, 83));
            args.proceed();
        } else {
            LOG.d(StringDecoder.decode(new byte[]{}, 50),
                    StringDecoder.decode(new byte[]{}, 34));
            // 跳转到客户端
            jumpToClient(args);
        }
    }

    private void jumpToClient(FlowArgs args) {
        // The cast requires a FlowContext, and its activity must be non-null because its package
        // name is read for the jump.
        FlowContext localContext = (FlowContext) args;
        final Activity actitity = localContext.getActivity();
        HashMap<String, String> params = new HashMap<String, String>();
        // The code 1002 is sent as the string "1002"; VerifyStep builds the same kind of jump on
        // its -500 status.
        String value = String.valueOf(1002);
        params.put(StringDecoder.decode(new byte[]{}, 72), value);
        params.put(StringDecoder.decode(new byte[]{}, 253),
                StringDecryptor.decode(new byte[]{}, 133));
        // The same map is appended to the URL as query parameters and also passed separately to
        // the jump helper.
        String url = UrlHelpers.appendParams(StringDecryptor.decode(new byte[]{}, 139), params);
        JumpUtils.jumpToClientActivity(actitity, url, actitity.getPackageName(), params);
    }
}
