/*
 * Computes a hex digest over the HTTP method, URL path and a sorted, encoded parameter string, so
 * the signature does not depend on map iteration order.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class RequestSigner {
    public static String signRequest(String method, String url, Map<String, String> params) throws Exception {
        URL parsedUrl = new URL(url);
        String path = parsedUrl.getPath();

        LogUtil.info(StringDecoder.decode(new byte[]{}, 116), StringDecryptor.decryptString(new byte[]{}, 244) + path);
        // The method is upper-cased and the parts joined with carriage returns; a URL with path
        // /a/b and query x=1 contributes only /a/b. A malformed URL throws before hashing.
        return HashUtils.toHexDigest(method.toUpperCase() + '\r' + path + '\r' + buildQuery(params));
    }

    // Encodes the values, sorts the parameters by key and joins them into one string
    private static String buildQuery(Map<String, String> params) throws Exception {
        // TreeMap orders keys by natural String order, so entries b=2 and a=1 come out as a then
        // b; a null key throws.
        SortedMap<String, String> sortedParams = new TreeMap<String, String>();

        Set<Map.Entry<String, String>> entrySet;
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null or empty values are stored unencoded; the rest are URL-encoded with the
                // charset named by the decrypted string.
                String encodedValue = TextUtils.isEmpty(entry.getValue()) ? entry.getValue() : URLEncoder.encode(entry.getValue(), StringDecryptor.decryptString(new byte[]{}, 33));
                sortedParams.put(entry.getKey(), encodedValue);
            }
            entrySet = sortedParams.entrySet();
            for (Map.Entry<String, String> param : entrySet) {
                if (query.length() > 0) {
                    query.append(StringDecryptor.decryptString(new byte[]{}, 77));
                }
                query.append(param.getKey()).append(StringDecryptor.decryptString(new byte[]{}, 158))
                        .append(param.getValue());
            }
            // A fixed suffix of four decoded strings follows the last pair, even for an empty map.
            query.append(StringDecoder.decode(new byte[]{}, 236))
                    .append(StringDecoder.decode(new byte[]{}, 18))
                    .append(StringDecryptor.decryptString(new byte[]{}, 133))
                    .append(StringDecryptor.decryptString(new byte[]{}, 118));
        } catch (UnsupportedEncodingException e) {
            throw new Exception(e);
        }
        return query.toString();
    }
}
