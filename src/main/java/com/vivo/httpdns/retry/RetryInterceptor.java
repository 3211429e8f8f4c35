/*
 * Uses the cached DNS record for the request's host to decide whether resolution must go further
 * down the interceptor chain, and if so calls chain.proceed() up to maxRetries times. The request,
 * cache manager and config all come from chain.context(). The request's return code and excluded
 * IPs are the state this interceptor shares with the rest of the chain. A fresh result has its IPs
 * split against the excluded set, non-custom records are written back to the cache, and the
 * filtered list is returned. Each failure path returns a DnsResponse with a negative code, built
 * with this interceptor as its source.
 */
package com.vivo.httpdns.retry;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.chain.Interceptor;
import com.vivo.httpdns.device.DnsUtils;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.interceptor.BaseInterceptor;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.model.DnsCacheManager;
import com.vivo.httpdns.model.DnsRecord;
import com.vivo.httpdns.resolve.DnsResponse;

import java.io.IOException;
import java.util.Arrays;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * 重试拦截器
 * 缓存中的DNS记录不可用时发起重试，最多重试2次。
 */

public class RetryInterceptor extends BaseInterceptor<DnsResponse> {

    private static final String TAG = null;

    /**
     * 最大重试次数
     */
    private final int maxRetries = 2;

    public RetryInterceptor() {
        super(StringDecryptor.decryptString(new byte[]{}, 91));
    }

