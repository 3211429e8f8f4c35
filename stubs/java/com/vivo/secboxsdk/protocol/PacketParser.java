// Stands in for the crypto-box SDK's packet parser; reads the layout CryptoPacket writes.
package com.vivo.secboxsdk.protocol;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

public class PacketParser {
    private CryptoHeader header;
    private byte[] payload;
    private byte[] iv;
    private byte[] key;
    private byte[] signature;
    private byte[] checksum;
    private byte[] trailer;

    // A short, cut or CRC-mismatched packet leaves the header and payload null
    public PacketParser(byte[] data) {
        try {
            ByteBuffer buf = ByteBuffer.wrap(data);
            int headerLength = buf.getShort() & 0xffff;
            long crcValue = buf.getLong();
            CRC32 crc = new CRC32();
            crc.update(data, 10, headerLength - 10);
            if (crc.getValue() != crcValue) {
                return;
            }
            buf.getShort();
            int flags = buf.get() & 0xff;
            int type = buf.getShort() & 0xffff;
            String name = new String(read(buf, buf.get() & 0xff), StandardCharsets.UTF_8);
            iv = read(buf, buf.get() & 0xff);
            key = read(buf, buf.getInt());
            signature = read(buf, buf.getInt());
            checksum = read(buf, buf.getInt());
            trailer = read(buf, buf.getInt());
            payload = read(buf, buf.remaining());
            header = new CryptoHeader(name, type, flags);
        } catch (RuntimeException e) {
            // malformed: header and payload stay null
        }
    }

    private static byte[] read(ByteBuffer buf, int length) {
        byte[] bytes = new byte[length];
        buf.get(bytes);
        return bytes;
    }

    public CryptoHeader getHeader() {
        return header;
    }

    public byte[] getPayload() {
        return payload;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] getKey() {
        return key;
    }

    public byte[] getSignature() {
        return signature;
    }

    public byte[] getChecksum() {
        return checksum;
    }

    public byte[] getTrailer() {
        return trailer;
    }
}
