// Stands in for the ad SDK's identifier callback.
package com.vivo.mobilead.device;

public interface IdCallback {
    void onSuccess(String oaid);

    void onFailure(Exception e);
}
