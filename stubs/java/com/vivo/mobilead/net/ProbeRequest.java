// Stands in for the ad SDK's material probe: a plain GET whose body is stored in the primary disk cache.
package com.vivo.mobilead.net;

import com.vivo.mobilead.cache2.ResourceCache;

import java.util.Map;

public class ProbeRequest extends ApiRequest<ProbeRequest.ProbeResult> {

    public ProbeRequest(String url, Callback2 callback) {
        super(0, url, callback);
    }

    @Override
    public ProbeResult parseResponse(HttpResponse response) {
        ProbeResult result = new ProbeResult();
        result.success = ResourceCache.getInstance().savePrimary(getUrl(), response.content);
        return result;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    public static class ProbeResult {
        public boolean success;
    }
}
