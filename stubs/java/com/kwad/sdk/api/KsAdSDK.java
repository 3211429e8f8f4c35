// Stands in for another ad network's SDK; it is not in the app, so it has no version.
package com.kwad.sdk.api;

public class KsAdSDK {

    public static String getSDKVersion() {
        return null;
    }
}
