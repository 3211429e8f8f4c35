/*
 * Resolves the request host with the platform resolver, InetAddress.getByName, and turns the
 * outcome into a DnsResponse. A trackable request is resolved only when it already carries flag 2.
 * Without that flag, the step passes on to the next interceptor if an earlier response exists, and
 * otherwise fails with code -44. A resolved address is checked against the configured error IPs or
 * patterns. An accepted address returns code 20 at once. A rejected address (-21) or no address at
 * all (-22) is replaced by the next interceptor's result whenever the chain already holds an
 * earlier response.
 */
package com.vivo.httpdns.interceptor;

import android.text.TextUtils;

import com.vivo.httpdns.chain.Interceptor;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.device.DnsUtils;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.interceptor.BaseInterceptor;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.model.DnsRecord;
import com.vivo.httpdns.resolve.DnsResponse;
import com.vivo.httpdns.resolve.parser.RecordProvider;

import java.io.IOException;
import java.net.InetAddress;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class HostResolveInterceptor extends BaseInterceptor<DnsResponse> {

    private static final String TAG = null;

    public HostResolveInterceptor() {
        super(StringDecryptor.decryptString(new byte[]{}, 131));
    }

    @Override
    public DnsResponse intercept(Interceptor.Chain<DnsResponse> chain) throws IOException {
        String ip = "";
        HttpRequest request = chain.getContext().getRequest();
        String host = request.getHost();

        if (request.isTrackable()) {
            // The inner block always returns, so the lookup below runs for a trackable request
            // only when flag 2 was already present.
            if (!request.hasFlag(2)) {
                if (chain.getLastResponse() != null) {
                    if (HttpDnsLogger.selfLogEnabled) {
                        String msg = StringDecoder.decodeString(new byte[]{}, 125) + chain.getLastResponse().getMessage() + StringDecoder.decodeString(new byte[]{}, 140);
                        HttpDnsLogger.warn(StringDecryptor.decryptString(new byte[]{}, 157), msg);
                    }
                    return chain.proceed();
                }
                String failMessage = StringDecryptor.decryptString(new byte[]{}, 136);
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.error(StringDecoder.decodeString(new byte[]{}, 244), failMessage);
                }

                return new DnsResponse.Builder(chain, this).setCode(-44).setMessage(failMessage).build();
            }
            request.addFlag(2);
        }

        String errorMessage;
        try {
            // Any exception, such as an unknown host, is kept as text for the -22 message instead
            // of being thrown.
            InetAddress inetAddress = InetAddress.getByName(host);
            // A null address leaves ip empty, and the empty check below treats that the same as a
            // failed lookup.
            ip = inetAddress != null ? inetAddress.getHostAddress() : "";
            errorMessage = "";
        } catch (Exception e) {
            errorMessage = e.toString();
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecoder.decodeString(new byte[]{}, 239), e.toString());
            }
        }

        String message;
        DnsResponse response;
        if (!TextUtils.isEmpty(ip)) {
            // The provider builds a record for the request host that holds only the single service
            // string it is given.
            DnsResponse.Builder responseBuilder = new DnsResponse.Builder(chain, this).resolve(ip, new RecordProvider() {
                @Override
                public DnsRecord createRecord(DnsResponse response, HttpRequest request, Config config, String service) {
                    return DnsRecord.create(request.getHost(), new String[]{service});
                }
            });

            // The resolved address still has to pass isHostAllowed against the configured error
            // IPs or patterns before it counts as success.
            boolean allowed = DnsUtils.isHostAllowed(ip, chain.getContext().getConfig().getErrorIpsOrRegexs());
            if (allowed) {
                String successMessage = StringDecryptor.decryptString(new byte[]{}, 185) + ip;
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.info(StringDecryptor.decryptString(new byte[]{}, 173), successMessage);
                }

                // Success returns immediately with code 20, marked as from-cache with flag 2, and
                // the rest of the chain is never consulted.
                return responseBuilder.setCode(20).
                        setFromCache(true).
                        setFlags(2).
                        setMessage(successMessage).
                        build();
            }

            // A rejected address keeps the record built above but is labelled code -21.
            message = StringDecoder.decodeString(new byte[]{}, 155) + ip;
            response = responseBuilder.setCode(-21).setMessage(message).build();
        } else {
            message = StringDecoder.decodeString(new byte[]{}, 87) + errorMessage;
            response = new DnsResponse.Builder(chain, this).setCode(-22).setMessage(message).build();
        }

        if (HttpDnsLogger.selfLogEnabled) {
            HttpDnsLogger.error(StringDecryptor.decryptString(new byte[]{}, 158), message);
        }
        // On either failure, if an earlier response exists, the failure is only logged and the
        // next interceptor's result is returned instead. Otherwise the failure response itself is
        // returned.
        if (chain.getLastResponse() != null) {
            if (HttpDnsLogger.selfLogEnabled) {
                String msg = StringDecryptor.decryptString(new byte[]{}, 84) + chain.getLastResponse().getMessage() + StringDecoder.decodeString(new byte[]{}, 64);
                HttpDnsLogger.warn(StringDecoder.decodeString(new byte[]{}, 116), msg);
            }
            response = chain.proceed();
        }

        return response;
    }
}
