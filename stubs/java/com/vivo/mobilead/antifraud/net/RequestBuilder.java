// Stands in for the anti-fraud SDK's request builder: the id server's address and the app's key pair.
package com.vivo.mobilead.antifraud.net;

import com.vivo.mobilead.antifraud.deviceid.ServerIdClient;

public class RequestBuilder {
    private final String url;
    private final String appKey;
    private final String appSecret;

    private RequestBuilder(String url, String appKey, String appSecret) {
        this.url = url;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    // the domain is the task's app key; the server's base address is hidden in the app
    public static RequestBuilder build(String domain, String appKey, String appSecret) {
        return new RequestBuilder(ServerIdClient.buildUrl("", domain, true), appKey, appSecret);
    }

    public String getUrl() {
        return url;
    }

    public String getAppKey() {
        return appKey;
    }
}
