package ads.config;

import android.content.Context;
import android.preference.PreferenceManager;

public final class PrefsReader {
    // A string from the app's default preferences, "" when unset
    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
}
