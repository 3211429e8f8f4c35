// Stands in for the vendor HTTP-DNS SDK's request factory: makes resolve requests and the interceptor chain that answers them.
package com.vivo.httpdns.http;

import com.vivo.httpdns.chain.Interceptor;
import com.vivo.httpdns.client.DnsClient;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.interceptor.CacheInterceptor;
import com.vivo.httpdns.interceptor.FailoverInterceptor;
import com.vivo.httpdns.interceptor.GuaranteedIpInterceptor;
import com.vivo.httpdns.interceptor.HostResolveInterceptor;
import com.vivo.httpdns.interceptor.HttpDnsInterceptor;
import com.vivo.httpdns.params.ParamSource;
import com.vivo.httpdns.request.BaseRequest;
import com.vivo.httpdns.resolve.DnsResponse;
import com.vivo.httpdns.resolve.parser.DefaultResponseParser;
import com.vivo.httpdns.resolve.parser.ErrorResponseParser;
import com.vivo.httpdns.resolve.parser.NestedResponseParser;
import com.vivo.httpdns.resolve.parser.RecordProvider;
import com.vivo.httpdns.resolve.parser.TextResponseParser;
import com.vivo.httpdns.trace.RequestTraceListener;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequestManager {
    private final Config config;
    private final ParamSource params;

    public HttpRequestManager(Config config, ParamSource params) {
        this.config = config;
        this.params = params;
    }

    public HttpRequest createRequest(String host) {
        return new RetryableRequest(host, config, params);
    }

    // cache (or, for a forced refresh, the retry that leaves out failed IPs), then HTTP-DNS with server
    // failover and retry unless the request is degraded, then system DNS, then the fixed IPs
    public BaseRequest newRequest(DnsClient client, HttpRequest request, RequestTraceListener listener) {
        List<Interceptor<DnsResponse>> steps = new ArrayList<>();
        steps.add(request.isForceRefresh() ? new com.vivo.httpdns.retry.RetryInterceptor() : new CacheInterceptor());
        if (!request.isDegraded()) {
            steps.add(new FailoverInterceptor());
            steps.add(new com.vivo.httpdns.interceptor.RetryInterceptor());
            steps.add(new HttpDnsInterceptor(parserFor(config.getProvider())));
        }
        steps.add(new HostResolveInterceptor());
        steps.add(new GuaranteedIpInterceptor());
        Interceptor.Context context = new Interceptor.Context(request, config, client.getDnsResolver(),
                HttpsURLConnection.getDefaultSSLSocketFactory(), HttpsURLConnection.getDefaultHostnameVerifier());
        return new BaseRequest(client, new Interceptor.Chain<>(steps, context), listener);
    }

    // each HTTP-DNS provider answers in its own format
    private static RecordProvider parserFor(int provider) {
        switch (provider) {
            case 2:
                return new TextResponseParser();
            case 3:
                return new NestedResponseParser();
            case 4:
                return new ErrorResponseParser();
            default:
                return new DefaultResponseParser();
        }
    }
}
