// Stands in for the ad SDK's HTTP response: the body stream and the single-valued headers.
package com.vivo.mobilead.net;

import java.io.InputStream;
import java.util.Map;

public class HttpResponse {
    public final InputStream content;
    public final InputStream inputStream;
    public final Map<String, String> headers;

    public HttpResponse(InputStream content, Map<String, String> headers) {
        this.content = content;
        this.inputStream = content;
        this.headers = headers;
    }
}
