package com.vivo.secboxsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.vivo.secboxsdk.protocol.CryptoPacket;
import com.vivo.secboxsdk.protocol.PacketParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SecBoxCipherTest {
    private final SecBoxCipher cipher = SecBoxCipher.getInstance();

    private int decryptError(byte[] packet, byte[] key) {
        try {
            cipher.decryptBytes(packet, key);
            fail("decrypted");
            return 0;
        } catch (SecBoxCipherException e) {
            return e.getErrorCode();
        }
    }

    @Test
    public void envelopeRoundTrip() throws Exception {
        byte[] key = cipher.generateKey();
        byte[] plain = "secret text".getBytes(StandardCharsets.UTF_8);
        byte[] packet = cipher.encryptBytes(plain, key);
        // version 500 at bytes 10..11, a fresh random IV each time
        assertEquals(500, ((packet[10] & 0xff) << 8) | (packet[11] & 0xff));
        PacketParser parsed = new PacketParser(packet);
        assertFalse(Arrays.equals(parsed.getIv(), new PacketParser(cipher.encryptBytes(plain, key)).getIv()));
        // the key name is a hidden (empty) string, which decryption refuses
        assertEquals(-20, decryptError(packet, key));
        // the same envelope under a non-empty key name opens again
        byte[] named = new CryptoPacket("k", 1, 19, parsed.getPayload(), parsed.getIv(), parsed.getKey()).toBytes();
        assertArrayEquals(plain, cipher.decryptBytes(named, key));
    }

    @Test
    public void malformedPacketsAreRefused() throws Exception {
        byte[] key = cipher.generateKey();
        byte[] named = new CryptoPacket("k", 1, 19, new byte[16], new byte[16], key).toBytes();
        assertEquals(-1, decryptError(new byte[0], key));
        assertEquals(-20, decryptError(new byte[8], key));
        byte[] version = named.clone();
        version[11]++;
        assertEquals(-21, decryptError(version, key));
        byte[] corrupt = named.clone();
        corrupt[corrupt.length - 17]++;
        assertEquals(-20, decryptError(corrupt, key));
    }
}
