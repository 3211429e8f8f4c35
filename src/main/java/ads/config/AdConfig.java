package ads.config;

import android.content.Context;
import android.text.TextUtils;

import app.settings.RemoteSettings;

/** The address of the ad config server: the one the app's config names, else the release or test host. */
public final class AdConfig {

    // The app's config key that points the ad config server elsewhere (a test's loopback server)
    public static final String CONFIG_HOST = "ad_config_host";

    private AdConfig() {
    }

    public static String init(Context context, boolean test, String releaseHost, String testHost) {
        String host = RemoteSettings.getSharedInstance().getStringByKey(CONFIG_HOST);
        if (!TextUtils.isEmpty(host)) {
            return host;
        }
        return test ? testHost : releaseHost;
    }
}
