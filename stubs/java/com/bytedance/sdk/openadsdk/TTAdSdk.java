// Stands in for another ad network's SDK; it is not in the app, so it has no version.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdSdk INSTANCE = new TTAdSdk();

    public static TTAdSdk getAdManager() {
        return INSTANCE;
    }

    public String getSDKVersion() {
        return null;
    }
}
