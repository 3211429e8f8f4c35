// Stands in for the device-fingerprint SDK; its native decoder is not in the tree, so a stored value comes back as stored.
package com.vivo.mobilead.antifraud.dfp;

public class SMSDK {

    public static String xx6(String value, String key) {
        return value;
    }
}
