/*
 * Serves DNS answers from the cache when the stored record exists, is valid, has not expired under
 * the config and covers the requested record type, returning code 10 marked as from cache.
 * Otherwise it logs the reason and, if an earlier interceptor has produced a response, hands the
 * request on through chain.proceed. It writes the returned record back into the cache when that
 * record is neither invalid nor failed. With no earlier response it stops with code -13, so it
 * needs at least one interceptor ahead of it in the chain.
 */
package com.vivo.httpdns.interceptor;

import com.vivo.httpdns.model.DnsCacheManager;
import com.vivo.httpdns.model.DnsRecord;
import com.vivo.httpdns.chain.Interceptor;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.interceptor.BaseInterceptor;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.resolve.DnsResponse;

import java.io.IOException;
import java.util.Arrays;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * 缓存拦截器，依赖前面拦截器返回的结果
 */
public class CacheInterceptor extends BaseInterceptor<DnsResponse> {
    private static final String TAG = null;

    public CacheInterceptor() {
        super(StringDecoder.decode(new byte[]{}, 241));
    }

    @Override
    public DnsResponse intercept(Interceptor.Chain<DnsResponse> chain) throws IOException {
        HttpRequest request = chain.getContext().getRequest();
        DnsCacheManager cacheManager = chain.getContext().getCacheManager();
        // The cache key comes from the request, so this lookup and the later putRecord use the
        // same key for the same request.
        DnsRecord record = cacheManager.getRecord(request.getCacheKey());
        Config config = chain.getContext().getConfig();
        String errorMsg;
        if (record == null || record.isInvalid()) {
            // 没有缓存记录或者记录已无效
            errorMsg = StringDecryptor.decryptString(new byte[]{}, 14);
            new DnsResponse.Builder(chain, this)
                    .setRecord(record)
                    .setCode(-12)
                    .setMessage(errorMsg)
                    .build();
        } else if (record.isCacheExpired(config)) {
            // 根据配置判断当前缓存记录是否过期
            errorMsg = StringDecryptor.decryptString(new byte[]{}, 212);
            new DnsResponse.Builder(chain, this)
                    .setRecord(record)
                    .setCode(-11)
                    .setFromCache(false)
                    .setMessage(errorMsg)
                    .build();
        } else {
            // 检验缓存记录是否能请求相应类型的记录
            if ((record.getState() & request.getFlagMask()) == 0) {
                // 记录类型错误
                errorMsg = StringDecryptor.decryptString(new byte[]{}, 145);
                new DnsResponse.Builder(chain, this)
                        .setRecord(record)
                        .setCode(-14)
                        .setFromCache(false)
                        .setMessage(errorMsg)
                        .build();
            } else {
                // 缓存记录有效
                String requestedMsg = StringDecryptor.decryptString(new byte[]{}, 222)
                        + request.getHost()
                        + StringDecoder.decode(new byte[]{}, 66)
                        + Arrays.toString(record.getIps());
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 133), requestedMsg);
                }
                // This is the only path that answers without going further down the chain; copying
                // the record state tells callers which record types the answer holds.
                return new DnsResponse.Builder(chain, this)
                        .setCode(10)
                        .setFromCache(true)
                        .setRecord(record)
                        .setState(record.getState())
                        .setMessage(requestedMsg)
                        .build();
            }
        }

        // Each of the three miss branches reaches this point, with errorMsg holding that branch's
        // reason.
        boolean logEnabled = HttpDnsLogger.selfLogEnabled;
        if (logEnabled) {
            HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 16), errorMsg);
        }
        // 没有前一个拦截器的结果，无法继续请求
        if (chain.getPreviousResponse() == null) {
            errorMsg = StringDecoder.decode(new byte[]{}, 52);
            if (logEnabled) {
                HttpDnsLogger.error(StringDecryptor.decryptString(new byte[]{}, 133), errorMsg);
            }
            return new DnsResponse.Builder(chain, this)
                    .setCode(-13)
                    .setMessage(errorMsg)
                    .build();
        } else {
            if (logEnabled) {
                // errorMsg is rebuilt only when logging is on, because it is used just for this
                // log line.
                errorMsg = StringDecoder.decode(new byte[]{}, 96) + chain.getPreviousResponse().getMessage() + StringDecryptor.decryptString(new byte[]{}, 214);
                HttpDnsLogger.warn(StringDecoder.decode(new byte[]{}, 183), errorMsg);
            }
            // The rest of the chain resolves the host, and its response is returned as is,
            // whatever its code.
            DnsResponse dnsResponse = chain.proceed();
            DnsRecord dnsRecord = dnsResponse.getRecord();
            // 成功后，需更新缓存状态
            if (dnsRecord != null && !dnsRecord.isInvalid() && !dnsRecord.isFailed()) {
                if (logEnabled) {
                    errorMsg = StringDecoder.decode(new byte[]{}, 121) + Arrays.toString(dnsRecord.getIps());
                    HttpDnsLogger.info(StringDecryptor.decryptString(new byte[]{}, 16), errorMsg);
                }
                // 更新缓存记录
                cacheManager.putRecord(request.getCacheKey(), dnsRecord);
            }
            return dnsResponse;
        }
    }
}
