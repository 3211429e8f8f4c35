/*
 * Reports whether the version string returned by AdCallback.getSdkVersion exactly equals one fixed
 * decoded string, compared with String.equals.
 */
package com.vivo.mobilead.util.sdkcheck;

import app.ads.sdk.core.api.version.AdCallback;

import app.codec.StringDecryptor;

public class AdSdkVersionCheck {
    public static boolean isAdSdkPresent() {
        String adSdkVersion = AdCallback.getSdkVersion();
        return StringDecryptor.decryptString(new byte[]{}, 43).equals(adSdkVersion);
    }
}
