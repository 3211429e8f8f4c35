/*
 * Maps an SdkCall to the action that runs it: one specific call name gets a real-name lookup, and
 * every other name gets a log-only action.
 */
package com.vivo.unionsdk.call.dispatch;

import com.vivo.unionsdk.open.template.SdkCall;

import app.codec.StringDecryptor;

public class CallActionFactory {

    public static CallAction createAction(SdkCall sdkCall) {
        String call = sdkCall.getCall();
        if (call.equals(StringDecryptor.decryptString(new byte[]{}, 58))) {
            return new RealNameCallAction();
        }
        // Any other call is only logged
        return new LogCallAction();
    }
}
