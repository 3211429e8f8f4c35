// Stand-in for the vendor account/pay SDK's connection when the vendor app is too old or missing: it can't connect (3).
package com.vivo.unionsdk.plugin2;

import android.content.Context;

public class FallbackStrategy extends BasePluginClient {
    public FallbackStrategy(Context context, String appKey, int type, ClientListener listener) {
        super(context, appKey, type, listener);
    }

    @Override
    public void start() {
        if (clientListener != null) {
            clientListener.onConnectResult(3);
        }
    }
}
