/*
 * Records a content length for a downloaded response and hands the response stream to the shared
 * ResourceCache under the request URL. The constructor passes 1 and the URL to ApiRequest and
 * keeps the URL as the cache key. parseResponse runs under one static lock, so responses from all
 * instances are measured and stored one at a time.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.mobilead.cache2.ResourceCache;

import java.io.IOException;
import java.util.Map;

import app.codec.StringDecryptor;

public class CachingRequest extends ApiRequest<CachingRequest.ResponseInfo>{

    private String url2;
    /**
     * A zero-length array used only as the monitor shared by every instance.
     */
    private static byte[] lock = new byte[0];

    public CachingRequest(String url, Callback2 callback) {
        super(1, url, callback);
        url2 = url;
    }

    @Override
    public ResponseInfo parseResponse(HttpResponse response) {
        synchronized (lock) {
            ResponseInfo r = new ResponseInfo();
            try {
                if (response != null && response.inputStream != null) {
                    // available() counts the bytes readable without blocking, which may be fewer
                    // than the whole body; an IOException leaves contentLength at 0.
                    r.contentLength = response.inputStream.available();
                }
            } catch (IOException e) {
                // ignore
            }
            try {
                // A header value is read only when the stream reported 0; a non-numeric value
                // makes parseLong throw, the exception is swallowed, and the length stays 0.
                if(r.contentLength == 0 && response != null && response.headers!= null && response.headers.containsKey(StringDecryptor.decryptString(new byte[]{}, 199))) {
                    String temp=response.headers.get(StringDecryptor.decryptString(new byte[]{}, 231));
                    if (!TextUtils.isEmpty(temp)){
                        r.contentLength = Long.parseLong(temp);
                    }
                }
            }catch(Exception e2) {
            }
            // The stream is stored after it has been measured, so available() sees it before
            // anything has read from it.
            if(response != null && response.inputStream != null)
                ResourceCache.getInstance().putFile(url2, response.inputStream);
            return r;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    public static class ResponseInfo {
        public long contentLength;
    }

}
