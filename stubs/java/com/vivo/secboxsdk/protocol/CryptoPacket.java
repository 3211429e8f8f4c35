// Stands in for the crypto-box SDK's packet: a header (length, CRC32, version 500, fields) followed by the cipher text.
package com.vivo.secboxsdk.protocol;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * Layout, big-endian: short header length, long CRC32 of header bytes 10..end, short version, byte flags,
 * short type, byte+name, byte+iv, int+wrapped key, int+signature, int+checksum, int+trailer; then the payload.
 */
public class CryptoPacket {
    public static final int VERSION = 500;

    private final String name;
    private final int type;
    private final int flags;
    private final byte[] payload;
    private final byte[] iv;
    private final byte[] key;
    private byte[] signature = new byte[0];
    private byte[] checksum = new byte[0];
    private byte[] trailer = new byte[0];

    public CryptoPacket(String name, int type, int flags, byte[] payload, byte[] iv, byte[] key) {
        this.name = name;
        this.type = type;
        this.flags = flags;
        this.payload = payload;
        this.iv = iv;
        this.key = key;
    }

    public byte[] getPayload() {
        return payload;
    }

    public byte[] getIv() {
        return iv;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public void setChecksum(byte[] checksum) {
        this.checksum = checksum;
    }

    public void setTrailer(byte[] trailer) {
        this.trailer = trailer;
    }

    public byte[] toBytes() {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        int headerLength = 16 + nameBytes.length + 1 + iv.length + 4 + key.length
                + 4 + signature.length + 4 + checksum.length + 4 + trailer.length;
        ByteBuffer buf = ByteBuffer.allocate(headerLength + payload.length);
        buf.putShort((short) headerLength);
        buf.putLong(0L);
        buf.putShort((short) VERSION);
        buf.put((byte) flags);
        buf.putShort((short) type);
        buf.put((byte) nameBytes.length).put(nameBytes);
        buf.put((byte) iv.length).put(iv);
        buf.putInt(key.length).put(key);
        buf.putInt(signature.length).put(signature);
        buf.putInt(checksum.length).put(checksum);
        buf.putInt(trailer.length).put(trailer);
        buf.put(payload);
        CRC32 crc = new CRC32();
        crc.update(buf.array(), 10, headerLength - 10);
        buf.putLong(2, crc.getValue());
        return buf.array();
    }
}
