// Stands in for the vendor HTTP-DNS SDK's request callback: the response or an error code.
package com.vivo.httpdns.callback;

public interface ResponseCallback<T> {
    void succeed(T response);

    void failed(int code, String message);
}
