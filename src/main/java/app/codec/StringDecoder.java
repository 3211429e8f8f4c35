package app.codec;

import java.nio.charset.StandardCharsets;

/**
 * The one decoder behind every hidden-string call in the app. It decodes nothing: each form
 * gives the bytes back as text (ISO-8859-1, so an empty array gives "") and ignores the key.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] bytes, int key) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.ISO_8859_1);
    }

    public static String decodeString(byte[] bytes, int key) {
        return decode(bytes, key);
    }

    public static String decryptString(byte[] bytes, int key) {
        return decode(bytes, key);
    }

    public static String decrypt(byte[] bytes, int key) {
        return decode(bytes, key);
    }

    public static String decodeReverse(byte[] bytes, int key) {
        return decode(bytes, key);
    }
}
