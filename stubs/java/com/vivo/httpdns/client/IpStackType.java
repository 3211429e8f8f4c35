// Stands in for the vendor HTTP-DNS SDK's IP stack kinds.
package com.vivo.httpdns.client;

public enum IpStackType {
    IPV4,
    IPV6,
    UNKNOWN
}
