/*
 * Helper statics for the ad network layer: header-map flattening, stream reading and copying, TLS
 * socket factory setup, URL and Base64 encoding, template placeholder substitution, query-string
 * parsing, and request signing. parseQuery is the shared parser: requestAndAppend and
 * requestWithQuery turn URLs into parameter maps with it, then pass those maps to RequestSigner.
 * appendQueryParam attaches the resulting signature to a URL. No state is shared; every method
 * works only on its arguments.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdSettings;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.cache2.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

import org.json.JSONObject;

public class HttpUtils extends BaseRequest {
    /**
     * Keeps only the first value of each header and drops any entry whose key is null; a null or
     * empty input yields an empty, non-null map.
     */
    public static Map<String, String> toSingleValueMap(Map<String, List<String>> headMap) {
        Map<String, String> single = new HashMap<>();
        if (headMap == null || headMap.size() == 0) {
            return single;
        }
        for (Map.Entry<String, List<String>> headerSet : headMap.entrySet()) {
            String key = headerSet.getKey();
            List<String> list = headerSet.getValue();
            if (key != null) {
                single.put(key, list.get(0));
            }
        }
        return single;
    }

    /**
     * Reads the stream to its end in 8192-byte chunks and does not close it; the caller still owns
     * the stream. toByteArray never returns null, so the empty-array fallback is never taken.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int read = inputStream.read(buffer, 0, 8192);
            while (read != -1) {
                byteArrayOutputStream.write(buffer, 0, read);
                read = inputStream.read(buffer, 0, 8192);
            }
            return byteArrayOutputStream.toByteArray() != null ? byteArrayOutputStream.toByteArray() : new byte[0];
        } finally {
            byteArrayOutputStream.flush();
        }
    }

    /**
     * Passing null to init makes the context use the platform's default key managers, trust
     * managers and random source. Every failure is swallowed, leaving the connection's existing
     * socket factory in place.
     */
    public static void setDefaultSslFactory(HttpsURLConnection httpsURLConnection) {
        try {
            SSLContext instance = SSLContext.getInstance(StringDecoder.decodeString(new byte[]{}, 107));
            instance.init(null, null, null);
            httpsURLConnection.setSSLSocketFactory(instance.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    /**
     * Copies in 1024-byte chunks, then flushes and closes the output stream even if reading fails;
     * flush errors are ignored, and the input stream is left open for the caller.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        try {
            int read = inputStream.read(buffer, 0, 1024);
            while (read != -1) {
                outputStream.write(buffer, 0, read);
                read = inputStream.read(buffer, 0, 1024);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                } catch (Exception e) {
                }
                IoUtils.closeQuietly(outputStream);
            }
        }
    }

    // Replaces the placeholders found in the template with the given values.
    public static String fillTemplate(String template, long longValue, int intValue, float f1, float f2, float f3, float f4, float f5, float f6, float f7, float f8, AdSettings adSettings, int mode, String param1, String param2, String param3, String param4, String param5) {
        // Each step checks for a placeholder and then replaces it; String.replace substitutes
        // every occurrence, not just the first.
        String result = template;
        // Only mode 2 fills the mode value and param1 to param4; in any other mode those
        // placeholders stay in the result unchanged.
        if (mode == 2) {
            if (result.contains(StringDecryptor.decryptString(new byte[]{}, 156))) {
                String encoded = urlEncode(String.valueOf(mode));
                result = result.replace(StringDecryptor.decryptString(new byte[]{}, 28), encoded);
            }
            if (result.contains(StringDecoder.decodeString(new byte[]{}, 83))) {
                String encoded = urlEncode(param1);
                result = result.replace(StringDecoder.decodeString(new byte[]{}, 142), encoded);
            }
            if (result.contains(StringDecoder.decodeString(new byte[]{}, 152))) {
                String encoded = urlEncode(param2);
                result = result.replace(StringDecoder.decodeString(new byte[]{}, 237), encoded);
            }
            if (result.contains(StringDecryptor.decryptString(new byte[]{}, 40))) {
                String encoded = urlEncode(param3);
                result = result.replace(StringDecoder.decodeString(new byte[]{}, 105), encoded);
            }
            if (result.contains(StringDecoder.decodeString(new byte[]{}, 156))) {
                String encoded = urlEncode(param4);
                result = result.replace(StringDecryptor.decryptString(new byte[]{}, 252), encoded);
            }
        }
        // The long and int values are URL-encoded, but the float values below are inserted as raw
        // String.valueOf text, for example 1.5f becomes "1.5".
        if (result.contains(StringDecoder.decodeString(new byte[]{}, 188))) {
            String encoded = urlEncode(String.valueOf(longValue));
            result = result.replace(StringDecoder.decodeString(new byte[]{}, 6), encoded);
        }
        if (result.contains(StringDecryptor.decryptString(new byte[]{}, 98))) {
            String encoded = urlEncode(String.valueOf(intValue));
            result = result.replace(StringDecoder.decodeString(new byte[]{}, 132), encoded);
        }
        if (result.contains(StringDecryptor.decryptString(new byte[]{}, 221))) {
            String value = String.valueOf(f3);
            result = result.replace(StringDecoder.decodeString(new byte[]{}, 93), value);
        }
        if (result.contains(StringDecoder.decodeString(new byte[]{}, 108))) {
            String value = String.valueOf(f4);
            result = result.replace(StringDecoder.decodeString(new byte[]{}, 130), value);
        }
        if (result.contains(StringDecoder.decodeString(new byte[]{}, 111))) {
            String value = String.valueOf(f1);
            result = result.replace(StringDecoder.decodeString(new byte[]{}, 17), value);
        }
        if (result.contains(StringDecoder.decodeString(new byte[]{}, 68))) {
            String value = String.valueOf(f2);
            result = result.replace(StringDecoder.decodeString(new byte[]{}, 237), value);
        }
        if (result.contains(StringDecryptor.decryptString(new byte[]{}, 86))) {
            String value = String.valueOf(f5);
            result = result.replace(StringDecoder.decodeString(new byte[]{}, 72), value);
        }
        if (result.contains(StringDecryptor.decryptString(new byte[]{}, 46))) {
            String value = String.valueOf(f6);
            result = result.replace(StringDecryptor.decryptString(new byte[]{}, 108), value);
        }
        if (result.contains(StringDecoder.decodeString(new byte[]{}, 5))) {
            String value = String.valueOf(f7);
            result = result.replace(StringDecoder.decodeString(new byte[]{}, 63), value);
        }
        if (result.contains(StringDecoder.decodeString(new byte[]{}, 79))) {
            String value = String.valueOf(f8);
            result = result.replace(StringDecryptor.decryptString(new byte[]{}, 14), value);
        }
        // With settings present, its flag and four values are substituted. Without settings, only
        // the flag placeholder is filled, with "false", and the value placeholders stay as they
        // are.
        if (adSettings != null) {
            if (result.contains(StringDecoder.decodeString(new byte[]{}, 103))) {
                result = result.replace(StringDecryptor.decryptString(new byte[]{}, 210), Boolean.toString(adSettings.isEnabled()));
            }
            if (result.contains(StringDecoder.decodeString(new byte[]{}, 141))) {
                result = result.replace(StringDecoder.decodeString(new byte[]{}, 241), String.valueOf(adSettings.getSecondValue()));
            }
            if (result.contains(StringDecoder.decodeString(new byte[]{}, 64))) {
                result = result.replace(StringDecryptor.decryptString(new byte[]{}, 141), String.valueOf(adSettings.getFirstValue()));
            }
            if (result.contains(StringDecoder.decodeString(new byte[]{}, 52))) {
                result = result.replace(StringDecryptor.decryptString(new byte[]{}, 168), String.valueOf(adSettings.getFourthValue()));
            }
            if (result.contains(StringDecryptor.decryptString(new byte[]{}, 216))) {
                result = result.replace(StringDecryptor.decryptString(new byte[]{}, 44), String.valueOf(adSettings.getThirdValue()));
            }
        } else if (result.contains(StringDecoder.decodeString(new byte[]{}, 116))) {
            result = result.replace(StringDecryptor.decryptString(new byte[]{}, 62), Boolean.toString(false));
        }
        // param5 is substituted only when it is non-empty, and it is inserted without URL
        // encoding, unlike param1 to param4.
        return (!result.contains(StringDecryptor.decryptString(new byte[]{}, 178)) || TextUtils.isEmpty(param5)) ? result : result.replace(StringDecryptor.decryptString(new byte[]{}, 135), param5);
    }

    public static String base64Encode(String str) {
        try {
            // Flag 2 is Base64.NO_WRAP, so the output has no line breaks; on any failure the
            // unencoded input is returned.
            return new String(Base64.encode(str.getBytes(), 2), StringDecoder.decodeString(new byte[]{}, 177));
        } catch (Exception e) {
            LogUtil.error(StringDecryptor.decryptString(new byte[]{}, 149), StringDecryptor.decryptString(new byte[]{}, 210), e);
            return str;
        }
    }

    public static String urlEncode(String str) {
        try {
            // Any failure, including a null input, is logged and the input is returned unencoded,
            // so callers cannot tell from the result whether encoding happened.
            return URLEncoder.encode(str, StringDecoder.decodeString(new byte[]{}, 123));
        } catch (Exception e) {
            LogUtil.error(StringDecryptor.decryptString(new byte[]{}, 236), StringDecryptor.decryptString(new byte[]{}, 47), e);
            return str;
        }
    }

    /**
     * Parses the URL's parameters with decoding, signs them together with the URL, and appends the
     * signature as one more parameter. If signing throws, the URL is returned unsigned.
     */
    public static String requestAndAppend(String str) {
        HashMap params = parseQuery(str, true);
        try {
            String sign = RequestSigner.signRequest(StringDecoder.decodeString(new byte[]{}, 231), str, params);
            LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 246), StringDecoder.decodeString(new byte[]{}, 127) + sign);
            return appendQueryParam(str, StringDecryptor.decryptString(new byte[]{}, 135), sign);
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * The separator is chosen by whether the URL already contains a marker, so the first parameter
     * and later ones are joined differently. Only the value is URL-encoded; the name is appended
     * as given.
     */
    public static String appendQueryParam(String url, String name, String value) {
        if (url.contains(StringDecoder.decodeString(new byte[]{}, 83))) {
            return url + StringDecryptor.decryptString(new byte[]{}, 26) + name + StringDecryptor.decryptString(new byte[]{}, 22) + urlEncode(value);
        }
        return url + StringDecoder.decodeString(new byte[]{}, 190) + name + StringDecoder.decodeString(new byte[]{}, 204) + urlEncode(value);
    }

    // Splits the parameter part of the string into key/value pairs, optionally URL-decoding the values.
    public static HashMap parseQuery(String str, boolean decode) {
        String query;
        HashMap params = new HashMap();
        if (TextUtils.isEmpty(str)) {
            return params;
        }
        // When the marker is present, only the text after its first occurrence is kept; if nothing
        // follows, split returns a single piece, the index throws, and the query becomes empty.
        if (str.contains(StringDecoder.decodeString(new byte[]{}, 247))) {
            try {
                query = str.split(StringDecoder.decodeString(new byte[]{}, 124))[1];
            } catch (Exception e) {
                e.printStackTrace();
                query = "";
            }
        } else {
            query = str;
        }
        // A query without the pair separator is logged and yields an empty map, so a query holding
        // only one pair is not parsed at all.
        if (TextUtils.isEmpty(query) || !query.contains(StringDecryptor.decryptString(new byte[]{}, 218))) {
            LogUtil.error(StringDecryptor.decryptString(new byte[]{}, 36), StringDecoder.decodeString(new byte[]{}, 13));
        } else {
            for (String pair : query.split(StringDecryptor.decryptString(new byte[]{}, 218))) {
                // String.split drops trailing empty strings, so a pair whose value part is empty
                // gives one element and maps to "". Text after a second separator is discarded.
                String[] keyValue = pair.split(StringDecoder.decodeString(new byte[]{}, 136));
                if (keyValue.length > 1) {
                    if (TextUtils.isEmpty(keyValue[1])) {
                        keyValue[1] = "";
                    }
                    if (decode) {
                        try {
                            // If decoding fails, the raw value is kept. Duplicate keys keep the
                            // last pair seen, because each put overwrites the earlier value.
                            keyValue[1] = URLDecoder.decode(keyValue[1], StringDecryptor.decryptString(new byte[]{}, 57));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    params.put(keyValue[0], keyValue[1]);
                } else if (keyValue.length == 1) {
                    params.put(keyValue[0], "");
                }
            }
        }
        return params;
    }

    /**
     * Looks up one header, skips the first segment of its split, and returns the value of the
     * first later segment whose trimmed name matches. Segments that do not split into exactly two
     * parts are ignored, and the default is returned when nothing matches.
     */
    public static String getCookieValue(Map<String, String> map, String defaultValue) {
        String header = map.get(StringDecryptor.decryptString(new byte[]{}, 58));
        if (header != null) {
            String[] parts = header.split(StringDecoder.decodeString(new byte[]{}, 130));
            for (int i = 1; i < parts.length; i++) {
                String[] pair = parts[i].trim().split(StringDecryptor.decryptString(new byte[]{}, 231));
                if (pair.length == 2 && pair[0].equals(StringDecoder.decodeString(new byte[]{}, 66))) {
                    return pair[1];
                }
            }
        }
        return defaultValue;
    }

    /**
     * Returns only the signature, or "" if signing throws.
     */
    public static String requestWithQuery(String url, boolean decodeUrl, String query, boolean decodeQuery) {
        HashMap params = parseQuery(url, decodeUrl);
        HashMap queryParams = parseQuery(query, decodeQuery);
        String sign = "";
        try {
            // parseQuery never returns null, so this check always passes. Parameters from the
            // query override URL parameters with the same key.
            if (!(params == null || queryParams == null)) {
                params.putAll(queryParams);
            }
            sign = RequestSigner.signRequest(StringDecryptor.decryptString(new byte[]{}, 69), url, params);
            LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 191), StringDecoder.decodeString(new byte[]{}, 196) + sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * Stores the signature into the caller's map, which is also the map that was signed; on
     * failure the map is left unchanged.
     */
    public static void requestAndStore(String str, Map<String, String> map) {
        try {
            String sign = RequestSigner.signRequest(StringDecryptor.decryptString(new byte[]{}, 78), str, map);
            LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 78), StringDecryptor.decryptString(new byte[]{}, 149) + sign);
            map.put(StringDecryptor.decryptString(new byte[]{}, 35), sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String identity(String str) {
        return str;
    }

    /**
     * A null or empty map gives "". Entries with an empty key or value are skipped, so a non-empty
     * map whose entries are all skipped gives "{}" rather than "".
     */
    public static String mapToJson(HashMap<String, String> hashMap) {
        JSONObject json = new JSONObject();
        if (hashMap != null) {
            if (hashMap.size() == 0) {
                return "";
            }
            try {
                for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        try {
                            json.put(key, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }
                }
            } catch (Exception e) {
            }
            return json.toString();
        }
        return "";
    }
}
