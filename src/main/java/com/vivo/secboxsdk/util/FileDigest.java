/*
 * Computes uppercase hexadecimal message digests of a file's contents or of a byte array, and
 * splits the text form of the class loader that loaded this class into path strings. Both digest
 * methods share one hex formatter and report failures through Logger. On an Exception they return
 * an empty string rather than throwing. The two emptiness checks are standalone helpers.
 */
package com.vivo.secboxsdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class FileDigest {
    /**
     * Returns null when there is no class loader or its string lacks the marker. Otherwise it
     * keeps the text from the marker onward and strips two patterns, the second through
     * replaceAll, which treats it as a regular expression. It then splits the rest with split,
     * whose separator is also a regular expression.
     */
    public static String[] getClassLoaderPaths() {
        ClassLoader classLoader = FileDigest.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        String str = classLoader.toString();
        int index = str.indexOf(StringDecoder.decodeString(new byte[0], 78));
        if (index == -1) {
            return null;
        }
        String dexPathList = str.substring(index);
        String out = dexPathList.replace(StringDecoder.decodeString(new byte[0], 8), "").replaceAll(StringDecoder.decodeString(new byte[0], 236), "");
        return out.split(StringDecryptor.decryptString(new byte[0], 105));
    }

    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    /**
     * Each byte is masked with 255 to give 0 to 255, so negative bytes don't sign-extend, and
     * one-digit results get a prefix string first. For example, byte -1 gives 255, then "ff", then
     * "FF" after the final uppercasing.
     */
    private static String toHexString(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        for (int index = 0; index < bytes.length; index++) {
            int value = bytes[index] & 255;
            String str = Integer.toHexString(value);
            if (str.length() == 1) {
                buffer.append(StringDecryptor.decryptString(new byte[0], 203));
            }
            buffer.append(str);
        }
        String str2 = buffer.toString();
        return str2.toUpperCase();
    }

    /**
     * Returns an empty string for a path that is not a regular file, such as a missing path or a
     * directory. Otherwise it reads in 20480-byte blocks until read returns -1.
     */
    public static String computeFileDigest(File srcFile) {
        if (!srcFile.isFile()) {
            return "";
        }
        byte[] buf = new byte[20480];
        MessageDigest digest;
        FileInputStream inputStream = null;
        try {
            // The digest is created inside the try, so an unknown algorithm lands in the Exception
            // handler and yields an empty string.
            digest = MessageDigest.getInstance(StringDecryptor.decryptString(new byte[0], 129));
            inputStream = new FileInputStream(srcFile);
            while (true) {
                int len = inputStream.read(buf);
                if (len == -1) {
                    break;
                }
                // Only the len bytes just read are fed in, so a short final read adds no leftover
                // buffer data from the previous block.
                digest.update(buf, 0, len);
            }
        } catch (Exception e3) {
            // On failure it logs the cause, closes the stream if it was opened, and returns an
            // empty string. If the logging itself throws, the nested handler closes the stream and
            // rethrows.
            try {
                Logger.logErrorWithCause(StringDecoder.decodeString(new byte[0], 148), StringDecryptor.decryptString(new byte[0], 101) + e3.getMessage(), e3);
            } catch (Throwable th) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e5) {
                        String msgPrefix3 = StringDecryptor.decryptString(new byte[0], 242);
                        String msg3 = msgPrefix3 + e5.getMessage();
                        Logger.logErrorWithCause(StringDecoder.decodeString(new byte[0], 152), msg3, e5);
                    }
                }
                throw th;
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e4) {
                    String msgPrefix2 = StringDecryptor.decryptString(new byte[0], 218);
                    String msg2 = msgPrefix2 + e4.getMessage();
                    Logger.logErrorWithCause(StringDecryptor.decryptString(new byte[0], 10), msg2, e4);
                }
            }
            return "";
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e5) {
                    String msgPrefix3 = StringDecryptor.decryptString(new byte[0], 242);
                    String msg3 = msgPrefix3 + e5.getMessage();
                    Logger.logErrorWithCause(StringDecoder.decodeString(new byte[0], 152), msg3, e5);
                }
            }
            throw th;
        }
        // Reached only after the loop hits end of stream, so the stream is open here. A close
        // failure is logged, but the digest is still returned.
        try {
            inputStream.close();
        } catch (IOException e2) {
            String msgPrefix = StringDecryptor.decryptString(new byte[0], 233);
            String msg = msgPrefix + e2.getMessage();
            Logger.logErrorWithCause(StringDecryptor.decryptString(new byte[0], 185), msg, e2);
        }
        return toHexString(digest.digest());
    }

    /**
     * Hashes the whole array in one update call. A missing algorithm, or any other Exception, is
     * logged and yields an empty string.
     */
    public static String computeDigest(byte[] data) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decodeString(new byte[0], 91));
            messageDigest.update(data);
            return toHexString(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            Logger.logErrorWithCause(StringDecoder.decodeString(new byte[0], 116), StringDecoder.decodeString(new byte[0], 147) + e.getMessage(), e);
            return "";
        } catch (Exception e2) {
            Logger.logErrorWithCause(StringDecryptor.decryptString(new byte[0], 193), StringDecryptor.decryptString(new byte[0], 40) + e2.getMessage(), e2);
            return "";
        }
    }
}
