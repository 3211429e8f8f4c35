/*
 * Tells whether the version returned by KsAdSDK.getSDKVersion exactly equals one fixed decoded
 * version string, compared by String.equals.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.kwad.sdk.api.KsAdSDK;

import app.codec.StringDecryptor;

public class KsSdkVersionCheck {
    public static boolean isKsSdkVersionMatch() {
        String ksSdkVersion = KsAdSDK.getSDKVersion();
        return StringDecryptor.decryptString(new byte[]{}, 237).equals(ksSdkVersion);
    }
}
