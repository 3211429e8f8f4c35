// Stands in for the ad SDK's request base: parsing a response and handing the result to the request's callback.
package com.vivo.mobilead.net;

import java.util.Map;

public class BaseRequest {

    public Map<String, String> getHeaders() {
        return null;
    }

    public Object parseResponse(HttpResponse response) throws RequestException {
        return null;
    }

    public Object parse(HttpResponse response) throws RequestException {
        return parseResponse(response);
    }

    @SuppressWarnings("unchecked")
    public void handleResult(Object result) {
        if (this instanceof ApiRequest) {
            ((ApiRequest<Object>) this).deliverResult(result);
        }
    }
}
