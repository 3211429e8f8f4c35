// Stands in for the vendor HTTP-DNS SDK's config request: asks the config servers the last config named.
package com.vivo.httpdns.http;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.params.ParamSource;

import java.util.Map;

public class HttpDnsRequest extends HttpRequest {
    public HttpDnsRequest(Config config, ParamSource params) {
        super("", config, params, config.getBackDomains().toArray(new String[0]));
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public Map<String, String> getParams() {
        return params.getCommonParams();
    }
}
