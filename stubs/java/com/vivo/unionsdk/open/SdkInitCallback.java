// Stand-in for the vendor account/pay SDK's init-finished callback.
package com.vivo.unionsdk.open;

public interface SdkInitCallback {
    void onInitFinished();
}
