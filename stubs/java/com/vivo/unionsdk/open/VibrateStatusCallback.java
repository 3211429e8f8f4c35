// Stand-in for the vendor account/pay SDK's vibration-permission callback.
package com.vivo.unionsdk.open;

public interface VibrateStatusCallback {
    void onReceivedVibrateStatus(int status);
}
