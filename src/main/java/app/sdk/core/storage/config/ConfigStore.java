package app.sdk.core.storage.config;

import android.content.Context;

import ads.config.PrefsReader;

/** Values the native side asks for by key, from the app's default preferences. */
public final class ConfigStore {

    private ConfigStore() {
    }

    public static String readString(Context context, String key) {
        return PrefsReader.getString(context, key);
    }
}
