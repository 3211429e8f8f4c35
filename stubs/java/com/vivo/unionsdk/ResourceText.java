// Stand-in for the vendor account/pay SDK's texts and service addresses; the addresses are the vendor's and are not known here.
package com.vivo.unionsdk;

import java.net.URLEncoder;

public class ResourceText {
    /** The page whose cookies hold the signed-in account. */
    public static String cookieKey = "";
    /** The key of the signed-in account in the account cache. */
    public static final String ACCOUNT_CACHE_KEY = "account";
    public static String QUERY_MISS_ORDER_URL = "";
    public static String REPORT_MISS_ORDER_URL = "";
    public static String SERVER_CONFIG_URL = "";
    /** The pay report address. */
    public static String url = "";

    /** A text by its key; the key itself when no text is known. */
    public static String getText(String key) {
        return key == null ? "" : key;
    }

    /** Url-encodes a value; "" for null. */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
