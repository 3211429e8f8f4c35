// Stands in for the download SDK's DownloadManager; keeps only its init state, which the captive-portal check needs.
package com.vivo.ic.dm;

import android.content.Context;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private volatile boolean inited;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        inited = true;
    }

    public boolean isInit() {
        return inited;
    }
}
