package app.cdkey.core.common.download.api;

import android.content.Context;

import app.cdkey.core.common.download.listener.DownloadListener;

/** The download module as the CD-key config reaches it (app.download.AdComponents.instance). */
public interface DownloadApi {
    void initialize(Context context, String value);

    void register(int priority, DownloadListener listener);

    void updateState(boolean active, String value);
}
