// Stand-in for the vendor account/pay SDK's verification request.
package com.vivo.sdkplugin.request;

import java.util.HashMap;
import java.util.Map;

public class ParamsRequest {
    private Map<String, String> params = new HashMap<>();

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
