/*
 * Tells whether the version that the TTAdSdk ad manager reports exactly equals one fixed decoded
 * version string, using String.equals for the comparison.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.codec.StringDecryptor;

public class TtSdkVersionCheck {
    public static boolean isTtSdkVersionMatch() {
        String adSdkVersion = TTAdSdk.getAdManager().getSDKVersion();
        return StringDecryptor.decryptString(new byte[]{}, 24).equals(adSdkVersion);
    }
}
