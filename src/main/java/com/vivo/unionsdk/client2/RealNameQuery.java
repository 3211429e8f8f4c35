/*
 * Issues a real-name SdkCall with the given activity as context and turns the string-map result
 * back into VivoRealNameInfoCallback calls.
 */
package com.vivo.unionsdk.client2;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class RealNameQuery {

    public static void queryRealNameInfo(Activity activity, final VivoRealNameInfoCallback vivoRealNameInfoCallback) {
        SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> result) {
                // false is the default passed here, so a missing or unparsable success value leads
                // to the failure callback.
                boolean success = Helpers.stringToBoolean(result.get(StringDecryptor.decryptString(new byte[]{}, 13)), false);

                if (success) {
                    boolean openRealname = Helpers.stringToBoolean(result.get(StringDecoder.decode(new byte[]{}, 153)), false);
                    // 0 is the default passed for age, so a result without a usable age entry
                    // reports age 0.
                    int age = Helpers.stringToInt(result.get(StringDecryptor.decryptString(new byte[]{}, 100)), 0);
                    vivoRealNameInfoCallback.onGetRealNameInfoSucc(openRealname, age);
                } else {
                    vivoRealNameInfoCallback.onGetRealNameInfoFailed();
                }
            }
        };
        // The call carries a fixed name, the activity as context and this adapter as callback; its
        // result arrives only through onSdkResult.
        SdkCall.newCall(StringDecryptor.decryptString(new byte[]{}, 62)).
                withContext(activity).
                setCallback(sdkCallback).
                call();
    }
}
