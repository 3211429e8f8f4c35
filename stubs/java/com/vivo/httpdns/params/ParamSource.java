// Stands in for the vendor HTTP-DNS SDK's request-parameter source (device params and per-provider signing).
package com.vivo.httpdns.params;

import com.vivo.httpdns.http.HttpRequest;

import java.util.Map;

public interface ParamSource {
    String getDeviceId();

    String getUuid();

    String getAppId();

    String getSdkVersion();

    Map<String, String> getCommonParams();

    Map<String, String> getDeviceParams();

    Map<String, String> buildParams(HttpRequest request);

    void putParam(Map<String, String> params, String key, String value);
}
