/*
 * Hashes a string with a MessageDigest and returns the digest as lowercase hexadecimal text, two
 * characters per digest byte.
 */
package com.vivo.mobilead.net;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.codec.StringDecryptor;

public class HashUtils {

    public static final String toHexDigest(String input) throws NoSuchAlgorithmException {
        char[] hexArray = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            // getBytes() with no argument uses the platform default charset, so non-ASCII input
            // can hash differently on devices with different defaults.
            byte[] inputBytes = input.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecryptor.decryptString(new byte[]{88, 66, 103, 116, 10}, 17));
            messageDigest.update(inputBytes);
            byte[] resultBytes = messageDigest.digest();

            char[] hexChars = new char[resultBytes.length * 2];
            int index = 0;
            for (byte b : resultBytes) {
                // Masking with 0xFF undoes sign extension; for byte -1, v is 255, giving 'F' then
                // 'F', which toLowerCase turns into "ff".
                int v = b & 0xFF;
                hexChars[index++] = hexArray[v >>> 4 & 0xf];
                hexChars[index++] = hexArray[v & 0xf];
            }
            return new String(hexChars).toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }
}
