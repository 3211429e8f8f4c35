/*
 * Runs a config request against the current server, then keeps retrying through the chain while
 * the returned config asks for a server switch and the request reports another server. An
 * IOException from the first attempt, or any exception from a retry, is logged and swallowed. The
 * result is the last config obtained, which starts as the context's config.
 */
package com.vivo.httpdns.sync;

import com.vivo.httpdns.chain.Interceptor;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpDnsRequest;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.interceptor.BaseInterceptor;
import com.vivo.httpdns.log.HttpDnsLogger;

import java.io.IOException;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * 允许服务IP切换的拦截器
 */
public class ServerShiftInterceptor extends BaseInterceptor<Config> {

    private static final String TAG = null;

    public ServerShiftInterceptor() {
        super(StringDecoder.decode(new byte[]{}, 95));
    }

    @Override
    public Config intercept(Interceptor.Chain<Config> chain) {
        // 初始化
        String message;
        Config config = chain.getContext().getConfig();
        // The cast requires the context's request to be an HttpDnsRequest; a request of any other
        // type throws ClassCastException.
        HttpRequest request = (HttpDnsRequest) chain.getContext().getRequest();

        if (HttpDnsLogger.selfLogEnabled) {
            message = StringDecryptor.decryptString(new byte[]{}, 246) + request.getServerAddress();
            HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 32), message);
        }

        try {
            config = chain.proceed();
        } catch (IOException e) {
            if (HttpDnsLogger.selfLogEnabled) {
                message = StringDecoder.decode(new byte[]{}, 116) + request.getRequestSummary();
                HttpDnsLogger.errorWithThrowable(StringDecoder.decode(new byte[]{}, 126), message, e);
            }
        }

        // 开始切换服务
        while (config.shouldShiftServer() && request.hasNextServer()) {

            try {
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.info(StringDecryptor.decryptString(new byte[]{}, 185), StringDecryptor.decryptString(new byte[]{}, 107) + request.getServerAddress());
                }
                config = chain.proceed();
            } catch (Exception e) {
                if (HttpDnsLogger.selfLogEnabled) {
                    message = StringDecoder.decode(new byte[]{}, 247) + request.getRequestSummary();
                    HttpDnsLogger.errorWithThrowable(StringDecoder.decode(new byte[]{}, 254), message, e);
                }
            }
        }

        return config;
    }
}
