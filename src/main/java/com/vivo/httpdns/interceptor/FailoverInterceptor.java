/*
 * Runs the rest of the interceptor chain against one host after another until a usable DNS record
 * comes back or the request has no hosts left. The request is cast to RetryableRequest. Its
 * current host is the state shared between attempts: switchHost changes it before chain.proceed
 * runs again, so the interceptors further down see the new host on each pass.
 */
package com.vivo.httpdns.interceptor;

import com.vivo.httpdns.chain.Interceptor;
import com.vivo.httpdns.http.RetryableRequest;
import com.vivo.httpdns.interceptor.BaseInterceptor;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.model.DnsRecord;
import com.vivo.httpdns.resolve.DnsResponse;

import java.io.IOException;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * Do failover work
 * Switch to a new host if the host in request is not working
 *
 * @see RetryableRequest
 */
public class FailoverInterceptor extends BaseInterceptor<DnsResponse> {

    private static final String TAG = null;

    public FailoverInterceptor() {
        super(StringDecryptor.decryptString(new byte[]{}, 37));
    }

    /**
     * A response is usable only when it is non-null, carries a non-null record, and that record
     * does not report itself invalid.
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
        RetryableRequest request = (RetryableRequest) chain.getContext().getRequest();

        if (HttpDnsLogger.selfLogEnabled) {
            String msg = StringDecoder.decodeString(new byte[]{}, 255) + request.getHost();
            HttpDnsLogger.info(StringDecryptor.decryptString(new byte[]{}, 145), msg);
        }
        DnsResponse response = chain.proceed();

        // The first attempt always runs. After that, the host is switched and the chain proceeds
        // again only while the result is unusable and hasNextHost is true. Once the hosts run out,
        // the last response is returned even if it is still unusable.
        while (!isResponseValid(response) && request.hasNextHost()) {
            request.switchHost();
            if (HttpDnsLogger.selfLogEnabled) {
                String msg = StringDecryptor.decryptString(new byte[]{}, 111) + request.getHost();
                HttpDnsLogger.info(StringDecryptor.decryptString(new byte[]{}, 247), msg);
            }
            response = chain.proceed();
        }

        return response;
    }
}
