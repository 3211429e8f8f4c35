/*
 * Fills seven string constants once, in the class's static initializer, by decoding byte arrays
 * with decodeBytes and one small key per array. Some decoded arrays are turned into strings that
 * are not kept.
 */
package ads.config;

public class ResourceKeys {
    public static final String KEY_0;
    public static final String KEY_1;
    public static final String KEY_2;
    public static final String KEY_3;
    public static final String KEY_4;
    public static final String KEY_5;
    public static final String KEY_6;

    // undoes the chained XOR, then applies the key to the first byte
    public static byte[] decodeBytes(byte[] bytes, Integer key) {
        // Works in place and hands back the same array.
        if (bytes.length == 0) return bytes;
        // Runs from the end toward the start so that each byte is combined with its still-encoded
        // predecessor. For example, {5, 6, 3} with key 1 becomes {5, 3, 5} after the loop (3^6,
        // then 6^5), and then {4, 3, 5} once the key is applied to the first byte.
        for (int index = bytes.length - 1; index > 0; index--) {
            bytes[index] = (byte) (bytes[index] ^ bytes[index - 1]);
        }
        // byteValue keeps only the low 8 bits of the key, so 159 acts as the byte -97.
        bytes[0] = (byte) (key.byteValue() ^ bytes[0]);
        return bytes;
    }

    static {
        byte[] key0Bytes = {};
        decodeBytes(key0Bytes, 0);
        KEY_0 = new String(key0Bytes);
        byte[] key1Bytes = {};
        decodeBytes(key1Bytes, 38);
        KEY_1 = new String(key1Bytes);
        byte[] key2Bytes = {};
        decodeBytes(key2Bytes, 159);
        KEY_2 = new String(key2Bytes);
        byte[] discardedBytes = {};
        decodeBytes(discardedBytes, 132);
        new String(discardedBytes);
        byte[] key3Bytes = {};
        Integer sharedKey = 112;
        decodeBytes(key3Bytes, sharedKey);
        KEY_3 = new String(key3Bytes);
        byte[] secondDiscardedBytes = {};
        decodeBytes(secondDiscardedBytes, sharedKey);
        new String(secondDiscardedBytes);
        byte[] key4Bytes = {};
        decodeBytes(key4Bytes, 46);
        KEY_4 = new String(key4Bytes);
        byte[] key5Bytes = {};
        decodeBytes(key5Bytes, 143);
        KEY_5 = new String(key5Bytes);
        byte[] key6Bytes = {};
        decodeBytes(key6Bytes, 84);
        KEY_6 = new String(key6Bytes);
        byte[] lastDiscardedBytes = {};
        decodeBytes(lastDiscardedBytes, 90);
        new String(lastDiscardedBytes);
    }
}
