/*
 * Encrypts and decrypts byte payloads in a packet format, with string, map, form and JSON helpers
 * built around it. Encryption draws a fresh 16-byte IV, AES-encrypts the data and RSA-encrypts the
 * AES key through SecBoxNative, then serializes everything as a CryptoPacket. Decryption checks
 * the length and a version field, parses the buffer with PacketParser, and AES-decrypts the
 * payload with the caller's key and the packet's IV. Text results use URL-safe, unpadded Base64.
 * Most public methods log a SecBoxCipherException and rethrow it, and wrap any other Throwable
 * with its cause.
 */
package com.vivo.secboxsdk;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.secboxsdk.jni.SecBoxNative;
import com.vivo.secboxsdk.protocol.CryptoHeader;
import com.vivo.secboxsdk.protocol.CryptoPacket;
import com.vivo.secboxsdk.protocol.PacketParser;
import com.vivo.secboxsdk.protocol.ProtocolUtils;
import com.vivo.secboxsdk.util.FileDigest;
import com.vivo.secboxsdk.util.Logger;
import com.vivo.secboxsdk.util.UrlCodec;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SecBox 加密解密主类
 * 
 * 提供加密、解密、编码、解码等功能。
 */
public class SecBoxCipher {
    /**
     * The one shared instance, created on first use; the class has no instance fields, so it
     * carries no per-call state.
     */
    private static SecBoxCipher instance;

