// Stands in for the vendor HTTP-DNS SDK's public service: one resolver per column id.
package com.vivo.httpdns.client;

import android.content.Context;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.Callback;
import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.DegradationFilter;
import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.DnsResult;
import com.vivo.httpdns.test.ApiInterface;

public interface DnsService {
    boolean init(Context context, ConfigOptions options);

    DnsResult resolve(String columnId, String host);

    void setCollector(String columnId, BaseCollector collector);

    String[] lookupIps(String columnId, String host);

    void resolveAsync(String columnId, String host, Callback callback);

    String[] lookupIpsWithType(String columnId, String host, int type);

    void resolveAsyncWithType(String columnId, String host, int type, Callback callback);

    void resolveWithCallback(String columnId, String host, DnsCallback<DnsResult> callback);

    DnsResult resolveWithHosts(String columnId, String host, String[] ips);

    void resolveWithHostsCallback(String columnId, String host, String[] ips, DnsCallback<DnsResult> callback);

    void setDegradationFilter(String columnId, DegradationFilter filter);

    void setConfigOptions(String columnId, ConfigOptions options);

    void setApiInterface(String columnId, ApiInterface apiInterface);
}
