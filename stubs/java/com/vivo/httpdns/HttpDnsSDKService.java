// Stands in for the vendor HTTP-DNS SDK's static entry: one DnsManager behind init and the host look-ups.
package com.vivo.httpdns;

import android.content.Context;

import com.vivo.httpdns.client.DnsManager;

public final class HttpDnsSDKService {
    private static final DnsManager manager = new DnsManager();

    private HttpDnsSDKService() {
    }

    public static boolean init(Context context, ConfigOptions options) {
        return manager.init(context, options);
    }

    public static String[] getIpsByHostSync(String columnId, String host) {
        return manager.lookupIps(columnId, host);
    }
}
