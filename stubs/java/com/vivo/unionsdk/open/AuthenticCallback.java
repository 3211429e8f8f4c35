// Stand-in for the vendor account/pay SDK's verification callback.
package com.vivo.unionsdk.open;

public interface AuthenticCallback {
    void verifyOk();

    void verifyFailed(int code);
}
