// Stands in for the vendor HTTP-DNS SDK's async answer: the resolved IPs or an error code.
package com.vivo.httpdns;

public interface Callback {
    void succeed(String[] ips);

    void failed(int code, String message);
}
