/*
 * Decides whether a request may go ahead under the current config. Each check applies only to
 * RetryableRequest instances with one specific provider value, and every other request passes.
 */
package com.vivo.httpdns.device;

import androidx.annotation.NonNull;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.http.RetryableRequest;

import java.util.Map;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

/**
 * 校验请求的Https配置及参数
 * @Full_classname com.vivo.httpdns.device.RequestChecker
 */
public class RequestChecker {

    private static final String FIELD_A = null;

    public static boolean checkHttps(@NonNull HttpRequest request, @NonNull Config config) {
        // With provider 3 the outcome follows config.isHttps(). A RetryableRequest with provider 1
        // falls through to true.
        if (request instanceof RetryableRequest && config.getProvider() == 3) {
            return config.isHttps();
        }
        return true;
    }

    public static boolean checkParams(@NonNull HttpRequest request, Map<String, String> params, @NonNull Config config) {
        if (request instanceof RetryableRequest && config.getProvider() == 1) {
            // Provider 1 requires all four keys to be present. A null map fails, while a key that
            // is present passes whatever its value, even null.
            if (params == null || !params.containsKey(StringDecoder.decode(new byte[]{}, 195)) || !params.containsKey(StringDecryptor.decryptString(new byte[]{}, 90))
                    || !params.containsKey(StringDecryptor.decryptString(new byte[]{}, 240)) || !params.containsKey(StringDecryptor.decryptString(new byte[]{}, 145))) {
                return false;
            }
        }
        return true;
    }
}
