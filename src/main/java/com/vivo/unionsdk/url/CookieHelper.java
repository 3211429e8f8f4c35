/*
 * Reads and writes WebView cookies through Android's CookieManager, only for URLs that
 * UrlWhitelist accepts. refreshCookies reads the token and package name from the existing cookies,
 * builds a signed set of common fields and writes it back. reportDeviceInfo adds OS, package,
 * channel and device-type fields and writes them to a fixed URL. parseLoginInfo and parseUserInfo
 * read cookies into a map and build PayParams or RequestParams from them. setCookies stores each
 * entry as its own cookie, and clearAllCookies empties the whole cookie store.
 */
package com.vivo.unionsdk.url;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.params.RequestParams;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.DeviceIdInfo;
import com.vivo.unionsdk.n.PayParams;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class CookieHelper {

    /**
     * Returns false when the context is null, the URL is not allowed or no cookie exists.
     * Otherwise it writes the signed common fields and returns true.
     */
    public static boolean refreshCookies(Context context, String url) {
        if (context == null || !UrlWhitelist.isAllowedUrl(url)) {
            return false;
        }
        String cookie = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookie)) {
            return false;
        }
        // Splits the cookie header into name=value pairs. A pair that does not split into exactly
        // two parts is ignored, and for a repeated name the last match wins.
        String[] cookies = cookie.split(StringDecoder.decodeString(new byte[]{}, 253));
        String token = "";
        String pkgName = "";
        for (String str : cookies) {
            if (!TextUtils.isEmpty(str)) {
                String[] sckval = str.split(StringDecryptor.decryptString(new byte[]{}, 241));
                if (sckval.length == 2) {
                    // Names are trimmed before comparison, but values are kept as found.
                    if (TextUtils.equals(sckval[0].trim(), StringDecoder.decodeString(new byte[]{}, 22))) {
                        token = sckval[1];
                    } else if (TextUtils.equals(sckval[0].trim(), StringDecryptor.decryptString(new byte[]{}, 242))) {
                        pkgName = sckval[1];
                    }
                }
            }
        }
        // For URLs containing this marker, the refreshed cookies go to one fixed URL instead of
        // the given one.
        if (url.contains(StringDecryptor.decryptString(new byte[]{}, 109))) {
            url = StringDecryptor.decryptString(new byte[]{}, 163);
        }
        setCookies(url, buildCommonParams(context, token, pkgName));
        return true;
    }
    public static void reportDeviceInfo(Context context, String callerUrl) {
        if (context == null || !UrlWhitelist.isAllowedUrl(callerUrl)) {
            return;
        }
        // When refresh succeeds, refreshCookies has already written the signed common fields to
        // its own URL, so this map starts empty and holds only the fields added below. When
        // refresh fails, the common fields are built here with null token and package name.
        HashMap<String, String> cookieParams = new HashMap<>();
        if (!refreshCookies(context, callerUrl)) {
            cookieParams = buildCommonParams(context, null, null);
        }
        String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        cookieParams.put(StringDecoder.decodeString(new byte[]{}, 138), sdkVersion);
        String osVersion = Build.VERSION.RELEASE;
        cookieParams.put(StringDecryptor.decryptString(new byte[]{}, 170), osVersion);
        String packageName = context.getPackageName();
        cookieParams.put(StringDecryptor.decryptString(new byte[]{}, 238), packageName);
        // The query value is copied only when the URL contains the marker and the parsed query has
        // the checked key.
        if (!TextUtils.isEmpty(callerUrl) && callerUrl.contains(StringDecoder.decodeString(new byte[]{}, 53))) {
            Map<String, String> uriQueryMap = UrlHelpers.getUriQueryMap(callerUrl);
            if (uriQueryMap != null && uriQueryMap.containsKey(StringDecoder.decodeString(new byte[]{}, 44))) {
                String queryValue = uriQueryMap.get(StringDecoder.decodeString(new byte[]{}, 222));
                cookieParams.put(StringDecoder.decodeString(new byte[]{}, 185), queryValue);
            }
        }
        // This flag is always written as "0".
        String flagValue = String.valueOf(0);
        cookieParams.put(StringDecoder.decodeString(new byte[]{}, 247), flagValue);
        String packageVersion = Helpers.formatPackageVersion(context);
        cookieParams.put(StringDecryptor.decryptString(new byte[]{}, 81), packageVersion);
        String channel = ChannelInfoManager.getInstance().getChannel();
        cookieParams.put(StringDecryptor.decryptString(new byte[]{}, 13), channel);
        // Picks one of two values depending on Helpers.isVivoMobile().
        String vivoFlag = Helpers.isVivoMobile() ? StringDecoder.decodeString(new byte[]{}, 232) : StringDecoder.decodeString(new byte[]{}, 78);
        cookieParams.put(StringDecoder.decodeString(new byte[]{}, 111), vivoFlag);
        String cookieKey = StringDecryptor.decryptString(new byte[]{}, 33);
        cookieParams.put(cookieKey, StringDecryptor.decryptString(new byte[]{}, 83));
        String cookieUrl = StringDecryptor.decryptString(new byte[]{}, 121);
        // Everything is written to a fixed URL, not to callerUrl.
        setCookies(cookieUrl, cookieParams);
    }
    public static PayParams parseLoginInfo(String callerUrl) {
        // If no cookie exists, the map is empty, so every field below is null.
        Map<String, String> cookies = parseCookie(callerUrl);
        String openId = cookies.get(StringDecoder.decodeString(new byte[]{}, 79));
        String packageName = cookies.get(StringDecryptor.decryptString(new byte[]{}, 11));
        String nickname = cookies.get(StringDecoder.decodeString(new byte[]{}, 155));
        return new PayParams(openId, packageName, nickname);
    }
    public static RequestParams parseUserInfo(String callerUrl) {
        Map<String, String> cookies = parseCookie(callerUrl);
        String pkg = cookies.get(StringDecryptor.decryptString(new byte[]{}, 146));
        String token = cookies.get(StringDecoder.decodeString(new byte[]{}, 78));
        String openId = cookies.get(StringDecryptor.decryptString(new byte[]{}, 48));
        String nickname = cookies.get(StringDecryptor.decryptString(new byte[]{}, 29));
        String pluginId = cookies.get(StringDecryptor.decryptString(new byte[]{}, 113));
        String pkgLogInfo = StringDecoder.decodeString(new byte[]{}, 27) + nickname + StringDecoder.decodeString(new byte[]{}, 237) + pkg;
        LOG.d(StringDecoder.decodeString(new byte[]{}, 166), pkgLogInfo);
        RequestParams requestParams = new RequestParams();
        requestParams.setNickname(nickname);
        requestParams.setOpenId(openId);
        requestParams.setToken(token);
        requestParams.setPackageName(pkg);
        // TextUtils.equals treats two nulls as equal. The plugin id is therefore set only when it
        // differs from openId, and is left unset when both are null.
        if (!TextUtils.equals(pluginId, openId)) {
            requestParams.setPluginId(pluginId);
        }
        return requestParams;
    }
    private static HashMap<String, String> buildCommonParams(Context context, String token, String pkgName) {
        HashMap<String, String> cookieParams = new HashMap<>();
        addDeviceIds(cookieParams, context);
        String encModelInfo = ResourceText.encode(Device.getProductName());
        cookieParams.put(StringDecryptor.decryptString(new byte[]{}, 21), encModelInfo);
        String encPkgName = ResourceText.encode(pkgName);
        cookieParams.put(StringDecryptor.decryptString(new byte[]{}, 128), encPkgName);
        String encToken = ResourceText.encode(token);
        cookieParams.put(StringDecoder.decodeString(new byte[]{}, 100), encToken);
        // elapsedRealtime counts milliseconds since boot, not wall-clock time, so the value resets
        // when the device restarts.
        String encTimestamp = ResourceText.encode(String.valueOf(SystemClock.elapsedRealtime()));
        cookieParams.put(StringDecryptor.decryptString(new byte[]{}, 92), encTimestamp);
        String encSign = UrlSigner.buildSignedUrl(context, cookieParams);
        cookieParams.put(StringDecryptor.decryptString(new byte[]{}, 125), encSign);
        return cookieParams;
    }
    private static Map<String, String> parseCookie(String callerUrl) {
        String stringCookie = CookieManager.getInstance().getCookie(callerUrl);
        Map<String, String> cookiesMap = new HashMap();
        if (TextUtils.isEmpty(stringCookie)) {
            return cookiesMap;
        }
        String[] strings = stringCookie.split(StringDecoder.decodeString(new byte[]{}, 155));
        for (String str : strings) {
            if (!TextUtils.isEmpty(str)) {
                String[] sckval = str.split(StringDecryptor.decryptString(new byte[]{}, 134));
                if (sckval.length == 2) {
                    // A repeated cookie name overwrites the earlier one. Names are trimmed but
                    // values are not.
                    cookiesMap.put(sckval[0].trim(), sckval[1]);
                }
            }
        }
        return cookiesMap;
    }
    /**
     * Adds its fields to the caller's map, so existing entries under the same keys are replaced.
     */
    private static void addDeviceIds(HashMap<String, String> cookieParams, Context context) {
        int deviceSdkVersion = Build.VERSION.SDK_INT;
        // Device ids are added only on API 28 and above. A DeviceIdInfo supplies an encoded device
        // id, and any other IdInfo gives an empty one. A null IdInfo puts empty strings under both
        // keys.
        if (deviceSdkVersion >= 28) {
            IdInfo deviceInfoObj = Device.getDeviceAvalidIds(context);
            if (deviceInfoObj != null) {
                if (deviceInfoObj instanceof DeviceIdInfo) {
                    String encodedDeviceId = ResourceText.encode(((DeviceIdInfo) deviceInfoObj).getDeviceId());
                    cookieParams.put(StringDecryptor.decryptString(new byte[]{}, 149), encodedDeviceId);
                } else {
                    cookieParams.put(StringDecryptor.decryptString(new byte[]{}, 255), "");
                }
                String encodedVaid = ResourceText.encode(deviceInfoObj.getVaid());
                cookieParams.put(StringDecryptor.decryptString(new byte[]{}, 187), encodedVaid);
            } else {
                cookieParams.put(StringDecoder.decodeString(new byte[]{}, 13), "");
                cookieParams.put(StringDecryptor.decryptString(new byte[]{}, 114), "");
            }
        }
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The IMEI is added only when this preference is true and the API level is below 29,
            // which in practice means exactly API 28 or lower.
            if (prefs.getBoolean(StringDecoder.decodeString(new byte[]{}, 138), false) && deviceSdkVersion < 29) {
                String imei = Device.getImei(context);
                String encodedImei = ResourceText.encode(imei);
                cookieParams.put(StringDecoder.decodeString(new byte[]{}, 42), encodedImei);
            }
        }
    }
    private static void setCookies(String url, Map<String, String> params) {
        // A null URL, null params or an empty map writes nothing. Otherwise each entry is set as
        // its own cookie, joined with the decoded separator and terminator.
        if (url != null && params != null && params.size() > 0) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                String string = key + StringDecoder.decodeString(new byte[]{}, 175) + value + StringDecoder.decodeString(new byte[]{}, 58);
                cookieManager.setCookie(url, string);
            }
        }
    }
    @TargetApi(21)
    public static void clearAllCookies() {
        CookieManager instance = CookieManager.getInstance();
        // API 21 and above use the asynchronous removeAllCookies with no callback. Older versions
        // use the deprecated synchronous call.
        if (Build.VERSION.SDK_INT >= 21) {
            instance.removeAllCookies(null);
        } else {
            instance.removeAllCookie();
        }
        // Flushing writes the in-memory cookie state to persistent storage.
        instance.flush();
    }
    /**
     * Returns the raw cookie header for the URL without any whitelist check.
     */
    public static String getCookie2(String url) { return CookieManager.getInstance().getCookie(url); }
}
