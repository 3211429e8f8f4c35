// Stands in for the ad SDK's broadcast-message listener.
package com.vivo.mobilead.util.intent;

public interface IntentListener {
    void onMessage(BroadcastMessage message);
}
