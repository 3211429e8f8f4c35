// Stands in for the vendor HTTP-DNS SDK's resolve request: asks the HTTP-DNS servers from the config, one after another.
package com.vivo.httpdns.http;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.device.DnsUtils;
import com.vivo.httpdns.params.ParamSource;

import java.util.Map;

public class RetryableRequest extends HttpRequest {
    public RetryableRequest(String host, Config config, ParamSource params) {
        super(host, config, params, DnsUtils.split(config.isHttps() ? config.getHttpsServerIps() : config.getHttpServerIps()));
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public Map<String, String> getParams() {
        return params.buildParams(this);
    }

    public boolean hasNextHost() {
        return serverIndex + 1 < servers.length;
    }

    public void switchHost() {
        serverIndex++;
        retries = 0;
    }
}
