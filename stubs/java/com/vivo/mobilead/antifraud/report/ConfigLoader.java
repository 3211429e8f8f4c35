// Stands in for the anti-fraud SDK's config loader: the server config from the stored limits, null until the server sent some.
package com.vivo.mobilead.antifraud.report;

import com.vivo.mobilead.antifraud.report.config.ConfigStore;

public class ConfigLoader {
    private static final ConfigLoader INSTANCE = new ConfigLoader();

    public static ConfigLoader getInstance() {
        return INSTANCE;
    }

    public ServerConfig getConfig() {
        ConfigStore store = ConfigStore.getInstance();
        if (store.getMaxRetry() < 0) {
            return null;
        }
        return new ServerConfig(store.getMaxRetry(), store.getMinInterval(), true);
    }
}
