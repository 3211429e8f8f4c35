// Stands in for the anti-fraud SDK's server-side config: retry count, minimum interval and the on switch.
package com.vivo.mobilead.antifraud.report;

public class ServerConfig {
    private final int maxRetry;
    private final int minInterval;
    private final boolean enabled;

    public ServerConfig(int maxRetry, int minInterval, boolean enabled) {
        this.maxRetry = maxRetry;
        this.minInterval = minInterval;
        this.enabled = enabled;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public int getMinInterval() {
        return minInterval;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
