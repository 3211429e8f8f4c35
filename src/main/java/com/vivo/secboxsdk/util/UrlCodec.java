/*
 * Builds and parses URL query strings. encodeQuery percent-encodes each key and value, joins the
 * pairs, and then encodes the whole joined string once more. parseQuery splits a URL at a marker
 * and reads name-value pairs into an insertion-ordered map, refusing repeated names.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public final class UrlCodec {
    /**
     * Pairs follow the map's key iteration order. Null or empty keys and values skip encoding, so
     * a null value is appended as the text null. An empty map gives an empty string.
     */
    public static String encodeQuery(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        List<String> keys = new ArrayList<>(paramsMap.keySet());
        StringBuilder builder = new StringBuilder();
        for (int keyIndex = 0; keyIndex < keys.size(); keyIndex++) {
            String key = keys.get(keyIndex);
            String val = paramsMap.get(key);
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, StringDecoder.decodeString(new byte[0], 34));
            }
            if (!TextUtils.isEmpty(val)) {
                val = URLEncoder.encode(val, StringDecryptor.decryptString(new byte[0], 87));
            }
            // The final pair uses its own joining string and gets no trailing string, unlike the
            // earlier pairs.
            if (keyIndex == keys.size() - 1) {
                builder.append(key);
                builder.append(StringDecoder.decodeString(new byte[0], 75));
                builder.append(val);
            } else {
                builder.append(key);
                builder.append(StringDecoder.decodeString(new byte[0], 217));
                builder.append(val);
                builder.append(StringDecryptor.decryptString(new byte[0], 194));
            }
        }
        String str = builder.toString();
        // The joined text is encoded again as a whole, so any percent signs produced by the first
        // pass become %25.
        String queryStr = URLEncoder.encode(str, StringDecoder.decodeString(new byte[0], 177));
        return queryStr;
    }

    /**
     * Returns an empty map for an empty URL, a URL without the marker, or nothing after it.
     * Returns null if a name repeats or any Exception occurs while scanning.
     */
    public static Map<String, String> parseQuery(String url) {
        Scanner scanner = null;
        Map<String, String> paramMap = new LinkedHashMap<>();
        if (TextUtils.isEmpty(url)) {
            return paramMap;
        }
        String queryStr;
        if (!url.contains(StringDecryptor.decryptString(new byte[0], 16))) {
            queryStr = null;
        } else {
            // A limit of 2 splits only at the first match, so later matches stay in the query
            // part.
            String[] splited = url.split(StringDecoder.decodeString(new byte[0], 171), 2);
            queryStr = (splited == null || 2 != splited.length) ? null : splited[1];
        }
        if (TextUtils.isEmpty(queryStr)) {
            return paramMap;
        }
        try {
            scanner = new Scanner(queryStr);
            scanner.useDelimiter(StringDecoder.decodeString(new byte[0], 59));
            while (scanner.hasNext()) {
                // A limit of 2 keeps any further separators inside the value. A pair with no
                // separator gets an empty value.
                String[] param = scanner.next().split(StringDecryptor.decryptString(new byte[0], 154), 2);
                if (param.length > 2) {
                    throw new SecBoxCipherException(StringDecoder.decodeString(new byte[0], 176), -1000);
                }
                String name = param[0];
                String value = param.length == 1 ? "" : param[1];
                // A repeated name throws, and the catch below turns that into a logged error and a
                // null result.
                if (paramMap.containsKey(name)) {
                    throw new SecBoxCipherException(StringDecryptor.decryptString(new byte[0], 146), -1000);
                }
                paramMap.put(name, value);
            }
            return paramMap;
        } catch (Exception e) {
            Logger.logError(StringDecoder.decodeString(new byte[0], 164), StringDecryptor.decryptString(new byte[0], 104) + e.getMessage());
            return null;
        } finally {
            // Closes the scanner on every path out of the try, including the early returns.
            if (scanner != null) {
                scanner.close();
            }
        }
    }
}
