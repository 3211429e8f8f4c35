/*
 * Symmetric string encryption and decryption: encrypt runs the plaintext's bytes through a Cipher
 * and returns the result as Base64 text, and decrypt undoes this by Base64-decoding first. Both
 * methods build the key through toSecretKey and the IV from the raw bytes of the iv string, so a
 * round trip needs the same iv and key strings on both sides.
 */
package com.vivo.httpdns.device;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>@Description: 加密解密 </p>
 */
public class CipherUtils {

    private static final String CIPHER_TRANSFORMATION = null;
    private static final String KEY_ALGORITHM = null;

    public static final String ENCODING = null;
    public static final String DEFAULT_KEY = null;
    public static final String DEFAULT_IV = null;

    public static String decrypt(String src, String iv, String sKey) throws Exception {
        // The source must be Base64 text; malformed input makes Base64.decode throw
        // IllegalArgumentException before any cipher work starts.
        byte[] toCryptBytes = Base64.decode(src, Base64.DEFAULT);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        SecretKey _sKey = toSecretKey(sKey);
        Cipher decryptCipher = Cipher.getInstance(app.codec.StringDecryptor.decryptString(new byte[]{}, 216));
        decryptCipher.init(Cipher.DECRYPT_MODE, _sKey, ivParameterSpec);
        byte[] decryptedText = decryptCipher.doFinal(toCryptBytes);
        // The plaintext is rebuilt with the platform default charset, the same one encrypt uses
        // when it calls getBytes.
        return new String(decryptedText);
    }

    public static String encrypt(String src, String iv, String sKey) throws Exception {
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        SecretKey _sKey = toSecretKey(sKey);
        Cipher cipher = Cipher.getInstance(app.codec.StringDecoder.decodeString(new byte[]{}, 184));
        cipher.init(Cipher.ENCRYPT_MODE, _sKey, ivParameterSpec);
        byte[] bytes = cipher.doFinal(src.getBytes());
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static SecretKey toSecretKey(String keyStr) throws NoSuchAlgorithmException {
        // The key bytes come from the string in the platform default charset, so their length must
        // fit the algorithm named here, or Cipher.init rejects the key.
        SecretKey key = new SecretKeySpec(keyStr.getBytes(), app.codec.StringDecoder.decodeString(new byte[]{}, 155));
        return key;
    }

}
