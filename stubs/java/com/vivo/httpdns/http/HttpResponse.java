// Stands in for the vendor HTTP-DNS SDK's raw server answer: status, message, body, or the failure that stopped it.
package com.vivo.httpdns.http;

import java.net.HttpURLConnection;

public class HttpResponse {
    public final int code;
    public final int statusCode;
    public final String message;
    public final String body;
    public final HttpException exception;

    public HttpResponse(int code, String message, String body, HttpException exception) {
        this.code = code;
        this.statusCode = code;
        this.message = message;
        this.body = body;
        this.exception = exception;
    }

    public boolean isError() {
        return exception != null;
    }

    public boolean isSuccess() {
        return code == HttpURLConnection.HTTP_OK;
    }
}
