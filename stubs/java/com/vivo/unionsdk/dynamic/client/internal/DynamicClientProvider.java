// Stand-in for the vendor account/pay SDK's plugin provider: no downloaded plugin client is loaded here.
package com.vivo.unionsdk.dynamic.client.internal;

public class DynamicClientProvider {
    private static final DynamicClientProvider INSTANCE = new DynamicClientProvider();

    public static DynamicClientProvider getInstance() {
        return INSTANCE;
    }

    public boolean isDynamic() {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }

    public String getVersion() {
        return "";
    }
}
