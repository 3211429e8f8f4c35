/*
 * Gathers facts about the host application from the context stored in AppContextHolder: target
 * SDK, package name, version name, debuggable flag and signing identity. collectAppInfo is the
 * main path. It reads the installed APK path and records it. It adds an error entry when the path
 * lacks an expected prefix joined to the package name. It then parses the APK signing block to
 * hash the first signer certificate, and finally appends the signer hashes the package manager
 * reports. Results and failures share one map under four keys, so a later failure replaces an
 * earlier error message under the same key, and most methods return 0, "" or null instead of
 * throwing.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.zip.CertificateParser;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.util.ReflectUtil;
import com.vivo.mobilead.antifraud.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.RandomAccessFile;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public final class AppInfoHelper {
    /**
     * Map keys shared by collectAppInfo, putApkSignature and putSigners, resolved once when the
     * class is loaded.
     */
    private static final String errorKey = StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 188));
    private static final String hashKey = StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 119));
    private static final String pathKey = StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 252));
    private static final String signersKey = StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 220));

    /**
     * Returns 0 when no context has been stored yet; 0 is not a real SDK level, so callers can
     * tell the cases apart.
     */
    public static int getTargetSdkVersion() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return 0;
        } else {
            return context.getApplicationInfo().targetSdkVersion;
        }
    }

    /**
     * Reads the signature's encoded bytes through a reflective no-argument call, builds an X.509
     * certificate from them with the named CertificateFactory, and returns its subject name; any
     * failure, including a cast or parse error, yields "".
     */
    public static String getCertificateSubject(Object signature) {
        if (signature == null) {
            return "";
        } else {
            try {
                byte[] encoded = (byte[])ReflectUtil.invokeNoArg(signature, StringUtils.decode(StringDecoder.decodeString(new byte[]{}, 166)));
                java.security.cert.X509Certificate certificate = (java.security.cert.X509Certificate) CertificateFactory.getInstance(StringDecryptor.decryptString(new byte[]{}, 48)).generateCertificate(new ByteArrayInputStream(encoded));
                return certificate.getSubjectDN().toString();
            } catch (Exception e) {
                return "";
            }
        }
    }

    private static void putSigners(Map<String, Object> map) {
        Context context = AppContextHolder.context;
        if (context == null) {
            return;
        }
        try {
            // signingInfo and GET_SIGNING_CERTIFICATES need API 28, so on older devices the map
            // gets no signer entry at all.
            if (Build.VERSION.SDK_INT >= 28) {
                Signature[] signers = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners();
                List<Integer> hashes = new ArrayList<Integer>();
                Signature[] signerArray = signers;
                int count = signers.length;

                // Hash codes are collected in the order the platform returns the signers.
                for(int i = 0; i < count; ++i) {
                    Signature signature = signerArray[i];
                    hashes.add(Integer.valueOf(signature.hashCode()));
                }

                map.put(signersKey, hashes);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Performs the same steps as the APK part of collectAppInfo, but for a path passed in by the
     * caller.
     */
    private static void putApkSignature(Map<String, Object> map, String apkPath) {
        if (TextUtils.isEmpty(apkPath)) {
            map.put(errorKey,
                    StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 241)));
        } else {
            map.put(pathKey, apkPath);
            // The error entry is only a marker; the method goes on and still tries to compute the
            // certificate hash.
            if (!apkPath.startsWith(
                    StringUtils.decode(StringDecoder.decodeString(new byte[]{}, 169)) + getPackageName())) {
                map.put(errorKey,
                        StringUtils.decode(
                                StringDecoder.decodeString(new byte[]{}, 42))
                                + getPackageName()
                                + StringDecoder.decodeString(new byte[]{}, 56));
            }

            RandomAccessFile file = null;

            try {
                file = new RandomAccessFile(apkPath, StringDecoder.decodeString(new byte[]{}, 30));
                // first certificate of the first signer in the APK signing block
                X509Certificate certificate =
                        CertificateParser.parse(file, CertificateParser.findSigningBlock(file)).certificates[0][0];
                // Wrapping the certificate's encoded bytes in a Signature makes the stored value
                // computed the same way as the hashes putSigners records.
                Signature signature = new Signature(certificate.getEncoded());
                map.put(hashKey, signature.hashCode());
            } catch (Throwable e) {
                map.put(errorKey, e.getMessage());
            } finally {
                // A failure to close is ignored because the map is already filled by then.
                if (file != null) {
                    try {
                        file.close();
                    } catch (Exception e) {
                    }
                }

            }
        }

    }

    /**
     * Fetches PackageInfo with GET_SIGNATURES through a reflective call and reads its signature
     * array field. A missing context, null info, an empty array or any thrown error all give null,
     * so callers never receive an empty array.
     */
    private static Object[] getPackageSignatures(String packageName) {
        Context context = AppContextHolder.context;
        if (context == null) {
            return null;
        } else {
            try {
                Object packageInfo = ReflectUtil.invokeMethod(context.getPackageManager(),
                        StringUtils.decode(StringDecoder.decodeString(new byte[]{}, 148)),
                        new Class[]{String.class, Integer.TYPE},
                        new Object[]{packageName, PackageManager.GET_SIGNATURES});
                if (packageInfo == null) {
                    return null;
                }

                Object[] signatures = (Object[])ReflectUtil.getField(packageInfo,
                        StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 98)));
                if (signatures != null && signatures.length > 0) {
                    return signatures;
                }
            } catch (Throwable e) {
            }
            return null;
        }
    }

    /**
     * Calls a no-argument method on the context reflectively; on failure it returns "", and the
     * prefix checks then compare against the prefix alone.
     */
    public static String getPackageName() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return "";
        } else {
            String packageName = "";

            try {
                packageName = (String)ReflectUtil.invokeNoArg(context,
                        StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 120)));
            } catch (Exception e) {
            }

            return packageName;
        }
    }

    /**
     * Returns the first entry of this app's signature array, or null when none could be read.
     */
    public static Object getSignature() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return null;
        } else {
            Object[] signatures = getPackageSignatures(context.getPackageName());
            return signatures != null && signatures.length > 0 ? signatures[0] : null;
        }
    }

    public static String getVersionName() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return "";
        } else {
            String result = "";

            try {
                // versionName can be null; both that and a failed lookup give "".
                String version = context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                if (version != null) {
                    result = version;
                }
            } catch (Exception e) {
            }

            return result;
        }
    }

    /**
     * Digests the signature's encoded bytes, all through reflection. A digest object comes from a
     * static factory that takes an algorithm name, then gets one no-argument call, then a call
     * with the bytes, and a final call returns the digest bytes, which are hex-encoded in
     * lowercase; any failure yields "".
     */
    private static String getSignatureHex(Object signature) {
        if (signature == null) {
            return "";
        } else {
            try {
                StringBuilder builder = new StringBuilder();
                Object encoded = ReflectUtil.invokeNoArg(signature,
                        StringUtils.decode(StringDecoder.decodeString(new byte[]{}, 45)));
                Object digest = ReflectUtil.invokeMethod(StringUtils.decode(StringDecoder.decodeString(new byte[]{}, 88)),
                        StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 138)), new Class[]{String.class},
                        new String[]{StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 36))});
                ReflectUtil.invokeNoArg(digest,
                        StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 105)));
                ReflectUtil.invokeMethod(digest,
                        StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 24)),
                        new Class[]{byte[].class}, new Object[]{encoded});
                byte[] bytes = (byte[])ReflectUtil.invokeNoArg(digest,
                        StringUtils.decode(StringDecoder.decodeString(new byte[]{}, 222)));
                byte[] byteArray = bytes;
                int length = bytes.length;

                // hex-encode the digest, padding single-digit values
                for(int i = 0; i < length; ++i) {
                    byte b = byteArray[i];
                    // Masking with 255 turns a negative byte such as -1 into 255, so toHexString
                    // yields "ff" rather than "ffffffff".
                    int value = b & 255;
                    // Values below 16 give one hex digit, for example 10 gives "a", so a
                    // one-character string is added first to keep every byte at two characters.
                    if (Integer.toHexString(value).length() == 1) {
                        builder.append(StringDecryptor.decryptString(new byte[]{}, 49));
                        builder.append(Integer.toHexString(value));
                    } else {
                        builder.append(Integer.toHexString(value));
                    }
                }

                return builder.toString();
            } catch (Throwable e) {
                return "";
            }
        }
    }

    private static String decodeString(String value) {
        return StringUtils.decode(value);
    }

    /**
     * Builds a new map on each call; without a context it holds only an error entry, and no path,
     * hash or signers.
     */
    public static Map<String, Object> collectAppInfo() {
        Map<String, Object> map = new HashMap();
        Context context = AppContextHolder.context;
        if (context == null) {
            map.put(errorKey,
                    StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 107)));
            return map;
        } else {
            // sourceDir is the file path of the installed base APK, which the signing-block parser
            // reads directly.
            String apkPath = context.getApplicationInfo().sourceDir;
            if (TextUtils.isEmpty(apkPath)) {
                map.put(errorKey,
                        StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 101)));
            } else {
                map.put(pathKey, apkPath);
                if (!apkPath.startsWith(
                        StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 67)) + getPackageName())) {
                    map.put(errorKey,
                            StringUtils.decode(StringDecoder.decodeString(new byte[]{}, 72))
                                    + getPackageName()
                                    + StringDecryptor.decryptString(new byte[]{}, 222));
                }

                RandomAccessFile file = null;

                try {
                    file = new RandomAccessFile(apkPath, StringDecoder.decodeString(new byte[]{}, 11));
                    X509Certificate certificate =
                            CertificateParser.parse(file, CertificateParser.findSigningBlock(file)).certificates[0][0];
                    Signature signature = new Signature(certificate.getEncoded());
                    map.put(hashKey, signature.hashCode());
                } catch (Throwable e) {
                    map.put(errorKey, e.getMessage());
                } finally {
                    if (file != null) {
                        try {
                            file.close();
                        } catch (Exception e) {
                        }
                    }

                }
            }

            // Signers are added even when the path was empty or parsing failed, so the map can
            // hold an error next to a signer list.
            putSigners(map);

            return map;
        }
    }

    /**
     * Returns 1 when the FLAG_DEBUGGABLE bit is set in the application flags, else 0; unlike the
     * other methods, it expects AppContextHolder.context to be set before the call.
     */
    public static int isDebuggable() {
        return (AppContextHolder.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0 ? 1 : 0;
    }

    /**
     * Holds private fields with level and count starting at 0; no methods are declared on it.
     */
    public static final class Config2 {
        private Map<String, Object> extras;
        private String label;
        private int level = 0;
        private int count = 0;
        private List<String> names;
    }
}