    /**
     * 1.判断缓存里的记录是否可用
     * 2.记录可用且请求不需要重试时，直接返回失败结果
     * 3.需要重试时，继续调用后续拦截器，并过滤掉请求中已排除的IP
     */
    @Override
    public DnsResponse intercept(Interceptor.Chain<DnsResponse> chain) throws IOException {

        // Stays null until a cache miss or expiry pre-builds a fallback response or the loop calls
        // proceed(); the check near the end relies on this.
        DnsResponse response = null;

        HttpRequest request = chain.context().request();

        DnsCacheManager dnsCacheManager = chain.context().cacheManager();

        // The lookup uses only the host. A null, empty or expired result does not return here; it
        // falls through to the retry loop.
        DnsRecord dnsRecord = dnsCacheManager.get(request.getHost());

        Config config = chain.context().config();

        // 缓存记录为空或已过期时，先记下失败结果，之后仍可重试
        if (dnsRecord == null || dnsRecord.isEmpty()) {
            String message = StringDecryptor.decryptString(new byte[]{}, 132);
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.warn(StringDecryptor.decryptString(new byte[]{}, 152), message);
            }
            // Codes -42 here and -41 below are only fallbacks, and they are overwritten as soon as
            // the loop calls proceed().
            response = new DnsResponse.Builder(chain, this).code(-42).message(message).build();
        } else if (dnsRecord.isExpired(config)) {
            String message = StringDecoder.decode(new byte[]{}, 93);
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.warn(StringDecoder.decode(new byte[]{}, 113), message);
            }
            response = new DnsResponse.Builder(chain, this).code(-41).message(message).build();
        } else {
            // The cached record's return code is copied into the request before the shouldRetry()
            // test below.
            final int returnCode = dnsRecord.getReturnCode();
            request.setReturnCode(returnCode);
            if (HttpDnsLogger.selfLogEnabled) {
                final StringBuilder msgBuilder = new StringBuilder();
                msgBuilder.append(StringDecryptor.decryptString(new byte[]{}, 167));
                msgBuilder.append(returnCode);
                msgBuilder.append(StringDecryptor.decryptString(new byte[]{}, 143));
                msgBuilder.append(request.getReturnCode());
                HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 41), msgBuilder.toString());
            }
            // A usable, unexpired record whose request needs no retry ends here with -5, and the
            // rest of the chain is never touched.
            if (!request.shouldRetry()) {
                String message = StringDecryptor.decryptString(new byte[]{}, 231);
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.error(StringDecryptor.decryptString(new byte[]{}, 61), message);
                }
                return new DnsResponse.Builder(chain, this).code(-5).message(message).build();
            }
        }

        // Without a next interceptor there is nothing to retry against, so -43 is returned even
        // when a -42 or -41 fallback was already built.
        if (chain.next() == null) {
            String message = StringDecryptor.decryptString(new byte[]{}, 211);
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 9), message);
            }
            return new DnsResponse.Builder(chain, this).code(-43).message(message).build();
        } else if (HttpDnsLogger.selfLogEnabled) {
            final StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{}, 40)).append(chain.next().getName())
                    .append(StringDecoder.decode(new byte[]{}, 54));
            HttpDnsLogger.info(StringDecryptor.decryptString(new byte[]{}, 180), sb.toString());
        }

        // Counts proceed() calls. With maxRetries at 2, the loop runs with retryCount 1 and then
        // 2, then stops, so at most two downstream attempts are made. It stops earlier if
        // request.shouldRetry() turns false.
        int retryCount = 0;
        while (request.shouldRetry() && retryCount < maxRetries) {
            ++retryCount;
            response = chain.proceed();
            DnsRecord currentDnsRecord = response.getDnsRecord();
            int tmpReturnCode = 0;
            // A null or empty record from downstream is not returned; the loop tries again and
            // keeps that response for the final check.
            if (currentDnsRecord != null && !currentDnsRecord.isEmpty()) {

                String[] dnsArray = currentDnsRecord.getIps();
                // 过滤掉请求中已排除的IP
                String[] uniqueOnly = DnsUtils.excludeStringsCopy(dnsArray, request.getExcludedIps());

                // The new record takes the cached record's return code even when that cached
                // record was empty or expired; 0 is used only when nothing was cached at all.
                currentDnsRecord.setReturnCode(dnsRecord != null ? dnsRecord.getReturnCode() : tmpReturnCode);

                // 过滤后的列表还有可用的IP，就更新到返回的DnsResponse里面
                if (uniqueOnly != null && uniqueOnly.length > 0) {
                    // The record set for the cache gets dnsArray reduced by uniqueOnly, while the
                    // returned record is given uniqueOnly afterwards.
                    dnsArray = DnsUtils.excludeStrings(dnsArray, uniqueOnly);
                    currentDnsRecord.setIps(dnsArray);
                    if (!currentDnsRecord.isCustom()) {
                        if (HttpDnsLogger.selfLogEnabled) {
                            final StringBuilder msgBuilder = new StringBuilder();
                            msgBuilder.append(StringDecryptor.decryptString(new byte[]{}, 127));
                            msgBuilder.append(Arrays.toString(currentDnsRecord.getIps()));
                            HttpDnsLogger.info(StringDecryptor.decryptString(new byte[]{}, 111), msgBuilder.toString());
                        }
                        // Records flagged custom are never written back to the cache, on this path
                        // or on the path below where nothing is left after filtering.
                        dnsCacheManager.put(request.getHost(), currentDnsRecord);
                    }
                    // 返回结果只保留过滤后的IP
                    currentDnsRecord.setIps(uniqueOnly);
                    return response;
                } else {
                    // 本次解析结果没有多余的可用IP
                    if (!currentDnsRecord.isCustom()) {
                        if (HttpDnsLogger.selfLogEnabled) {
                            final StringBuilder msgBuilder = new StringBuilder();
                            msgBuilder.append(StringDecoder.decode(new byte[]{}, 210));
                            msgBuilder.append(Arrays.toString(currentDnsRecord.getIps()));
                            HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 206), msgBuilder.toString());
                        }
                        // Even when filtering leaves nothing, a non-custom record is still cached
                        // with its unfiltered IPs before -6 is returned.
                        dnsCacheManager.put(request.getHost(), currentDnsRecord);
                    }
                    String message = StringDecoder.decode(new byte[]{}, 118);
                    if (HttpDnsLogger.selfLogEnabled) {
                        HttpDnsLogger.error(StringDecryptor.decryptString(new byte[]{}, 11), message);
                    }
                    return new DnsResponse.Builder(chain, this).code(-6).message(message).build();

                }

            }
        }

        // Reached when the loop exits without returning: after two attempts, or when shouldRetry()
        // was false from the start after a miss or expiry. Any response lacking a non-empty record
        // is replaced by -7.
        if (response == null || response.getDnsRecord() == null || response.getDnsRecord().isEmpty()) {
            String message = StringDecoder.decode(new byte[]{}, 252);
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecryptor.decryptString(new byte[]{}, 137), message);
            }
            response = new DnsResponse.Builder(chain, this).code(-7).message(message).build();
        }

        // At this point the response carries a non-empty record.
        return response;
    }

}
