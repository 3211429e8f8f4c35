// Stands in for the ad SDK's web-page light-components callback.
package com.vivo.mobilead.unified.base.callback;

public interface LightComponentsListener {
    void onAction(String action, String data);
}
