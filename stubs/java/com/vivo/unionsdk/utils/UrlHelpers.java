// Stand-in for the vendor account/pay SDK's URL helpers: query building and parsing.
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class UrlHelpers {
    public static String appendParams(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build().toString();
    }

    public static Map<String, String> getUriQueryMap(String url) {
        Map<String, String> map = new HashMap<>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }

    /** The url without its query and fragment. */
    public static String getPureUrl(String url) {
        Uri uri = Uri.parse(url);
        return uri.buildUpon().clearQuery().fragment(null).build().toString();
    }

    /** The sign parameter of a post request as {name, value}; none is added here. */
    public static String[] getSignParamForPostRequest(Map<String, String> params) {
        return new String[0];
    }

    public static void appendAccountGeneralParams(Context context, Map<String, String> params) {
        params.put("packageName", context.getPackageName());
        params.put("appVersion", Helpers.formatPackageVersion(context));
    }
}
