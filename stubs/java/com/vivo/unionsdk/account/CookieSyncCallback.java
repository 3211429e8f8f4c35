// Stand-in for the vendor account/pay SDK's cookie-sync callback.
package com.vivo.unionsdk.account;

public interface CookieSyncCallback {
    void onComplete();
}
