/*
 * Encrypts and decrypts strings with a symmetric cipher whose key and IV are the same 16 bytes,
 * built by padKey from a caller-supplied key string. encryptString encrypts the text's bytes and
 * Base64-encodes them without line breaks; decryptString Base64-decodes and then decrypts.
 * Algorithm and transformation names come from codec calls. The byte methods return null on any
 * failure, while the string methods turn a failure into an empty string.
 */
package ads.config;

import android.text.TextUtils;
import android.util.Base64;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SymmetricCrypto {
    /**
     * 解密字符串
     *
     * @param str 传入加密字符串
     * @return 返回解密字符串
     */
    public static String decryptString(String str, String zs) {
        // Null or empty input returns "" without touching the cipher.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String AesKey = zs;
        String result = "";
        try {
            //转换字符及字节
            byte[] encrypted = Base64.decode(str.getBytes(), Base64.NO_WRAP);
            if (encrypted != null) {
                byte[] decryptedSrt = decryptBytes(encrypted, AesKey);
                if (decryptedSrt != null) {
                    //转换字符
                    result = new String(decryptedSrt);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }


    /**
     * Used by padKey and encryptBytes to turn strings into bytes; resolved once at class load, so
     * an unsupported name fails class initialisation.
     */
    public static Charset charset = Charset.forName(StringDecoder.decode(new byte[]{}, 179));

    static {
        StringDecryptor.decrypt(new byte[]{}, 180);
        StringDecryptor.decrypt(new byte[]{}, 171);
    }

    // Key and IV bytes: the first 16 bytes of the key, padded with '0'
    public static byte[] padKey(String k) {
        byte[] key = k.getBytes(charset);
        byte[] result = new byte[16];
        // Length counts encoded bytes: key "abc" gives 'a', 'b', 'c' followed by thirteen 48s, and
        // any key of 16 or more bytes uses only its first 16. A null key throws, and the caller's
        // catch turns that into null.
        for (int i = 0; i < 16; i++) {
            if (key.length > i) {
                result[i] = key[i];
            } else {
                result[i] = 48;
            }
        }
        return result;
    }

    /**
     * 加密字符串
     *
     * @param str 传入待加密的
     * @return 返回加密后字符串
     */
    public static String encryptString(String str, String zs) {
        String AesKey = zs;
        // A null from encryptBytes, for example after a cipher error or a null str, becomes an
        // empty string.
        byte[] encryptedBytes = encryptBytes(str, AesKey);
        //转换字符及字节
        return encryptedBytes != null ? new String(Base64.encode(encryptedBytes, Base64.NO_WRAP)) : "";
    }

    /**
     * 解密字节
     *
     * @param bytes 传入待解密
     * @return 返回解密后的字节
     */
    public static byte[] decryptBytes(byte[] bytes, String privateKey) {
        try {
            byte[] rawKey = padKey(privateKey);
            SecretKeySpec skeySpec = new SecretKeySpec(rawKey, StringDecryptor.decrypt(new byte[]{}, 192));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 90));
            // The IV is the key array itself, so both directions rebuild it from the key string
            // alone and no IV travels with the ciphertext.
            IvParameterSpec ivParameterSpec = new IvParameterSpec(rawKey);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
            // Any cipher exception, such as one from a wrong key or damaged data, is caught as
            // Throwable and yields null.
            return cipher.doFinal(bytes);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * 加密字节
     *
     * @param str 传入待加密的字符
     * @return 返回加密后的字节
     */
    public static byte[] encryptBytes(String str, String privateKey) {
        try {
            byte[] rawKey = padKey(privateKey);
            SecretKeySpec skeySpec = new SecretKeySpec(rawKey, StringDecoder.decode(new byte[]{}, 183));
            Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(new byte[]{}, 6));
            IvParameterSpec ivParameterSpec = new IvParameterSpec(rawKey);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
            // Plaintext is encoded with the same charset that padKey uses.
            return cipher.doFinal(str.getBytes(charset));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

}
