// Stand-in for the vendor account/pay SDK's signed-in account as the built-in pay page needs it.
package com.vivo.unionsdk.n;

public class PayParams {
    private final String openId;
    private final String packageName;
    private final String token;

    public PayParams(String openId, String packageName, String token) {
        this.openId = openId;
        this.packageName = packageName;
        this.token = token;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getToken() {
        return token;
    }
}
