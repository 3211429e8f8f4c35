// Stands in for the vendor HTTP-DNS SDK's request failure.
package com.vivo.httpdns.http;

import java.io.IOException;

public class HttpException extends IOException {
    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
