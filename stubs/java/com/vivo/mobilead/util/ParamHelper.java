// Stands in for the ad SDK's vendor-phone request parameter; the phone vendor's parameter source is not on this device.
package com.vivo.mobilead.util;

public class ParamHelper {
    private static final ParamHelper INSTANCE = new ParamHelper();

    public static ParamHelper getInstance() {
        return INSTANCE;
    }

    public String getParam(int type) {
        return "";
    }
}
