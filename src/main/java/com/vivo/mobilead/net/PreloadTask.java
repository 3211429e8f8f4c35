/*
 * Makes sure the resource at a URL is available, answering from ResourceCache when it already
 * holds it and otherwise probing the URL over HTTP with up to three attempts. It returns 0 on
 * success and 1 on failure and mirrors that result to the optional LoadCallback.
 */
package com.vivo.mobilead.net;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.util.LogUtil;

import java.util.concurrent.Callable;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class PreloadTask implements Callable<Integer> {

    private String url;
    private LoadCallback callback;

    public PreloadTask(String tag, String url, LoadCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public Integer call() throws Exception {
        // A null URL fails at once with code 402122 and no network call.
        if (url == null) {
            if (callback != null) {
                callback.onFailure(new AdError(402122, StringDecoder.decode(new byte[]{}, 54), null, null));
            }
            return 1;
        }

        boolean cachePrimaryDownload = ResourceCache.getInstance().hasPrimary(url);
        LogUtil.debug(StringDecryptor.decryptString(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 212) + cachePrimaryDownload);
        if (cachePrimaryDownload) {
            if (callback != null) {
                callback.onSuccess();
            }
            return 0;
        }

        ProbeRequest probeRequest = new ProbeRequest(url, null);

        HttpRequest httpRequest = new HttpRequest(probeRequest);
        try {
            httpRequest.requestWithRetry(3);
        } catch (RequestException e) {
            if (callback != null) {
                callback.onFailure(new AdError(e.getCode(), e.getMessage(), null, null));
            }
            return 1;
        }

        if (callback != null) {
            callback.onSuccess();
        }

        return 0;
    }
}
