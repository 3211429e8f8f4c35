/*
 * Resolves the host through an HTTP request and maps each outcome to a DnsResponse code. The
 * request is built from the chain context's request, config, SSL socket factory and hostname
 * verifier. A trackable request is handled only when it already carries flag 4. Without it, the
 * step passes on to the next interceptor if an earlier response exists, and otherwise fails with
 * -45. A forbidden config gives -2 without any network call. The non-success outcomes are HTTP
 * error (1), transport failure (2), filtered record (3), and other status or empty body (4). Each
 * of these is replaced by the next interceptor's result whenever the chain already holds an
 * earlier response.
 */
package com.vivo.httpdns.interceptor;

import android.text.TextUtils;

import com.vivo.httpdns.chain.Interceptor;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.device.DnsUtils;
import com.vivo.httpdns.http.ConfigHttpRequest;
import com.vivo.httpdns.http.HttpException;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.http.HttpResponse;
import com.vivo.httpdns.interceptor.BaseInterceptor;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.model.DnsRecord;
import com.vivo.httpdns.resolve.DnsResponse;
import com.vivo.httpdns.resolve.parser.RecordProvider;

import java.io.IOException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class HttpDnsInterceptor extends BaseInterceptor<DnsResponse> {

    private static final String TAG = null;

    /**
     * Parses a successful response body into a DnsRecord. It is supplied at construction and
     * reused on every intercept call.
     */
    private RecordProvider recordProvider;

    public HttpDnsInterceptor(RecordProvider recordProvider) {
        super(StringDecoder.decodeString(new byte[]{}, 0));
        this.recordProvider = recordProvider;
    }

    @Override
    public DnsResponse intercept(Interceptor.Chain<DnsResponse> chain) throws IOException {
        HttpRequest request = chain.getContext().getRequest();
        Config config = chain.getContext().getConfig();

        SSLSocketFactory socketFactory = chain.getContext().getSocketFactory();
        HostnameVerifier hostnameVerifier = chain.getContext().getHostnameVerifier();

        // This request is built before the trackable check, so it is created even when that check
        // returns early.
        ConfigHttpRequest httpRequest = new ConfigHttpRequest(request, config, socketFactory, hostnameVerifier);

        if (request.isTrackable()) {
            // The inner block always returns, so the HTTP lookup runs for a trackable request only
            // when flag 4 was already present.
            if (!request.hasFlag(4)) {
                if (chain.getLastResponse() != null) {
                    if (HttpDnsLogger.selfLogEnabled) {
                        String msg = StringDecryptor.decryptString(new byte[]{}, 203) + chain.getLastResponse().getMessage() + StringDecryptor.decryptString(new byte[]{}, 33);
                        HttpDnsLogger.warn(StringDecryptor.decryptString(new byte[]{}, 48), msg);
                    }
                    return chain.proceed();
                }
                String errorMessage = StringDecryptor.decryptString(new byte[]{}, 115);
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.error(StringDecryptor.decryptString(new byte[]{}, 175), errorMessage);
                }

                return new DnsResponse.Builder(chain, this).setCode(-45).setMessage(errorMessage).build();
            }
            request.addFlag(4);
        }

        String errorMessage;
        DnsResponse result;
        // A forbidden config short-circuits to -2 and sends no request.
        if (config.isForbiden()) {
            errorMessage = StringDecoder.decodeString(new byte[]{}, 49);
            result = new DnsResponse.Builder(chain, this).setCode(-2).setMessage(errorMessage).build();
        } else {
            try {
                HttpResponse response = httpRequest.execute();

                // Errors are checked first. setState keeps the HTTP status alongside the internal
                // code on every path that gets a response.
                if (response.isError()) {
                    errorMessage = StringDecryptor.decryptString(new byte[]{}, 113) + response.message;

                    result = new DnsResponse.Builder(chain, this).setCode(1).
                            setState(response.code).
                            setMessage(errorMessage).build();
                } else if (response.isSuccess() && !TextUtils.isEmpty(response.body)) {
                    // Only a success with a non-empty body is parsed into a record. The response
                    // is created without a code, which is filled in below depending on the IP
                    // filter.
                    result = new DnsResponse.Builder(chain, this).
                            setState(response.code).
                            resolve(response.body, recordProvider).create();

                    DnsRecord record = result.getRecord();
                    // A true filterIps result is the only path that returns code 0. That response
                    // is marked from-cache with flag 4 and is returned before the fallback at the
                    // end of the method.
                    if (DnsUtils.filterIps(record, chain.getContext().getConfig().getErrorIpsOrRegexs())) {
                        String message = StringDecoder.decodeString(new byte[]{}, 202) + response.body;
                        if (HttpDnsLogger.selfLogEnabled) {
                            HttpDnsLogger.info(StringDecryptor.decryptString(new byte[]{}, 81), message);
                        }
                        result.setFromCache(true).
                                addFlag(4).
                                setCode(0).
                                setState(response.code).
                                setMessage(message).log();

                        return result;
                    }

                    // When the filter rejects the record, the parsed response is kept but
                    // relabelled code 3, with the raw body in its message.
                    errorMessage = StringDecoder.decodeString(new byte[]{}, 60) + response.body;
                    result.setCode(3).setState(response.code).setMessage(errorMessage).log();
                } else {
                    // This branch is reached by a success with an empty body, or by any status
                    // that is neither an error nor a success. It becomes code 4 and keeps the HTTP
                    // status as its state.
                    int state = response.code;
                    errorMessage = StringDecryptor.decryptString(new byte[]{}, 123) +
                            state + StringDecryptor.decryptString(new byte[]{}, 242) + response.body;

                    result = new DnsResponse.Builder(chain, this).setCode(4).
                            setState(state).
                            setMessage(errorMessage).build();
                }
            } catch (HttpException e) {
                // An HttpException becomes code 2, with state -1 in place of an HTTP status.
                errorMessage = StringDecryptor.decryptString(new byte[]{}, 188) + e;

                result = new DnsResponse.Builder(chain, this).setCode(2).
                        setState(-1).
                        setMessage(errorMessage).build();
            }
        }

        if (HttpDnsLogger.selfLogEnabled) {
            HttpDnsLogger.error(StringDecoder.decodeString(new byte[]{}, 155), errorMessage);
        }
        // Every non-success path arrives here. If an earlier response exists, this result is
        // logged and replaced by the next interceptor's result; otherwise it is returned as is.
        if (chain.getLastResponse() != null) {
            if (HttpDnsLogger.selfLogEnabled) {
                String msg = StringDecoder.decodeString(new byte[]{}, 110) + chain.getLastResponse().getMessage() + StringDecoder.decodeString(new byte[]{}, 196);
                HttpDnsLogger.warn(StringDecryptor.decryptString(new byte[]{}, 73), msg);
            }
            result = chain.proceed();
        }

        return result;
    }
}
