// Stand-in for the vendor account/pay SDK's sign-in callback.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String openId, String userName, String authToken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
