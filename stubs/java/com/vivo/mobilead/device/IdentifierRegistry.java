// Stands in for the ad SDK's binding to the phone vendor's identifier service; no such service is on this device.
package com.vivo.mobilead.device;

import android.content.Context;

public class IdentifierRegistry {

    public static void register(Context context, IdCallback callback) {
        callback.onFailure(new IllegalStateException("no identifier service"));
    }
}
