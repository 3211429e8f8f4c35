package app.settings;

import app.config.XmlMap;
import app.sdk.manager.SdkManager;

/** Settings by key, read from the config that SdkManager loaded; "" (or the default) when absent. */
public class RemoteSettings {

    private static final RemoteSettings INSTANCE = new RemoteSettings();

    public static RemoteSettings getSharedInstance() {
        return INSTANCE;
    }

    public static RemoteSettings getInstance() {
        return INSTANCE;
    }

    public String getStringWithDefault(String key, String defValue) {
        XmlMap config = SdkManager.sharedInstance().getAdInfo();
        return config != null ? config.getValue(key, defValue) : defValue;
    }

    public String getStringByKey(String key) {
        return getStringWithDefault(key, "");
    }

    public String getString(String key) {
        return getStringWithDefault(key, "");
    }
}
