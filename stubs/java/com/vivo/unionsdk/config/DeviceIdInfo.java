// Stand-in for the vendor account/pay SDK's full device ids (OAID, VAID and device id).
package com.vivo.unionsdk.config;

import com.vivo.unionsdk.open.IdInfo;

public class DeviceIdInfo implements IdInfo {
    private final String oaid;
    private final String vaid;
    private final String deviceId;

    public DeviceIdInfo(String oaid, String vaid, String deviceId) {
        this.oaid = oaid;
        this.vaid = vaid;
        this.deviceId = deviceId;
    }

    public String getOaid() {
        return oaid;
    }

    @Override
    public String getVaid() {
        return vaid;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
