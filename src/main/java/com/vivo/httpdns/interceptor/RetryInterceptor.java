/*
 * Reruns the rest of the interceptor chain against the same server host until it yields a usable
 * DNS record or the request reports no retries left. No request state is changed between attempts
 * here. The loop relies on hasNextRetry eventually returning false to end.
 */
package com.vivo.httpdns.interceptor;

import com.vivo.httpdns.chain.Interceptor;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.http.RetryableRequest;
import com.vivo.httpdns.interceptor.BaseInterceptor;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.model.DnsRecord;
import com.vivo.httpdns.resolve.DnsResponse;

import java.io.IOException;

import app.codec.StringDecoder;

/**
 * Do retry work
 * Retry if the response is not valid
 *
 * @see RetryableRequest
 */
public class RetryInterceptor extends BaseInterceptor<DnsResponse> {

    private static final String TAG = null;

    public RetryInterceptor() {
        super(StringDecoder.decodeString(new byte[]{}, 205));
    }

    /**
     * A response is usable only when it is non-null, has a non-null record, and that record is not
     * marked invalid.
     */
    private boolean isResponseValid(DnsResponse response) {
        if (response == null) {
            return false;
        }
        DnsRecord record = response.getRecord();
        if (record == null) {
            return false;
        }

        return !record.isInvalid();
    }

    @Override
    public DnsResponse intercept(Interceptor.Chain<DnsResponse> chain) throws IOException {
        // The cast throws ClassCastException unless the context holds a RetryableRequest, even
        // though only HttpRequest methods are called afterwards.
        HttpRequest request = (RetryableRequest) chain.getContext().getRequest();

        if (HttpDnsLogger.selfLogEnabled) {
            String msg = StringDecoder.decodeString(new byte[]{}, 231) + request.getServerHost();
            HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 12), msg);
        }
        DnsResponse response = chain.proceed();

        // One attempt always runs, and every further attempt depends on hasNextRetry. When retries
        // run out, the latest response is returned even if it is still unusable.
        while (!isResponseValid(response) && request.hasNextRetry()) {
            if (HttpDnsLogger.selfLogEnabled) {
                String msg = StringDecoder.decodeString(new byte[]{}, 250) + request.getServerHost();
                HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 48), msg);
            }
            response = chain.proceed();
        }

        return response;
    }
}
