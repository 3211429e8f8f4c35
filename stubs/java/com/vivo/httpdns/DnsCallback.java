// Stands in for the vendor HTTP-DNS SDK's async answer that carries a result object instead of bare IPs.
package com.vivo.httpdns;

public interface DnsCallback<T> extends Callback {
    void succeed(T result);

    @Override
    default void succeed(String[] ips) {
    }
}
