// Stands in for the anti-fraud SDK's config store: the retry limits the server last sent.
package com.vivo.mobilead.antifraud.report.config;

public class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();
    private int maxRetry = -1;
    private int minInterval = -1;

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public synchronized void update(int maxRetry, int minInterval) {
        this.maxRetry = maxRetry;
        this.minInterval = minInterval;
    }

    public synchronized int getMaxRetry() {
        return maxRetry;
    }

    public synchronized int getMinInterval() {
        return minInterval;
    }
}
