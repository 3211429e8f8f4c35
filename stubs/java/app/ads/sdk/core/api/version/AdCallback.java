// Stands in for another ad SDK's version call; that SDK is not in the app, so it has no version.
package app.ads.sdk.core.api.version;

public class AdCallback {

    public static String getSdkVersion() {
        return null;
    }
}
