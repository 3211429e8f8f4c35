// Stands in for the vendor HTTP-DNS SDK's network-change handler: refreshes the network detail used in cache keys.
package com.vivo.httpdns.client;

import com.vivo.httpdns.device.NetworkState;

public class NetworkChangeCallback implements com.vivo.httpdns.network.NetworkChangeCallback {
    private final HttpDnsManager manager;

    public NetworkChangeCallback(HttpDnsManager.InitTask task) {
        this.manager = task.manager;
    }

    @Override
    public void onNetworkChanged() {
        NetworkState.refreshNetworkDetail(manager.getAppContext(), manager.getOptions().isNetworkAware());
    }
}
