// Stands in for the ad SDK's tracking sender: it resends the queued tracking requests (AdCacheDatabase) when the network returns.
package com.vivo.mobilead.manager;

import com.vivo.mobilead.cache.AdCacheDatabase;
import com.vivo.mobilead.cache.AdRequest;
import com.vivo.mobilead.net.RequestParams;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

public class ConnectionManager {
    private static final ConnectionManager INSTANCE = new ConnectionManager();
    private static final int MAX_RETRY = 5;
    private final AtomicBoolean running = new AtomicBoolean(false);

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    public static String appendParam(String url, String key, String value) {
        return RequestParams.addQueryParam(url, key, value);
    }

    public void reset() {
        running.set(false);
    }

    // one pass over the queue: a sent request leaves it, a failed one counts a retry, up to MAX_RETRY
    public void start() {
        if (!running.compareAndSet(false, true)) {
            return;
        }
        ThreadUtils2.executeOnSmallPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    for (AdRequest request : AdCacheDatabase.instance().queryAll()) {
                        if (send(request.getUrl())) {
                            AdCacheDatabase.instance().removeAd(request);
                        } else if (request.getRetryCount() >= MAX_RETRY) {
                            AdCacheDatabase.instance().removeAd(request);
                        } else {
                            AdCacheDatabase.instance().updateRetryCount(request);
                        }
                    }
                } finally {
                    running.set(false);
                }
            }
        });
    }

    private boolean send(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            return code >= 200 && code < 400;
        } catch (Exception e) {
            LogUtil.e("ConnectionManager", "send failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void reportException(Throwable throwable, boolean encrypt, String slotId, String token, String appId) {
        LogUtil.e("ConnectionManager", "request signing failed for " + slotId + ": " + throwable);
    }
}
