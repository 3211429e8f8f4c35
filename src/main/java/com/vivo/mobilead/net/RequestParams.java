/*
 * Builds query strings and parameter maps for ad requests. putDeviceInfo fills a caller's map with
 * build, screen, network, identifier and configuration values, and filterParams copies a chosen
 * subset of keys into a new map. replacePlaceholders appends each map entry to a URL through
 * addQueryParam, and the two call each other: a value that splits into more than one part is
 * appended by its first part, and its remainder is parsed into a map and appended in turn. Keys
 * and values are URL-encoded as they are appended.
 */
package com.vivo.mobilead.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.util.DeviceConfig2;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.TimeUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class RequestParams {

    /**
     * Starts empty; getKeys hands out this same array, so every caller shares it.
     */
    private static String[] keys = {};


    /**
     * Returns the URL unchanged when either argument is null. Otherwise every entry with a
     * non-null key is appended in the map's iteration order, so a HashMap gives no fixed parameter
     * order; null values still reach appendQueryParam.
     */
    static public String replacePlaceholders(String urlString, Map<String, String> dict) {
        if (urlString == null || dict == null) {
            return urlString;
        }
        for (Map.Entry<String, String> entry : dict.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null) {
                urlString = addQueryParam(urlString, key, value);
            }
        }
        // After all entries are appended, a fixed substring is looked for, and if it is absent the
        // first match of a pattern is replaced; replaceFirst treats its first argument as a
        // regular expression.
        if (!urlString.contains(StringDecoder.decodeString(new byte[]{}, 0))) {
            urlString = urlString.replaceFirst(StringDecryptor.decryptString(new byte[]{}, 45), StringDecoder.decodeString(new byte[]{}, 67));
        }
        return urlString;
    }

    /**
     * A null key leaves the URL as it is. If encoding throws, the stack trace is printed and the
     * unencoded text is used; a null value skips encoding and is concatenated as the text "null".
     */
    private static String appendQueryParam(String urlString, String key, String value) {
        if (key == null) {
            return urlString;
        }
        try {
            key = URLEncoder.encode(key, StringDecryptor.decryptString(new byte[]{}, 79));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (value != null) {
            try {
                value = URLEncoder.encode(value, StringDecoder.decodeString(new byte[]{}, 224));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The URL, a separator, the key, a second separator and the value are joined without
        // checking what the URL already ends with.
        return urlString + StringDecoder.decodeString(new byte[]{}, 214) + key + StringDecoder.decodeString(new byte[]{}, 197) + value;
    }

    /**
     * Null or blank input gives an empty map, never null. Each pattern match adds group 1 as key
     * and group 2 as value, and a later match with the same key overwrites the earlier one.
     */
    private static Map<String, String> parseQuery(String urlString) {
        Map<String, String> queryDict = new HashMap<>();
        if (urlString == null || urlString.trim().length() <= 0) {
            return queryDict;
        }
        Matcher matcher = Pattern.compile(StringDecryptor.decryptString(new byte[]{}, 102)).matcher(urlString);
        while (matcher.find()) {
            queryDict.put(matcher.group(1), matcher.group(2));
        }
        return queryDict;
    }

    /**
     * A null or empty key returns the URL unchanged.
     */
    public static String addQueryParam(String urlString, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return urlString;
        }
        String[] urlStrings = null;
        if (value != null && value.trim().length() > 0) {
            urlStrings = value.split(StringDecryptor.decryptString(new byte[]{}, 165));
        }
        // A null or blank value, or one that splits into at most one part, is appended directly.
        // Otherwise the remainder passed on starts one character after the first part, skipping a
        // single separator character.
        if (urlStrings == null || urlStrings.length <= 1) {
            return appendQueryParam(urlString, key, value);
        }
        // The value carries its own parameters: append the first part, then the parsed rest
        return replacePlaceholders(appendQueryParam(urlString, key, urlStrings[0]), parseQuery(value.substring(urlStrings[0].length() + 1)));
    }

    /**
     * Everything runs inside one try block, so an exception from any lookup stops filling and
     * leaves the entries put so far in the map. Most values are URL-encoded, but some, such as the
     * product name, density, operator, MAC address, battery level, orientation and user agent, are
     * stored as returned.
     */
    static public void putDeviceInfo(Map<String, String> paramsDict) {
        if (paramsDict == null) {
            return;
        }
        try {
            paramsDict.put(StringDecoder.decodeString(new byte[]{}, 221), urlEncode(android.os.Build.VERSION.RELEASE));
            paramsDict.put(StringDecoder.decodeString(new byte[]{}, 254), urlEncode(String.valueOf(android.os.Build.VERSION.SDK_INT)));
            paramsDict.put(StringDecryptor.decryptString(new byte[]{}, 205), urlEncode(String.valueOf(android.os.Build.MANUFACTURER)));
            paramsDict.put(StringDecryptor.decryptString(new byte[]{}, 93), urlEncode(String.valueOf(System.currentTimeMillis())));
            paramsDict.put(StringDecryptor.decryptString(new byte[]{}, 102), SystemUtils.getProductName());
            // Screen, model, network and identifier entries are added only when AdManager holds a
            // context.
            Context context = AdManager.getInstance().getContext();
            if (context != null) {
                paramsDict.put(StringDecoder.decodeString(new byte[]{}, 229), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getScreenWidth())));
                paramsDict.put(StringDecoder.decodeString(new byte[]{}, 81), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getScreenHeight())));
                paramsDict.put(StringDecoder.decodeString(new byte[]{}, 80), urlEncode(DeviceInfo.getInstance(context).getModel()));
                paramsDict.put(StringDecoder.decodeString(new byte[]{}, 124), String.valueOf(DeviceInfo.getInstance(context).getDensity()));
                paramsDict.put(StringDecoder.decodeString(new byte[]{}, 183), String.valueOf(DeviceInfo.getInstance(context).getDensityDpi()));
                paramsDict.put(StringDecryptor.decryptString(new byte[]{}, 121), urlEncode(String.valueOf(NetworkUtil.getNetworkType(AdManager.getInstance().getContext()))));
                paramsDict.put(StringDecoder.decodeString(new byte[]{}, 231), urlEncode(DeviceInfo.getInstance(context).getImei()));
                paramsDict.put(StringDecoder.decodeString(new byte[]{}, 111), DeviceConfig2.getInstance().getOperator());
                // Phone-number entries are added only when non-empty, so the key is absent rather
                // than empty.
                String phoneNumber = DeviceInfo.getInstance(context).getPhoneNumber();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    paramsDict.put(StringDecoder.decodeString(new byte[]{}, 100), urlEncode(phoneNumber));
                }
                String phoneNumber2 = DeviceConfig2.getInstance().getPhoneNumber();
                if (!TextUtils.isEmpty(phoneNumber2)) {
                    paramsDict.put(StringDecryptor.decryptString(new byte[]{}, 79), urlEncode(phoneNumber2));
                }
                paramsDict.put(StringDecryptor.decryptString(new byte[]{}, 232), DeviceInfo.getInstance(context).getMacAddress());
                paramsDict.put(StringDecryptor.decryptString(new byte[]{}, 33), String.valueOf(DeviceInfo.getInstance(context).getBatteryLevel()));
                paramsDict.put(StringDecoder.decodeString(new byte[]{}, 180), String.valueOf(DeviceInfo.getInstance(context).getOrientation()));
                paramsDict.put(StringDecoder.decodeString(new byte[]{}, 75), DeviceInfo.getInstance(context).getUserAgent());
            }
            // These fixed values are added whether or not a context exists.
            paramsDict.put(StringDecryptor.decryptString(new byte[]{}, 142), String.valueOf(6151));
            paramsDict.put(StringDecoder.decodeString(new byte[]{}, 187), StringDecoder.decodeString(new byte[]{}, 73));
            paramsDict.put(StringDecryptor.decryptString(new byte[]{}, 64), String.valueOf(3));
            paramsDict.put(StringDecryptor.decryptString(new byte[]{}, 112), StringDecryptor.decryptString(new byte[]{}, 101));
            paramsDict.put(StringDecryptor.decryptString(new byte[]{}, 73), urlEncode(String.valueOf(AdManager.getInstance().getMediaId())));
            // The id starts empty and stays empty without a context, which always leads to the
            // fallback below.
            String id4Notifier = "";
            if (context != null) {
                id4Notifier = DeviceConfig2.getInstance().getNotifierId();
            }
            // An empty id or one equal to a fixed marker string is replaced with ConfigManager's
            // device id.
            if (TextUtils.isEmpty(id4Notifier) || StringDecryptor.decryptString(new byte[]{}, 15).equals(id4Notifier)) {
                id4Notifier = ConfigManager.getInstance().getDeviceId();
                // The permission state is only reported when the fallback id is used
                if (context != null) {
                    int permissionCheck;
                    // From API 23 on, checkSelfPermission is used; below that, checkPermission
                    // with this process's pid and uid. A granted result is sent as 1 and anything
                    // else as 0.
                    if (Build.VERSION.SDK_INT >= 23) {
                        permissionCheck = context.checkSelfPermission(StringDecoder.decodeString(new byte[]{}, 202));
                    } else {
                        permissionCheck = context.checkPermission(StringDecoder.decodeString(new byte[]{}, 60), Process.myPid(), Process.myUid());
                    }
                    paramsDict.put(StringDecryptor.decryptString(new byte[]{}, 122), String.valueOf(permissionCheck == PackageManager.PERMISSION_GRANTED ? 1 : 0));
                }
            }
            paramsDict.put(StringDecoder.decodeString(new byte[]{}, 143), urlEncode(id4Notifier));
            paramsDict.put(StringDecoder.decodeString(new byte[]{}, 162), urlEncode(DeviceConfig2.getInstance().getAdvertisingId()));
            // The time offset is sent only when non-zero.
            if (TimeUtils.getTimeOffset() != 0) {
                paramsDict.put(StringDecoder.decodeString(new byte[]{}, 167), String.valueOf(TimeUtils.getTimeOffset()));
            }
            String mSysibilityID = DeviceConfig2.getInstance().getSysibilityId();
            if (!TextUtils.isEmpty(mSysibilityID)) {
                paramsDict.put(StringDecryptor.decryptString(new byte[]{}, 43), mSysibilityID);
            }
            String androidId = DeviceConfig2.getInstance().getAndroidId();
            // The source of the Android id is added only when the id is non-empty and a context
            // exists.
            if (!TextUtils.isEmpty(androidId)) {
                paramsDict.put(StringDecryptor.decryptString(new byte[]{}, 84), urlEncode(androidId));
                if (context != null) {
                    paramsDict.put(StringDecryptor.decryptString(new byte[]{}, 71), String.valueOf(DeviceInfo.getInstance(context).getAndroidIdSource()));
                }
            }

            paramsDict.put(StringDecoder.decodeString(new byte[]{}, 205), DeviceConfig2.getInstance().getRomVersion());
            paramsDict.put(StringDecoder.decodeString(new byte[]{}, 69), DeviceConfig2.getInstance().getRomName());
            paramsDict.put(StringDecryptor.decryptString(new byte[]{}, 5), DeviceConfig2.getInstance().getCountry());
            paramsDict.put(StringDecoder.decodeString(new byte[]{}, 137), String.valueOf(DeviceConfig2.getInstance().getSimCount()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * URLEncoder.encode throws on null input, and any exception is swallowed, so a null or
     * unencodable value is returned unchanged.
     */
    private static String urlEncode(String info) {
        try {
            info = URLEncoder.encode(info, StringDecryptor.decryptString(new byte[]{}, 50));
        } catch (Exception e) {
        }
        return info;
    }

    /**
     * Always returns a new map, which is empty when the source or the key array is null or empty.
     * Keys absent from the source are skipped, a key present with a null value is copied as null,
     * and a key listed twice is written once.
     */
    public static Map<String, String> filterParams(Map<String, String> paramsDict, String[] keys) {
        Map<String, String> params = new HashMap<>();
        if (paramsDict != null && !paramsDict.isEmpty() && keys != null && keys.length > 0) {
            for (String key : keys) {
                if (paramsDict.containsKey(key)) {
                    params.put(key, paramsDict.get(key));
                }
            }
        }
        return params;
    }

    /**
     * Returns the static array itself rather than a copy, so changes a caller makes are seen by
     * every later caller.
     */
    public static String[] getKeys() {
        return keys;
    }
}
