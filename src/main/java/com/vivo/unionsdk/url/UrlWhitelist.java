/*
 * Decides whether a URL may be used, based on its start and on how its host ends. isAllowedUrl
 * rejects empty input and URLs without one of two fixed prefixes. It then passes a two-entry host
 * list to isHostAllowed and turns any exception into false. isHostAllowed swaps certain characters
 * so java.net.URI can parse the URL. It then extracts the host, prefixes the host and the allowed
 * entries, and accepts on a suffix match.
 */
package com.vivo.unionsdk.url;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public final class UrlWhitelist {

    /**
     * 用于url的字符串替换的map
     */
    private static final HashMap<Character, String> REPLACEMENTS = new HashMap<>();

    static {
        REPLACEMENTS.put('|', StringDecryptor.decryptString(new byte[]{}, 253));
        REPLACEMENTS.put('>', StringDecryptor.decryptString(new byte[]{}, 115));
        REPLACEMENTS.put('<', StringDecoder.decodeString(new byte[]{}, 175));
        REPLACEMENTS.put('%', StringDecryptor.decryptString(new byte[]{}, 189));
        REPLACEMENTS.put('{', StringDecoder.decodeString(new byte[]{}, 246));
        REPLACEMENTS.put('}', StringDecoder.decodeString(new byte[]{}, 185));
        REPLACEMENTS.put('^', StringDecoder.decodeString(new byte[]{}, 115));
        REPLACEMENTS.put('`', StringDecoder.decodeString(new byte[]{}, 20));
        REPLACEMENTS.put(' ', StringDecryptor.decryptString(new byte[]{}, 104));
        REPLACEMENTS.put('"', StringDecoder.decodeString(new byte[]{}, 52));
    }

    /**
     * Expects non-null arguments; a parse failure propagates as URISyntaxException.
     */
    public static boolean isHostAllowed(String targetUrl, ArrayList<String> hosts) throws URISyntaxException {
        if (!targetUrl.startsWith(StringDecoder.decodeString(new byte[]{}, 173))) {
            return false;
        }

        // Create a URI from the string.
        String url = decodeEscapes(targetUrl);
        // getHost returns null when no server authority can be parsed, and TextUtils.isEmpty
        // treats that as empty, so the result is false.
        String host = new URI(url).getHost();

        if (TextUtils.isEmpty(host)) {
            return false;
        }

        host = StringDecoder.decodeString(new byte[]{}, 148) + host;
        for (String allowedHost : hosts) {
            // An allowed entry gets a fixed prefix only when it does not already start with
            // another fixed string.
            if (!allowedHost.startsWith(StringDecoder.decodeString(new byte[]{}, 4))) {
                allowedHost = StringDecoder.decodeString(new byte[]{}, 114) + allowedHost;
            }
            // Use endsWith so that the host must be the at the end of the url
            if (host.endsWith(allowedHost) && allowedHost.length() >= 2) {
                return true;
            }
        }
        return false;
    }

    private static String decodeEscapes(String url) {
        StringBuilder decoded = new StringBuilder();
        // Characters not in REPLACEMENTS are copied unchanged, so the result is never shorter than
        // the input.
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (REPLACEMENTS.containsKey(c)) {
                decoded.append(REPLACEMENTS.get(c));
            } else {
                decoded.append(c);
            }
        }
        return decoded.toString();
    }


    public static boolean isAllowedUrl(String url) {

        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // URLs without one of the two fixed starts are rejected before any parsing.
        if (!url.startsWith(StringDecryptor.decryptString(new byte[]{}, 62))
                && !url.startsWith(StringDecryptor.decryptString(new byte[]{}, 20))) {
            return false;
        }
        ArrayList<String> hosts = new ArrayList<>();
        // The list is rebuilt on every call.
        hosts.add(StringDecoder.decodeString(new byte[]{}, 206));
        hosts.add(StringDecryptor.decryptString(new byte[]{}, 86));

        try {
            return UrlWhitelist.isHostAllowed(url, hosts);
        } catch (Exception e) {
            // Any exception, including a parse failure, is logged and treated as not allowed.
            LOG.e(StringDecryptor.decryptString(new byte[]{}, 79), StringDecoder.decodeString(new byte[]{}, 244), e);
        }
        return false;
    }
}
