/*
 * Handles calls that have no dedicated action by writing an error-level log entry made of a fixed
 * prefix and the call's name.
 */
package com.vivo.unionsdk.call.dispatch;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class LogCallAction implements CallAction{

    @Override
    public void execute(ISdkClient sdkClient, SdkCall sdkCall) {
        String msg = StringDecoder.decode(new byte[]{}, 52)+ sdkCall.getCall();
        LOG.e(StringDecryptor.decryptString(new byte[]{}, 93), msg);
    }
}
