// Stands in for the vendor HTTP-DNS SDK's degrade hook: the app names hosts that must not go through HTTP-DNS.
package com.vivo.httpdns;

public interface DegradationFilter {
    boolean shouldDegradeHttpDNS(String host);
}
