/*
 * Lazily opens one private SharedPreferences file and keeps it for the whole process.
 */
package com.vivo.ad.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.codec.StringDecoder;

public class PrefsHolder {
    private static volatile SharedPreferences sp;

    @NonNull
    public static SharedPreferences getPreferences(Context context) {
        // Double-checked locking on a volatile field, so only the first caller opens the file and
        // contexts passed later are ignored.
        if (sp == null) {
            synchronized (PrefsHolder.class) {
                if (sp == null) {
                    sp = context.getSharedPreferences(StringDecoder.decode(new byte[0], 150), Context.MODE_PRIVATE);
                }
            }
        }
        return sp;
    }
}
