// Stand-in for the vendor account/pay SDK's request for the order of a purchase.
package com.vivo.sdkplugin.bean;

import java.util.HashMap;
import java.util.Map;

public class PayRequest {
    private Map<String, String> params = new HashMap<>();

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
