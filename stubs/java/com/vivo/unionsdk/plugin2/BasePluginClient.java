// Stand-in for the vendor account/pay SDK's connection to the vendor's app.
package com.vivo.unionsdk.plugin2;

import android.content.Context;

public abstract class BasePluginClient {
    /** The connection's outcome: 0 connected, other values failed. */
    public interface ClientListener {
        void onConnectResult(int state);
    }

    protected final Context context;
    protected final String appKey;
    protected final int pluginId;
    protected int clientType;
    protected ClientListener clientListener;

    public BasePluginClient(Context context, String appKey, int pluginId, ClientListener listener) {
        this.context = context;
        this.appKey = appKey;
        this.pluginId = pluginId;
        this.clientListener = listener;
    }

    public abstract void start();

    public void release() {
        clientListener = null;
    }
}
