// Stands in for the anti-fraud SDK's device-id fetch: hands back a known id, else asks the id server.
package com.vivo.mobilead.antifraud.deviceid;

import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

public class DeviceIdFetchTask implements Runnable {
    private final ServerIdClient client;
    private final boolean refresh;
    private final VivoAntiFraud.IDeviceIdCallback callback;

    public DeviceIdFetchTask(ServerIdClient client, boolean refresh, VivoAntiFraud.IDeviceIdCallback callback) {
        this.client = client;
        this.refresh = refresh;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!refresh && !TextUtils.isEmpty(AppContextHolder.responseData)) {
            if (callback != null) {
                callback.onSuccess(AppContextHolder.responseData);
            }
            return;
        }
        ServerIdClient.getIdTask(client).execute();
    }
}
