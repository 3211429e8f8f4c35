// Stands in for the vendor HTTP-DNS SDK's resolver interface that requests, cache and config talk back to.
package com.vivo.httpdns.client;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.config.ConfigManager;
import com.vivo.httpdns.device.ProcessInfo;
import com.vivo.httpdns.http.HttpRequestManager;
import com.vivo.httpdns.model.DnsCacheManager;
import com.vivo.httpdns.request.BaseRequest;

public interface DnsClient {
    void submitTask(DnsTask task);

    void onTaskDone(DnsTask task);

    void onEvent(BaseRequest request);

    void prefetchHost(String host);

    DnsCacheManager getDnsResolver();

    ProcessInfo getNetworkMonitor();

    default ProcessInfo getProcessInfo() {
        return getNetworkMonitor();
    }

    BaseCollector getCollector();

    HttpRequestManager getHttpRequestManager();

    ConfigManager getConfig();

    ConfigManager getConfigManager();
}
