// Stands in for the ad SDK's interaction-material download: a plain GET whose body is stored in the secondary disk cache.
package com.vivo.mobilead.net;

import com.vivo.mobilead.cache2.ResourceCache;

import java.util.Map;

public class MaterialRequest extends ApiRequest<Boolean> {

    public MaterialRequest(String url, Callback2 callback) {
        super(0, url, callback);
    }

    @Override
    public Boolean parseResponse(HttpResponse response) {
        return ResourceCache.getInstance().saveSecondary(getUrl(), response.content);
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }
}
