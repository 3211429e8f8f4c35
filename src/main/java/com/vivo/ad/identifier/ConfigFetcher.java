/*
 * Makes a random request id, saves it with a timestamp in the PrefStore, and queues a background
 * query to a content provider for a JSON config. The returned config's refresh threshold and
 * validity, defaulting to -1 when a field is missing, go to PrefStore.saveConfig, which ignores
 * non-positive values. Every failure is caught and logged, so neither the background task nor
 * requestId's caller sees an exception from the fetch.
 */
package com.vivo.ad.identifier;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetcher {

    /**
     * Created lazily by requestId: core size 0, at most 1 thread and a 3-second keep-alive, so
     * queued fetches run one at a time and the thread exits when idle.
     */
    private static ExecutorService executor;

    public static void fetchConfig(Context context, String requestId, PrefStore store) {
        queryProvider(context, requestId, store);
    }

    private static void queryProvider(Context context, String requestId, PrefStore store) {
        boolean success = false;

        try {
            Uri uri = Uri.parse(StringDecryptor.decode(new byte[0], 81));
            Bundle args = new Bundle();
            args.putString(StringDecryptor.decode(new byte[0], 149), requestId);
            // Passes the request id in the extras bundle; a null result skips parsing and leads to
            // the failure log below.
            Bundle result = context.getContentResolver().call(uri, StringDecryptor.decode(new byte[0], 243), null, args);

            if (result != null) {
                String config = result.getString(StringDecoder.decode(new byte[0], 214));

                AdLog.info(StringDecoder.decode(new byte[0], 147), StringDecryptor.decode(new byte[0], 230) + config);
                if (!TextUtils.isEmpty(config)) {
                    // Once a config has arrived, later failures are only reported through the error logs
                    success = true;
                    try {
                        JSONObject json = new JSONObject(config);
                        int configCode = json.optInt(StringDecoder.decode(new byte[0], 132));
                        String expiration = json.optString(StringDecryptor.decode(new byte[0], 29));
                        // -1 marks a missing field, which saveConfig treats as nothing to store.
                        long refreshThreshold = json.optLong(StringDecoder.decode(new byte[0], 120), -1L);
                        long validity = json.optLong(StringDecoder.decode(new byte[0], 86), -1L);

                        store.saveConfig(refreshThreshold, validity);

                        AdLog.info(StringDecryptor.decode(new byte[0], 3),
                                StringDecoder.decode(new byte[0], 185) + configCode +
                                StringDecryptor.decode(new byte[0], 219) + expiration +
                                StringDecryptor.decode(new byte[0], 123) + refreshThreshold +
                                StringDecryptor.decode(new byte[0], 0) + validity);
                    } catch (JSONException e) {
                        AdLog.error(StringDecryptor.decode(new byte[0], 22), StringDecoder.decode(new byte[0], 109), e);
                    }
                }
            }
        } catch (Exception e) {
            AdLog.error(StringDecryptor.decode(new byte[0], 186), StringDecoder.decode(new byte[0], 235), e);
        }

        // Reached when the call threw, returned null or returned an empty config.
        if (!success) {
            AdLog.info(StringDecryptor.decode(new byte[0], 212), StringDecoder.decode(new byte[0], 124));
        }
    }



    public static String requestId(Context context, PrefStore store, long now) {
        final String requestId = Integer.toString(Math.abs(new Random().nextInt()));
        // Saved before the fetch is queued, so the id is returned and cached at once even if the
        // fetch later fails.
        store.saveId(requestId, now);

        // IdResolver.getOrRefreshId, the caller in this code, is synchronized, which serializes
        // this check on that path.
        if (null == executor) {
            executor = new ThreadPoolExecutor(0, 1, 3, TimeUnit.SECONDS, new LinkedBlockingQueue());
        }
        executor.submit(new Runnable() {
            @Override public void run() {
                fetchConfig(context, requestId, store);
            }
        });
        return requestId;
    }
}
