/*
 * Hex-encodes message digests of strings. digestHex and hashHex each hash the string's bytes with
 * an algorithm named by a codec call, but build the hex text differently: digestHex through
 * bytesToHex, byteToHex and the hexDigits table, hashHex with Integer.toHexString. md5 hands the
 * bytes to DigestUtil.
 */
package ads.config;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import java.security.MessageDigest;

public final class HexDigest {

    /**
     * Any failure is swallowed and the copy of the input is returned unhashed; a null input makes
     * new String throw before text is set, so null is returned.
     */
    public static String digestHex(String input) {
        String text = null;
        try {
            text = new String(input);
            MessageDigest digest = MessageDigest.getInstance(StringDecryptor.decrypt(new byte[]{}, 63));
            digest.update(text.getBytes());
            String result = bytesToHex(digest.digest());
            return result;
        } catch (Exception e) {
        }
        return text;
    }

    /**
     * Each byte adds two table entries, so an empty array yields an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++)
            buffer.append(byteToHex(bytes[i]));
        return buffer.toString();
    }

    public static String hashHex(String str) {
        byte[] bytes;
        try {
            byte[] param = new byte[5];
            param[0] = 72;
            param[1] = 70;
            param[2] = 104;
            param[3] = 116;
            param[4] = 10;
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(param, 81));
            bytes = digest.digest(str.getBytes());
        } catch (Exception e) {
            // Unlike digestHex, a failure here returns an empty string rather than the input.
            e.printStackTrace();
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        // Two hex digits per byte, keeping leading zeros
        for (byte b : bytes) {
            // Example: byte -1 gives 255 | 0xFFFFFF00 = 0xFFFFFFFF, "ffffffff", then "ff"; byte 10
            // gives "ffffff0a", then "0a".
            buffer.append(Integer.toHexString(b & 0xFF | 0xFFFFFF00).substring(6));
        }
        return buffer.toString();
    }

    public static String md5(String str) {
        return DigestUtil.digest(str.getBytes());
    }

    public static String byteToHex(byte value) {
        // Moves the signed byte into 0..255, so -1 becomes 255, giving high 15 and low 15 as
        // indexes into hexDigits.
        int i = value;
        if (i < 0)
            i += 256;
        int high = i / 16;
        int low = i % 16;
        return hexDigits[high] + hexDigits[low];
    }

    /**
     * Sixteen entries, indexed 0 to 15 by byteToHex, filled once at class initialisation.
     */
    public static final String hexDigits[] = {
            StringDecoder.decode(new byte[]{}, 74),
            StringDecryptor.decrypt(new byte[]{}, 30),
            StringDecryptor.decrypt(new byte[]{}, 231),
            StringDecoder.decode(new byte[]{}, 211),
            StringDecryptor.decrypt(new byte[]{}, 212),
            StringDecryptor.decrypt(new byte[]{}, 200),
            StringDecryptor.decrypt(new byte[]{}, 9),
            StringDecoder.decode(new byte[]{}, 29),
            StringDecryptor.decrypt(new byte[]{}, 248),
            StringDecoder.decode(new byte[]{}, 16),
            StringDecoder.decode(new byte[]{}, 117),
            StringDecryptor.decrypt(new byte[]{}, 253),
            StringDecoder.decode(new byte[]{}, 13),
            StringDecoder.decode(new byte[]{}, 181),
            StringDecryptor.decrypt(new byte[]{}, 115),
            StringDecoder.decode(new byte[]{}, 167)
    };

}
