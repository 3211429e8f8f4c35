// Stand-in for the vendor account/pay SDK's device-id (MIIT) helper: this build is not the outward (overseas) one.
package com.vivo.unionsdk.utils;

public class MiitHelper {
    public static boolean isOutward() {
        return false;
    }
}
