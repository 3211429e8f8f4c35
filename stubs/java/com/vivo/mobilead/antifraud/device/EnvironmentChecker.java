// Stands in for the anti-fraud SDK's emulator check over the build properties.
package com.vivo.mobilead.antifraud.device;

import android.os.Build;

public class EnvironmentChecker {

    public static boolean isEmulator() {
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT.toLowerCase();
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator") || fingerprint.contains("robolectric");
    }
}
