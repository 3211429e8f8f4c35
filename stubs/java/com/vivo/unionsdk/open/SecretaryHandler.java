// Stand-in for the vendor account/pay SDK's assistant-entry callback.
package com.vivo.unionsdk.open;

public interface SecretaryHandler {
    void onSecretaryEnable(boolean enable, int reason);
}
