// Stands in for the ad SDK's download settings: automatic install and whether the app is in the foreground.
package com.vivo.mobilead.manager;

public class DownloadConfigManager {
    private static final DownloadConfigManager INSTANCE = new DownloadConfigManager();
    private volatile boolean foreground;
    private volatile boolean autoInstall = true;

    public static DownloadConfigManager getInstance() {
        return INSTANCE;
    }

    public void onResume() {
        foreground = true;
    }

    public void onPause() {
        foreground = false;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean isAutoInstallEnabled() {
        return autoInstall;
    }

    public void setAutoInstallEnabled(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }
}
