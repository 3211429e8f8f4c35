package ad.nativeview;

import app.config.AdConfig;

/** The native views' layout settings (position, size, colours, alpha), read from the app's ad config. */
public final class AdConfigStore {

    private AdConfigStore() {
    }

    public static String readConfig(String key) {
        return AdConfig.getInstance().getConfigValue(key);
    }
}
