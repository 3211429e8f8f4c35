/*
 * Returns the cached identifier while its age is within the stored validity period, and otherwise
 * gets a new one from ConfigFetcher. Age is counted in whole seconds since the stored timestamp.
 * The class-level lock keeps concurrent callers from making ids at the same time.
 */
package com.vivo.ad.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class IdResolver {

    public static synchronized String getOrRefreshId(Context context, SharedPreferences sharedPreferences) {
        PrefStore store = PrefStore.create(context, sharedPreferences);
        final long now = System.currentTimeMillis();
        String cachedId = store.getCachedId();
        long cachedTime = store.getTimestamp();
        // The absolute value counts a future timestamp as age too; for example now 10,000,000 ms
        // and stored 2,000,000 ms give 8000 s, within the 28800 s default validity.
        long delta = Math.abs(now - cachedTime) / 1000;

        if (!TextUtils.isEmpty(cachedId) && delta <= store.getValidity()) {
            // Past the refresh threshold but still valid: the timestamp moves to now, so the same
            // id lasts longer without a new request.
            if (delta > store.getRefreshThreshold()) {
                store.saveTimestamp(now);
                if (AdLog.enabled) AdLog.info(StringDecryptor.decode(new byte[0], 205), StringDecryptor.decode(new byte[0], 83) + cachedId +
                        StringDecoder.decode(new byte[0], 67) + cachedTime + StringDecoder.decode(new byte[0], 134) + store.getRefreshThreshold());
                return cachedId;
            } else {
                if (AdLog.enabled) AdLog.info(StringDecryptor.decode(new byte[0], 62), StringDecoder.decode(new byte[0], 237)+ cachedId +
                        StringDecryptor.decode(new byte[0], 57) + cachedTime + StringDecoder.decode(new byte[0], 3) + store.getRefreshThreshold());
                return cachedId;
            }
        }

        // Reached when no id is cached or the cached one is older than the validity period.
        String newId = ConfigFetcher.requestId(context, store, now);

        if (AdLog.enabled) AdLog.info(StringDecryptor.decode(new byte[0], 114),
                StringDecoder.decode(new byte[0], 183) + newId + StringDecoder.decode(new byte[0], 228) + cachedTime + StringDecoder.decode(new byte[0], 106) + store.getValidity());
        return newId;
    }
}
