// Stands in for the vendor HTTP-DNS SDK's request: the host, the servers to ask in turn, and the query-mode flags
// (2 system DNS, 4 HTTP-DNS, 8 fixed IPs).
package com.vivo.httpdns.http;

import com.vivo.httpdns.client.IpStackType;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.device.DnsUtils;
import com.vivo.httpdns.params.ParamSource;

import java.util.HashMap;
import java.util.Map;

public abstract class HttpRequest {
    private static final int MAX_RETRIES = 1;
    protected final String host;
    protected final Config config;
    protected final ParamSource params;
    protected final String[] servers;
    protected int serverIndex;
    protected int retries;
    private int flags;
    private boolean degraded;
    private boolean forceRefresh;
    private boolean httpAllowed;
    private String[] excludedIps;
    private int returnCode;
    private final Map<String, String> headers = new HashMap<>();

    protected HttpRequest(String host, Config config, ParamSource params, String[] servers) {
        this.host = host;
        this.config = config;
        this.params = params;
        this.servers = servers;
    }

    // 0 resolve request, 1 config request
    public abstract int getType();

    public abstract Map<String, String> getParams();

    public String getHost() {
        return host;
    }

    public String getDomain() {
        return host;
    }

    public IpStackType getIpStackType() {
        return IpStackType.IPV4;
    }

    public String getCacheKey() {
        return DnsUtils.buildCacheKey(host, getIpStackType());
    }

    public boolean isHttps() {
        return config.isHttps();
    }

    public String getServerAddress() {
        return serverIndex < servers.length ? servers[serverIndex] : "";
    }

    public String getServerHost() {
        return getServerAddress();
    }

    public String getRequestSummary() {
        return host + " @ " + getServerAddress();
    }

    // moves to the next server when there is one
    public boolean hasNextServer() {
        if (serverIndex + 1 < servers.length) {
            serverIndex++;
            return true;
        }
        return false;
    }

    // counts a retry against the current server while any are left
    public boolean hasNextRetry() {
        if (retries < MAX_RETRIES) {
            retries++;
            return true;
        }
        return false;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void addFlag(int flag) {
        this.flags |= flag;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    // a request with query-mode flags only uses the methods they name
    public boolean isTrackable() {
        return flags != 0;
    }

    public int getFlagMask() {
        return flags != 0 ? flags : 0xe;
    }

    public boolean isDegraded() {
        return degraded;
    }

    public void setDegraded(boolean degraded) {
        this.degraded = degraded;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    // HTTP-DNS-only requests
    public boolean isFlagSet() {
        return httpAllowed;
    }

    public void setHttpAllowed(boolean httpAllowed) {
        this.httpAllowed = httpAllowed;
    }

    // the IPs the caller found failing; a forced refresh leaves them out
    public void setIps(String[] ips) {
        this.excludedIps = ips;
    }

    public String[] getExcludedIps() {
        return excludedIps;
    }

    public boolean shouldRetry() {
        return forceRefresh;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
