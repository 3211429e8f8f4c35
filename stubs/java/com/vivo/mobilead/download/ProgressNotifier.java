// Stands in for the ad SDK's download progress notification: the last progress and app shown, cleared on cancel.
package com.vivo.mobilead.download;

public class ProgressNotifier {
    private static final ProgressNotifier INSTANCE = new ProgressNotifier();
    private long progress = -1;
    private String appName;

    public static ProgressNotifier getInstance() {
        return INSTANCE;
    }

    public synchronized void update(long progress, String appName) {
        this.progress = progress;
        this.appName = appName;
    }

    public synchronized void cancel() {
        progress = -1;
        appName = null;
    }

    public synchronized long getProgress() {
        return progress;
    }

    public synchronized String getAppName() {
        return appName;
    }
}
