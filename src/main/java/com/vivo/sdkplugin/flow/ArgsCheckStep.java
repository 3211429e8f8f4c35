/*
 * Validates the flow context before later steps run, checking client id, activity, verify
 * callback, token, user id and extra in that order. The first missing value selects the error
 * message. If nothing is missing the flow proceeds; otherwise the failure is logged, reported to
 * the auth manager with code 100, and the flow stops here.
 */
package com.vivo.sdkplugin.flow;

import android.text.TextUtils;

import com.vivo.sdkplugin.FlowContext;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.utils.LOG;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class ArgsCheckStep implements FlowStep{

    @Override
    public void run(FlowArgs args) {
        LOG.d(StringDecoder.decode(new byte[]{}, 103),
                StringDecoder.decode(new byte[]{}, 143));
        // The step assumes its FlowArgs is a FlowContext; any other implementation throws
        // ClassCastException on this cast.
        FlowContext context =  (FlowContext)args;
        // This stays empty only when no branch below assigns a message, and the later isEmpty test
        // treats that as success.
        String retStr = "";
        if (TextUtils.isEmpty(context.getClientId())) {
            retStr =  StringDecoder.decode(new byte[]{}, 99);
        } else if (context.getActivity() == null) {
            retStr = StringDecryptor.decode(new byte[]{}, 75);
        } else if (context.getVerifyCallback() == null) {
            retStr = StringDecoder.decode(new byte[]{}, 96);
        } else {
            String token = context.getToken();
            if (TextUtils.isEmpty(token)) {
                retStr = StringDecoder.decode(new byte[]{}, 220);
            } else {
                String userP = context.getUserId();
                if (TextUtils.isEmpty(userP))
                    retStr = StringDecryptor.decode(new byte[]{}, 75);
                else if (TextUtils.isEmpty(context.getExtra()))
                    retStr = StringDecoder.decode(new byte[]{}, 43);
            }
        }
        if (TextUtils.isEmpty(retStr)) {
            LOG.i(StringDecoder.decode(new byte[]{}, 253),
                    StringDecoder.decode(new byte[]{}, 102));
            args.proceed();
        } else {
            String finalMsg = StringDecoder.decode(new byte[]{}, 238) + retStr;
            LOG.i(StringDecoder.decode(new byte[]{}, 116), finalMsg);
            // On failure neither proceed nor the verify callback is called; only the auth manager
            // is told, always with code 100.
            AuthManager.getInstance().notifyFailed(100);
        }
    }
}
