package ad.interstitial;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ads.config.AppLog2;
import app.sdk.interstitial.config.AdConfig;
import app.settings.RemoteSettings;

/** Holds the interstitial runtime's config: the frequency caps and ad units, read from the app's config. */
public class InterstitialAdController {

    public static final String logTag = "InterstitialAdController";
    // The app's config key of the interstitial config (a JSON object)
    public static final String CONFIG_KEY = "interstitial_config";

    public static InterstitialAdController current;

    public AdConfig config;

    public InterstitialAdController() {
        current = this;
    }

    // The interstitial config JSON, or null when the app's config has none
    public static JSONObject readConfig() {
        String json = RemoteSettings.getSharedInstance().getStringByKey(CONFIG_KEY);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            AppLog2.logInfo(logTag, "bad interstitial config: " + e.getMessage());
            return null;
        }
    }

    public void loadConfig() {
        config = new AdConfig(readConfig());
        AppLog2.logInfo(logTag, "interstitial config version " + config.getVersion());
    }
}
