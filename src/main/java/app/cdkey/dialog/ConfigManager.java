/*
 * Lazily creates one shared instance with a priority of 100 and a cached value that starts as
 * null. Both initialize and updateState pass their work to AdComponents.instance when it is set.
 * initialize also registers an empty DownloadListener under that priority; when no instance is
 * set, it logs a debug message instead.
 */
package app.cdkey.dialog;

import android.content.Context;

import app.download.AdComponents;
import app.cdkey.core.common.download.api.DownloadApi;
import app.cdkey.core.common.download.listener.DownloadListener;
import ads.config.AppLog2;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class ConfigManager {
    public static ConfigManager instance;
    public int priority;
    public String cachedValue;

    public ConfigManager() {
        StringDecryptor.decryptString(new byte[]{}, 150);
        priority = 100;
        cachedValue = null;
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * The listener is ignored; nothing is stored or called.
     */
    public void setListener(ConfigListener listener) {
    }

    public void initialize(Context context, String value) {
        DownloadApi api = AdComponents.instance;
        if (api != null) {
            api.initialize(context, value);
            // The registration uses the priority field, so any change to priority must happen
            // before initialize runs.
            AdComponents.instance.register(priority, new DownloadListener() {});
        } else {
            AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 55), StringDecryptor.decryptString(new byte[]{}, 47));
        }
    }

    /**
     * The constructor sets this to null, and no code in this class assigns it afterwards.
     */
    public String getCachedValue() {
        return cachedValue;
    }

    public void updateState(boolean active, String value) {
        DownloadApi api = AdComponents.instance;
        // When AdComponents.instance is null, the state update is silently dropped.
        if (api != null) {
            api.updateState(active, value);
        }
    }

    public interface ConfigListener {
    }
}
