/*
 * Answers a real-name call by asking the SDK client for real-name info on the call's activity. It
 * turns the asynchronous answer into a string map and hands that map to the call's own callback.
 */
package com.vivo.unionsdk.call.dispatch;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class RealNameCallAction implements CallAction{

    @Override
    public void execute(ISdkClient sdkClient, final SdkCall sdkCall) {
        // The call's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) sdkCall.getContext();
        sdkClient.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoFailed() {
                Map<String, String> result = new HashMap<>();
                // On failure the map holds this single entry, with no real-name or age values.
                result.put(StringDecryptor.decryptString(new byte[]{}, 114), String.valueOf(true));
                sdkCall.getCallback().onSdkResult(result);
            }

            @Override
            public void onGetRealNameInfoSucc(boolean bOpenRealname, int age) {
                Map<String, String> result = new HashMap<>();
                result.put(StringDecoder.decode(new byte[]{}, 120), String.valueOf(true));
                // Values travel as strings because the callback takes a Map of strings; for
                // example, age 18 becomes "18".
                result.put(StringDecoder.decode(new byte[]{}, 85), String.valueOf(bOpenRealname));
                result.put(StringDecryptor.decryptString(new byte[]{}, 62), String.valueOf(age));
                sdkCall.getCallback().onSdkResult(result);
            }
        });
    }
}
