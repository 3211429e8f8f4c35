// Stands in for the anti-fraud SDK's HTTP client. The id server is out of reach, so a send ends in the handler's network error.
package com.vivo.mobilead.antifraud.net;

import java.util.Map;

public class HttpRequest {
    private RequestBuilder builder;

    public HttpRequest withBuilder(RequestBuilder builder) {
        this.builder = builder;
        return this;
    }

    public void send(byte[] body, boolean sign, Map<String, String> headers, ResponseHandler<?> handler) {
        if (handler == null) {
            return;
        }
        handler.request.body = body;
        handler.handleError("", 2);
    }

    // the request state a response handler keeps, and its default error rule: retry until the limit
    public static class ResponseHandler<T> {
        public final Request request = new Request();

        public ResponseHandler(boolean retry, int maxRetries) {
            request.maxRetries = retry ? maxRetries : 1;
        }

        public void onResponse(String response) {
        }

        // true once no retry is left
        public boolean handleError(String errorMessage, int code) {
            request.retryCount++;
            return request.retryCount >= request.maxRetries;
        }
    }

    public static class Request {
        public boolean cancelled;
        public int retryCount;
        public int maxRetries;
        public byte[] body = new byte[0];
        public String tag = "";
    }
}