    /**
     * 获取单例实例
     * 
     * @return SecBoxCipher 实例
     */
    public static SecBoxCipher getInstance() {
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (SecBoxCipher.class) {
                if (instance == null) {
                    instance = new SecBoxCipher();
                }
            }
        }
        return instance;
    }

    /**
     * 将字节数组转换为字符串
     * 
     * @param bytes 字节数组
     * @return 转换后的字符串
     * @throws SecBoxCipherException 转换异常
     */
    private String toHexString(byte[] bytes) throws SecBoxCipherException {
        // Empty input, as FileDigest.isEmptyBytes judges it, is rejected with code -1 before any
        // digest is computed.
        if (FileDigest.isEmptyBytes(bytes)) {
            throw new SecBoxCipherException(StringDecryptor.decode(new byte[]{}, 141), -1);
        }

        // The digest string is whatever FileDigest.computeDigest returns; this class does no
        // formatting of its own.
        return FileDigest.computeDigest(bytes);
    }

    /**
     * 将字节数组转换为字符串
     * 
     * @param data 字节数组
     * @return 转换后的字符串
     * @throws SecBoxCipherException 转换异常
     */
    public String computeDigest(byte[] data) throws SecBoxCipherException {
        // Adds logging around toHexString: the -1 empty-input error is logged and rethrown
        // unchanged, and any other failure is logged and wrapped with code -1000, keeping the
        // original cause.
        try {
            return this.toHexString(data);
        } catch (SecBoxCipherException e) {
            String errMsg = StringDecoder.decode(new byte[]{}, 184) + e.getMessage();
            Logger.logError(StringDecryptor.decode(new byte[]{}, 102), errMsg);
            throw e;
        } catch (Throwable e) {
            String errMsg = StringDecoder.decode(new byte[]{}, 139) + e.getMessage();
            Logger.logError(StringDecoder.decode(new byte[]{}, 6), errMsg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * Base64 编码
     * 
     * @param data 字节数组
     * @return Base64 编码后的字符串
     * @throws SecBoxCipherException 编码异常
     */
    public String base64Encode(byte[] data) throws SecBoxCipherException {
        try {
            if (FileDigest.isEmptyBytes(data)) {
                throw new SecBoxCipherException(StringDecryptor.decode(new byte[]{}, 206), -1);
            }

            // URL_SAFE uses '-' and '_' in place of '+' and '/', NO_WRAP leaves out line breaks,
            // and NO_PADDING drops trailing '='. For example, 16 bytes encode to 22 characters
            // instead of 24.
            String result = Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            return result;
        } catch (SecBoxCipherException e) {
            String errMsg = StringDecoder.decode(new byte[]{}, 169) + e.getMessage();
            Logger.logError(StringDecoder.decode(new byte[]{}, 175), errMsg);
            throw e;
        } catch (Throwable e) {
            String errMsg = StringDecryptor.decode(new byte[]{}, 5) + e.getMessage();
            Logger.logError(StringDecryptor.decode(new byte[]{}, 189), errMsg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * Base64 解码
     * 
     * @param base64String Base64 字符串
     * @return 解码后的字节数组
     * @throws SecBoxCipherException 解码异常
     */
    public byte[] base64Decode(String base64String) throws SecBoxCipherException {
        try {
            if (FileDigest.isEmptyString(base64String)) {
                throw new SecBoxCipherException(StringDecryptor.decode(new byte[]{}, 214), -1);
            }
            // Decodes with the URL-safe alphabet, so it accepts the output of base64Encode.
            // Malformed text makes Base64.decode throw IllegalArgumentException, which the generic
            // branch below handles.
            byte[] result = Base64.decode(base64String, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);

            return result;
        } catch (SecBoxCipherException e) {
            String errMsg = StringDecryptor.decode(new byte[]{}, 111) + e.getMessage();
            Logger.logError(StringDecryptor.decode(new byte[]{}, 206), errMsg);
            throw e;
        } catch (Throwable e) {
            // Unlike the other methods, a generic failure here maps to code -17 and a fixed
            // message, and the original exception is not attached as the cause.
            String errMsg = StringDecoder.decode(new byte[]{}, 228) + e.getMessage();
            Logger.logError(StringDecryptor.decode(new byte[]{}, 150), errMsg);
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 130), -17);
        }
    }

    /**
     * 获取加密解密库版本
     * 
     * @return 版本号字符串
     */
    public static String getVersion() {
        return StringDecoder.decode(new byte[]{}, 207);
    }

    /**
     * 获取加密解密库版本号
     * 
     * @return 版本号
     */
    public static int getVersionCode() {
        // Fixed numeric code, separate from the string that getVersion returns.
        return 1;
    }

    /**
     * 生成随机密钥
     * 
     * @return 生成的密钥字节数组
     * @throws SecBoxCipherException 生成异常
     */
    public byte[] generateKey() throws SecBoxCipherException {
        // 16 random bytes make a 128-bit key, the same length buildPacket uses for each IV.
        return this.generateRandomBytes(16);
    }

    /**
     * 生成指定长度的随机字节数组
     * 
     * @param numBytes 字节数组长度
     * @return 随机字节数组
     * @throws SecBoxCipherException 生成异常
     */
    public byte[] generateRandomBytes(int numBytes) throws SecBoxCipherException {
        // Zero or negative lengths fail with code -2, and the requested count is appended to the
        // message. For example, -5 gives the decoded prefix followed by "-5".
        if (numBytes <= 0) {
            throw new SecBoxCipherException(
                    StringDecoder.decode(new byte[]{}, 124).concat(String.valueOf(numBytes)), -2);
        }
        // A new SecureRandom is made on each call and seeds itself, so callers never need to
        // supply a seed.
        SecureRandom random = new SecureRandom();
        byte[] result = new byte[numBytes];
        random.nextBytes(result);
        return result;
    }

    /**
     * 构建加密数据包
     * 
     * @param plainBytes 明文字节数组
     * @param key 密钥
     * @return 加密后的数据包
     * @throws SecBoxCipherException 构建异常
     */
    private byte[] buildPacket(byte[] plainBytes, byte[] key) throws SecBoxCipherException {
        // A fresh IV for every packet means the same plaintext under the same key gives different
        // ciphertext each time. The IV travels inside the packet, so decryptPacket can recover it
        // through parser.getIv().
        byte[] generatedIv = this.generateRandomBytes(16);
        byte[] encrypted = SecBoxNative.aesEncrypt(plainBytes, key, generatedIv);
        // Only the AES key is passed here, and no RSA key comes from this class. The wrapped key
        // goes into the packet beside the ciphertext.
        byte[] encryptedKey = SecBoxNative.rsaEncrypt(key);
        // The argument order matches the rebuild in decryptPacket: name, type, flags, payload, IV,
        // key. Here the type is 1 and the flags are 19.
        CryptoPacket packet = new CryptoPacket(
                StringDecoder.decode(new byte[]{}, 67), 1, 19, encrypted, generatedIv,
                encryptedKey);
        return packet.toBytes();
    }

    /**
     * 加密字节数组
     * 
     * @param plainBytes 明文字节数组
     * @param key 密钥
     * @return 加密后的数据包
     * @throws SecBoxCipherException 加密异常
     */
    public byte[] encryptBytes(byte[] plainBytes, byte[] key) throws SecBoxCipherException {
        // This check runs outside the try, so the -1 error is thrown without the logging done by
        // the handlers below.
        if (FileDigest.isEmptyBytes(plainBytes) || FileDigest.isEmptyBytes(key)) {
            throw new SecBoxCipherException(StringDecryptor.decode(new byte[]{}, 149), -1);
        }

        // Native or packet-building failures that are not SecBoxCipherException become code -1000,
        // with the cause kept for diagnosis.
        try {
            return this.buildPacket(plainBytes, key);
        } catch (SecBoxCipherException e) {
            String errMsg = StringDecoder.decode(new byte[]{}, 30) + e.getMessage();
            Logger.logError(StringDecoder.decode(new byte[]{}, 225), errMsg);
            throw e;
        } catch (Throwable e) {
            String errMsg = StringDecoder.decode(new byte[]{}, 118) + e.getMessage();
            Logger.logError(StringDecoder.decode(new byte[]{}, 163), errMsg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * 规范化链接（将 Map 参数编码后整体加密）
     * 
     * @param params 参数 Map
     * @param key 密钥
     * @return 加密后的 Map
     * @throws SecBoxCipherException 规范化异常
     */
    private Map<String, String> normalizeLink(Map<String, String> params, byte[] key) throws SecBoxCipherException {
        // A null or empty map fails with code -19 before any encoding work starts.
        if (params == null || params.size() == 0) {
            throw new SecBoxCipherException(
                    StringDecryptor.decode(new byte[]{}, 10), -19);
        }

        try {
            // UrlCodec flattens the map into one query string. That string is turned into bytes
            // with a charset name decoded at run time, and an unknown charset leads to the -26
            // branch.
            String queryString = UrlCodec.encodeQuery(params);
            byte[] inputBytes = queryString.getBytes(StringDecoder.decode(new byte[]{}, 64));

            // encryptBytes logs its own failures before rethrowing, so one error is logged there
            // and again by the SecBoxCipherException branch here.
            byte[] encryptedBytes = this.encryptBytes(inputBytes, key);
            // A null or empty packet makes this method return null instead of throwing;
            // encryptToJson checks for that null.
            if (encryptedBytes != null && encryptedBytes.length != 0) {
                // The result always holds a single entry: a fixed, decoded key mapped to the
                // Base64 text of the whole encrypted packet.
                Map<String, String> result = new HashMap<String, String>();
                String base64Encoded = Base64.encodeToString(encryptedBytes,
                        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                result.put(StringDecryptor.decode(new byte[]{}, 75), base64Encoded);
                return result;
            }
            return null;
        } catch (UnsupportedEncodingException e) {
            String errMsg = StringDecoder.decode(new byte[]{}, 71) + e.getMessage();
            Logger.logError(StringDecryptor.decode(new byte[]{}, 231), errMsg);
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e) {
            String errMsg = StringDecryptor.decode(new byte[]{}, 132) + e.getMessage();
            Logger.logError(StringDecoder.decode(new byte[]{}, 42), errMsg);
            throw e;
        } catch (Throwable e) {
            String errMsg = StringDecryptor.decode(new byte[]{}, 222) + e.getMessage();
            Logger.logError(StringDecryptor.decode(new byte[]{}, 9), errMsg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * 构建规范化链接（用于字符串输入）
     * 
     * @param input 输入字符串
     * @param key 密钥
     * @return 加密后的 Map
     * @throws SecBoxCipherException 规范化异常
     */
    private Map<String, String> normalizeLinkWithInput(String input, byte[] key) throws SecBoxCipherException {
        // TextUtils.isEmpty treats both null and "" as empty, and either one fails with code -19.
        if (TextUtils.isEmpty(input)) {
            throw new SecBoxCipherException(
                    StringDecoder.decode(new byte[]{}, 215), -19);
        }

        try {
            // The whole string is encrypted as it stands, with no query parsing, unlike
            // normalizeLink and normalizeFormLink.
            byte[] inputBytes = input.getBytes(StringDecryptor.decode(new byte[]{}, 10));
            byte[] encryptedBytes = this.encryptBytes(inputBytes, key);
            if (encryptedBytes != null && encryptedBytes.length != 0) {
                Map<String, String> result = new HashMap<String, String>();
                String base64Encoded = Base64.encodeToString(encryptedBytes,
                        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                result.put(StringDecoder.decode(new byte[]{}, 121), base64Encoded);
                return result;
            }
            return null;
        } catch (UnsupportedEncodingException e) {
            String errMsg = StringDecryptor.decode(new byte[]{}, 69) + e.getMessage();
            Logger.logError(StringDecoder.decode(new byte[]{}, 170), errMsg);
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e) {
            String errMsg = StringDecoder.decode(new byte[]{}, 201) + e.getMessage();
            Logger.logError(StringDecoder.decode(new byte[]{}, 58), errMsg);
            throw e;
        } catch (Throwable e) {
            String errMsg = StringDecryptor.decode(new byte[]{}, 121) + e.getMessage();
            Logger.logError(StringDecoder.decode(new byte[]{}, 250), errMsg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * 规范化表单链接
     * 
     * @param input 输入字符串（包含 URL 和查询参数）
     * @param key 密钥
     * @return 加密后的表单链接
     * @throws SecBoxCipherException 规范化异常
     */
    private String normalizeFormLink(String input, byte[] key) throws SecBoxCipherException {
        // Null or empty input fails here with code -1, while the later structural checks use -19.
        if (TextUtils.isEmpty(input)) {
            throw new SecBoxCipherException(
                    StringDecoder.decode(new byte[]{}, 58), -1);
        }

        String urlPart = null;
        // The split uses a limit of 2, so only the first match divides the input, and everything
        // before it becomes urlPart. If the marker is missing, urlPart stays null.
        if (!TextUtils.isEmpty(input) && input.contains(StringDecoder.decode(new byte[]{}, 156))) {
            String[] tempArray = input.split(
                    StringDecryptor.decode(new byte[]{}, 187), 2);
            urlPart = tempArray[0];
        }

        // Covers both a missing marker and input that starts with the separator, where the first
        // piece is "". Both cases fail with code -19.
        if (TextUtils.isEmpty(urlPart)) {
            throw new SecBoxCipherException(
                    StringDecryptor.decode(new byte[]{}, 116), -19);
        }

        // The full input, not only the part after the separator, is handed to UrlCodec.parseQuery.
        // If no parameters come out, the call fails with code -19.
        Map<String, String> convertedMap = UrlCodec.parseQuery(input);
        if (convertedMap == null || convertedMap.size() == 0) {
            throw new SecBoxCipherException(
                    StringDecryptor.decode(new byte[]{}, 91), -19);
        }

        try {
            // The parsed map is encoded again into a query string before encryption, so the
            // encrypted text is UrlCodec's form of the parameters, not the raw input.
            String queryString = UrlCodec.encodeQuery(convertedMap);
            byte[] inputBytes = queryString.getBytes(StringDecryptor.decode(new byte[]{}, 230));
            byte[] encryptedBytes = this.encryptBytes(inputBytes, key);
            if (encryptedBytes != null && encryptedBytes.length != 0) {
                String base64Encoded = Base64.encodeToString(encryptedBytes,
                        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                // The decoded format pattern receives urlPart first and the Base64 packet second.
                // An empty packet returns "" instead.
                return String.format(StringDecoder.decode(new byte[]{}, 123), urlPart, base64Encoded);
            }
            return "";
        } catch (UnsupportedEncodingException e) {
            String errMsg = StringDecryptor.decode(new byte[]{}, 172) + e.getMessage();
            Logger.logError(StringDecryptor.decode(new byte[]{}, 22), errMsg);
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e) {
            String errMsg = StringDecoder.decode(new byte[]{}, 57) + e.getMessage();
            Logger.logError(StringDecryptor.decode(new byte[]{}, 88), errMsg);
            throw e;
        } catch (Throwable e) {
            String errMsg = StringDecryptor.decode(new byte[]{}, 146) + e.getMessage();
            Logger.logError(StringDecryptor.decode(new byte[]{}, 4), errMsg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * Map 转 JSON 字符串
     * 
     * @param map 输入 Map
     * @param sort 是否排序
     * @return JSON 字符串
     */
    private String mapToJson(Map<String, String> map, boolean sort) {
        try {
            // Without sorting, keys follow the map's own iteration order. With sorting,
            // String.compareTo puts uppercase before lowercase, so "b", "a", "C" become "C", "a",
            // "b".
            List<String> keyList = new ArrayList<String>(map.keySet());
            if (sort) {
                Collections.sort(keyList);
            }
            JSONObject json = new JSONObject();
            for (int i = 0; i < keyList.size(); i++) {
                String key = keyList.get(i);
                String value = map.get(key);
                json.put(key, value);
            }
            return json.toString();
        } catch (JSONException e) {
            String errMsg = StringDecryptor.decode(new byte[]{}, 241) + e.getMessage();
            Logger.logErrorWithCause(StringDecoder.decode(new byte[]{}, 48), errMsg, e);
            return "";
        }
    }

    /**
     * 使用指定密钥加密字符串为 JSON 格式
     * 
     * @param str 要加密的字符串
     * @param secretKey 密钥
     * @return 加密后的 JSON 字符串
     * @throws SecBoxCipherException 加密异常
     */
    public String encryptToJson(String str, byte[] secretKey) throws SecBoxCipherException {
        // The transit map holds only one entry, so passing false for sort has no effect on the
        // output. A null map is logged and null is returned.
        Map<String, String> transitMap = this.normalizeLinkWithInput(str, secretKey);
        if (transitMap != null) {
            return this.mapToJson(transitMap, false);
        } else {
            Logger.logError(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 82));
            return null;
        }
    }

    /**
     * 构建加密表单
     * 
     * @param input 输入字符串
     * @param key 密钥
     * @return 加密后的表单字符串
     * @throws SecBoxCipherException 构建异常
     */
    public String buildEncryptedForm(String input, byte[] key) throws SecBoxCipherException {
        // All validation and failure codes come from normalizeFormLink.
        return this.normalizeFormLink(input, key);
    }

    /**
     * 加密 Map
     * 
     * @param inputMap 输入 Map
     * @param publicKey 密钥
     * @return 加密后的 Map
     * @throws SecBoxCipherException 加密异常
     */
    public Map<String, String> encryptMap(Map<String, String> inputMap, byte[] publicKey)
            throws SecBoxCipherException {
        // The result is a one-entry map whose value is the Base64 packet, not the original
        // parameters encrypted one by one.
        return this.normalizeLink(inputMap, publicKey);
    }

    /**
     * 加密 Map 为字节数组
     * 
     * @param inputMap 输入 Map
     * @param publicKey 密钥
     * @return 加密后的字节数组
     * @throws SecBoxCipherException 加密异常
     */
    public byte[] encryptMapToBytes(Map<String, String> inputMap, byte[] publicKey)
            throws SecBoxCipherException {
        // Repeats the check in normalizeLink so that this method throws -19 itself, before its own
        // logging handlers are reached.
        if (inputMap == null || inputMap.size() == 0) {
            throw new SecBoxCipherException(
                    StringDecryptor.decode(new byte[]{}, 237), -19);
        }

        try {
            Map<String, String> transitMap = this.encryptMap(inputMap, publicKey);
            // A non-null transit map has one entry, so the loop runs once and takes the last-entry
            // branch: key, decoded separator, value. If there are more entries, each one but the
            // last is followed by a second decoded separator.
            List<String> keyList = new ArrayList<String>(transitMap.keySet());
            StringBuilder resultBuilder = new StringBuilder();

            for (int i = 0; i < keyList.size(); i++) {
                String key = keyList.get(i);
                String value = transitMap.get(key);
                if (i == keyList.size() - 1) {
                    resultBuilder.append(key)
                            .append(StringDecoder.decode(new byte[]{}, 222))
                            .append(value);
                } else {
                    resultBuilder.append(key)
                            .append(StringDecryptor.decode(new byte[]{}, 12))
                            .append(value)
                            .append(StringDecryptor.decode(new byte[]{}, 95));
                }
            }
            // getBytes() with no argument uses the platform default charset.
            return resultBuilder.toString().getBytes();
        } catch (SecBoxCipherException e) {
            String errMsg = StringDecoder.decode(new byte[]{}, 206) + e.getMessage();
            Logger.logError(StringDecryptor.decode(new byte[]{}, 32), errMsg);
            throw e;
        } catch (Throwable e) {
            String errMsg = StringDecryptor.decode(new byte[]{}, 203) + e.getMessage();
            Logger.logError(StringDecryptor.decode(new byte[]{}, 223), errMsg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * 使用指定密钥加密字符串
     * 
     * @param plainText 明文字符串
     * @param secretKey 密钥
     * @return 加密后的字符串
     * @throws SecBoxCipherException 加密异常
     */
    public String encryptString(String plainText, byte[] secretKey) throws SecBoxCipherException {
        try {
            // The plaintext bytes use the default charset. A null plainText raises
            // NullPointerException, which the generic branch wraps with code -1000.
            byte[] example = plainText.getBytes();
            // The packet is encrypted, then URL-safe Base64 encoded; decryptString reverses these
            // steps in the opposite order.
            String base64Encoded = this
                    .base64Encode(this.encryptBytes(example, secretKey));
            return base64Encoded;
        } catch (SecBoxCipherException e) {
            String errMsg = StringDecryptor.decode(new byte[]{}, 228) + e.getMessage();
            Logger.logError(StringDecoder.decode(new byte[]{}, 126), errMsg);
            throw e;
        } catch (Throwable e) {
            String errMsg = StringDecoder.decode(new byte[]{}, 79) + e.getMessage();
            Logger.logError(StringDecoder.decode(new byte[]{}, 205), errMsg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * 解密数据包
     * 
     * @param encryptedBytes 加密的数据包
     * @param secretKey 密钥
     * @return 解密后的明文
     * @throws SecBoxCipherException 解密异常
     */
    private byte[] decryptPacket(byte[] encryptedBytes, byte[] secretKey) throws SecBoxCipherException {
        // A null or empty packet or key fails with code -1 before any parsing.
        if (FileDigest.isEmptyBytes(encryptedBytes) ||
                FileDigest.isEmptyBytes(secretKey)) {
            throw new SecBoxCipherException(StringDecryptor.decode(new byte[]{}, 24), -1);
        }

        byte[] versionBytes = new byte[2];

        // At least 12 bytes are needed, because the version field sits at offsets 10 and 11.
        // Shorter input fails with code -20.
        if (encryptedBytes.length < 12) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 101), -20);
        }

        // Copies exactly those two bytes so ProtocolUtils can read them as one unsigned 16-bit
        // value.
        System.arraycopy(encryptedBytes, 10, versionBytes, 0, 2);

        // 数据包中的协议版本必须为 500
        int versionCode = ProtocolUtils.toUnsignedShort(versionBytes);
        // A mismatch fails with code -21, and the version found is placed into the message between
        // two decoded fragments.
        if (versionCode != 500) {
            throw new SecBoxCipherException(
                    StringDecryptor.decode(new byte[]{}, 160)
                            + versionCode + StringDecryptor.decode(new byte[]{}, 124), -21);
        }

        CryptoPacket packet = null;
        // The parser reads the whole buffer. A missing header or empty name fails with code -20,
        // and a missing payload fails with -23.
        PacketParser parser = new PacketParser(encryptedBytes);

        CryptoHeader header = parser.getHeader();
        if (header == null) {
            Logger.logError(StringDecryptor.decode(new byte[]{}, 90), StringDecryptor.decode(new byte[]{}, 54));
            throw new SecBoxCipherException(
                    StringDecryptor.decode(new byte[]{}, 160), -20);
        }

        String packetName = header.getName();
        if (TextUtils.isEmpty(packetName)) {
            Logger.logError(StringDecryptor.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 4));
            throw new SecBoxCipherException(StringDecryptor.decode(new byte[]{}, 109), -20);
        }

        byte[] payload = parser.getPayload();
        if (payload == null) {
            Logger.logError(StringDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 188));
            throw new SecBoxCipherException(
                    StringDecryptor.decode(new byte[]{}, 148), -23);
        }

        // The signature, checksum and trailer are copied onto the rebuilt packet, but only its
        // payload and IV are read for decryption below.
        packet = new CryptoPacket(packetName, header.getType(), header.getFlags(),
                payload, parser.getIv(), parser.getKey());
        packet.setSignature(parser.getSignature());
        packet.setChecksum(parser.getChecksum());
        packet.setTrailer(parser.getTrailer());

        byte[] cipherText = packet.getPayload();
        // Decryption uses the caller's raw AES key, not the RSA-wrapped key stored in the packet.
        // The caller must therefore pass the same key that was given to encryptBytes.
        byte[] decrypted = SecBoxNative.aesDecrypt(cipherText, secretKey,
                packet.getIv());
        return decrypted;
    }

    /**
     * 解密字节数组
     * 
     * @param encryptedBytes 加密的字节数组
     * @param key 密钥
     * @return 解密后的明文
     * @throws SecBoxCipherException 解密异常
     */
    public byte[] decryptBytes(byte[] encryptedBytes, byte[] key) throws SecBoxCipherException {
        // Errors keep their own codes, such as -20, -21 or -23, and only failures that are not
        // SecBoxCipherException become -1000.
        try {
            return this.decryptPacket(encryptedBytes, key);
        } catch (SecBoxCipherException e) {
            String errMsg = StringDecoder.decode(new byte[]{}, 113) + e.getMessage();
            Logger.logError(StringDecryptor.decode(new byte[]{}, 27), errMsg);
            throw e;
        } catch (Throwable e) {
            String errMsg = StringDecoder.decode(new byte[]{}, 152) + e.getMessage();
            Logger.logError(StringDecoder.decode(new byte[]{}, 103), errMsg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * 解密字符串
     * 
     * @param cipherText base64 加密的字符串
     * @param rsaKey 密钥
     * @return 解密后的明文
     * @throws SecBoxCipherException 解密异常
     */
    public String decryptString(String cipherText, byte[] rsaKey) throws SecBoxCipherException {
        try {
            // base64Decode and decryptBytes each log before rethrowing, so one failure is logged
            // at every level it passes through. The plaintext bytes become a String using the
            // default charset.
            byte[] decoded = this.base64Decode(cipherText);
            byte[] decrypted = this.decryptBytes(decoded, rsaKey);
            return new String(decrypted);
        } catch (SecBoxCipherException e) {
            String errMsg = StringDecoder.decode(new byte[]{}, 190) + e.getMessage();
            Logger.logError(StringDecryptor.decode(new byte[]{}, 82), errMsg);
            throw e;
        } catch (Throwable e) {
            String errMsg = StringDecoder.decode(new byte[]{}, 70) + e.getMessage();
            Logger.logError(StringDecoder.decode(new byte[]{}, 10), errMsg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * 解密字符串到明文
     * 
     * @param base64Input base64 加密的字符串
     * @param key 密钥
     * @return 解密后的明文
     * @throws SecBoxCipherException 解密异常
     */
    public String decryptToString(String base64Input, byte[] key) throws SecBoxCipherException {
        // Same result and error codes as decryptString, which it calls directly.
        return this.decryptString(base64Input, key);
    }
}
