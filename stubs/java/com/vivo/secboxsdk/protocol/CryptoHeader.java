// Stands in for the crypto-box SDK's packet header (key name, type, flags).
package com.vivo.secboxsdk.protocol;

public class CryptoHeader {
    private final String name;
    private final int type;
    private final int flags;

    public CryptoHeader(String name, int type, int flags) {
        this.name = name;
        this.type = type;
        this.flags = flags;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getFlags() {
        return flags;
    }
}
