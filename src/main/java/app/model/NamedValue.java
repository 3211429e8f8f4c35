/*
 * Pairs a string key with an int value in public fields set by the constructor. toString prints
 * both values between labels taken from the codec classes.
 */
package app.model;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class NamedValue {
    public String key;
    public int value;

    public NamedValue(String key, int value) {
        super();
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return StringDecryptor.decryptString(new byte[] {}, 42) + key + '\'' +
                StringDecoder.decodeString(new byte[] {}, 98) + value +
                '}';
    }
}
