/*
 * Wraps a SharedPreferences instance with typed reads and writes for the cached id, its timestamp,
 * and the refresh threshold and validity, both compared against ages in seconds. When no
 * preferences are given, it uses PrefsHolder's shared instance.
 */
package com.vivo.ad.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class PrefStore {

    public static PrefStore create(Context context, @Nullable SharedPreferences sp) {
        if (sp == null) sp = PrefsHolder.getPreferences(context);
        return new PrefStore(sp);
    }

    @NonNull private SharedPreferences preferences;

    private PrefStore(@NonNull SharedPreferences preferences) {
        this.preferences = preferences;
    }

    private SharedPreferences getPrefs() { return preferences; }

    /**
     * Defaults to 14400 seconds, four hours, when nothing is stored.
     */
    public long getRefreshThreshold() { return getPrefs().getLong(StringDecryptor.decode(new byte[0], 198), 14400L); }

    @Nullable public String getCachedId() { return getPrefs().getString(StringDecryptor.decode(new byte[0], 169), null); }

    public long getTimestamp() { return getPrefs().getLong(StringDecoder.decode(new byte[0], 161), 0); }

    public void saveConfig(long threshold, long validity) {
        // Returns without opening an editor when neither value is positive; otherwise only
        // positive values are written, so a -1 from a missing JSON field leaves the stored setting
        // as it was.
        if (threshold <= 0 && validity <= 0) return;
        SharedPreferences.Editor editor = getPrefs().edit();
        if (threshold > 0) {
            editor.putLong(StringDecryptor.decode(new byte[0], 200), threshold);
        }
        if (validity > 0) {
            editor.putLong(StringDecryptor.decode(new byte[0], 67), validity);
        }
        editor.apply();
    }

    public void saveTimestamp(long now) {
        getPrefs().edit().putLong(StringDecryptor.decode(new byte[0], 68), now).apply();
    }

    /**
     * Defaults to 28800 seconds, eight hours.
     */
    public long getValidity() { return getPrefs().getLong(StringDecryptor.decode(new byte[0], 117), 28800L); }

    public void saveId(String id, long now) {
        // The id and its timestamp are written in one apply call.
        getPrefs().edit().putString(StringDecoder.decode(new byte[0], 87), id).putLong(StringDecoder.decode(new byte[0], 90), now).apply();
    }
}
