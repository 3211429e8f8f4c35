// Stands in for the vendor HTTP-DNS SDK's network-change listener hook.
package com.vivo.httpdns.network;

public interface NetworkChangeCallback {
    void onNetworkChanged();
}
