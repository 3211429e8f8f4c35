// Stands in for the ad SDK's session ids.
package com.vivo.mobilead.util;

import java.util.UUID;

public class DeviceInfoUtils {

    public static String newSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
