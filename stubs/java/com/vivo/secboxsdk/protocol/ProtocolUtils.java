// Stands in for the crypto-box SDK's protocol helpers.
package com.vivo.secboxsdk.protocol;

public final class ProtocolUtils {

    private ProtocolUtils() {
    }

    // Big-endian two bytes as an unsigned value
    public static int toUnsignedShort(byte[] bytes) {
        return ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
    }
}
