// Stands in for the vendor HTTP-DNS SDK's internal result hand-off.
package com.vivo.httpdns.client;

public interface ResultCallback<T> {
    void onResult(T result);
}
