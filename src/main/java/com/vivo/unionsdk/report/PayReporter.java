/*
 * Sends payment and event reports and records each outcome as a follow-up event. reportPayInfo
 * fills a map with device ids, product name, the pay info's ids and the channel, then loads it
 * asynchronously from ResourceText.url. A parser turns the JSON reply into a LoadResult, and the
 * listener passes success or failure to reportResult. reportResult gathers app version, a status
 * string and network type, then feeds them as numbered values through reportParams and
 * reportWithDefaults. Every reporting overload ends in ReportParams.reportEvent, and each shown
 * caller passes the cookie flag as true.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.params.PluginRegistry;
import com.vivo.sdkplugin.params.RequestParams;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.loader.DataLoadListener;
import com.vivo.unionsdk.loader.DataParser;
import com.vivo.unionsdk.loader.DataRequest;
import com.vivo.unionsdk.loader.LoadError;
import com.vivo.unionsdk.loader.LoadResult;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class PayReporter {

    /**
     * Public entry point for outcome events. Any exception while reading the app version or
     * network type drops the event without a report.
     */
    public static void reportResult(Context context, boolean succ, String resultOrMessage) { collectAndReport(context, succ, resultOrMessage); }
    /**
     * Sends the event as four ordered values: app version, status, message and network type.
     * reportParams numbers them 1 to 4 in that order.
     */
    private static void collectAndReport(Context context, boolean success, String message) {
        String eventName = StringDecryptor.decryptString(new byte[]{}, 149);
        String appVersion;
        try {
            appVersion = Helpers.getAppVersionName(context, context.getPackageName());
        } catch (Exception e) {
            // No version means no event; nothing is sent and the caller is not told.
            return;
        }
        // The status value depends only on the success flag; the message carries the details.
        String status = success ? StringDecoder.decodeString(new byte[]{}, 29) : StringDecryptor.decryptString(new byte[]{}, 116);
        try {
            String networkType = NetworkUnit.getConnectionType(context);
            // Exceptions thrown anywhere in the reporting chain are also swallowed here.
            reportParams(context, eventName, appVersion, status, message, networkType);
        } catch (Exception e) {
            return;
        }
    }
    public static void resetCookies(Context context) { ReportParams.getInstance(context); }
    public static void reportParams(Context context, String cookieUrl, String... params) {
        // An empty event name or a null context sends nothing.
        if (!TextUtils.isEmpty(cookieUrl) && context != null) {
            HashMap<String, String> reportParams = new HashMap();
            reportParams.put(StringDecoder.decodeString(new byte[]{}, 72), cookieUrl);
            // Keys are the decrypted prefix followed by a 1-based index. For example, values ("a",
            // "b") give prefix+"1"="a" and prefix+"2"="b", which is why the lookup uses i - 1.
            for (int i = 1; i <= params.length; i++) {
                reportParams.put(StringDecryptor.decryptString(new byte[]{}, 180) + i, params[i - 1]);
            }
            reportWithDefaults(reportParams, context);
        }
    }
    public static void reportParams(HashMap<String, String> params, Context context, int appType, String packageName, String apiVersion) {
        reportWithAppInfo(params, context, appType, packageName, apiVersion);
    }
    public static void reportEvent(Context context, String event, String... params) { reportParams(context, event, params); }
    /**
     * Fills in app type and plugin data for the caller's own package before reporting.
     */
    public static void reportWithDefaults(HashMap<String, String> params, Context context) {
        String packageName = context.getPackageName();
        RequestParams requestParams = PluginRegistry.getInstance().getPluginForPackage(packageName);
        String name = null;
        String age = null;
        // Without a registered plugin for this package, both extra values go on as null.
        if (requestParams != null) {
            name = requestParams.getUrl();
            age = requestParams.getSdkVersion();
        }
        // Positionally, getUrl() fills the version slot and getSdkVersion() fills the fingerprint
        // slot of reportWithAppInfoExtraFlag.
        reportWithAppInfoExtraFlag(params, context, UnionSdkManager.getAppTypeOf(context, packageName), packageName, name, age, true);
    }
    public static void reportWithAppInfo(HashMap<String, String> params, Context context, int appType, String packageName, String apiVersion) {
        reportWithAppInfoFlag(params, context, appType, packageName, apiVersion, true);
    }
    public static void reportWithAppInfoAndExtra(HashMap<String, String> params, Context context, int appType, String packageName, String version, String fingerprint) {
        reportWithAppInfoExtraFlag(params, context, appType, packageName, version, fingerprint, true);
    }
    /**
     * Version-only path: the fingerprint slot is passed as null.
     */
    public static void reportWithAppInfoFlag(HashMap<String, String> params, Context context, int appType, String packageName, String version, boolean cookie) {
        ReportParams.reportEvent(params, context, appType, packageName, version, null, cookie);
    }
    public static void reportWithAppInfoExtraFlag(HashMap<String, String> params, Context context, int appType, String packageName, String version, String fingerprint, boolean cookie) {
        ReportParams.reportEvent(params, context, appType, packageName, version, fingerprint, cookie);
    }
    /**
     * Runs asynchronously. The outcome reaches reportResult only through the listener below, never
     * through a return value.
     */
    public static void reportPayInfo(Context context, VivoPayInfo info) {
        HashMap<String, String> params = new HashMap();
        ReportParams.addDeviceIds(params, context);
        String produce = Device.getProductName();
        params.put(StringDecryptor.decryptString(new byte[]{}, 213), produce);
        params.put(StringDecryptor.decryptString(new byte[]{}, 90), StringDecoder.decodeString(new byte[]{}, 80));
        // The app id is stored even when it is null or empty.
        String str = info.getAppId();
        params.put(StringDecryptor.decryptString(new byte[]{}, 145), str);
        // The transaction number and the order number are each added only when non-empty, so the
        // request may lack either key.
        if (!TextUtils.isEmpty(info.getTransNo())) {
            str = info.getTransNo();
            params.put(StringDecoder.decodeString(new byte[]{}, 187), str);
        }
        if (!TextUtils.isEmpty(info.getCpOrderNo())) {
            str = info.getCpOrderNo();
            params.put(StringDecoder.decodeString(new byte[]{}, 165), str);
        }
        String channel = ChannelInfoManager.getInstance().getChannel();
        params.put(StringDecryptor.decryptString(new byte[]{}, 120), channel);
        params.put(StringDecoder.decodeString(new byte[]{}, 200), StringDecryptor.decryptString(new byte[]{}, 193));
        // The parser converts the JSON reply first, and the listener receives its LoadResult.
        DataRequest.load(ResourceText.url, params, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                PayReporter.reportResult(context, false, error.getMessage());
            }
            @Override
            public void onDataLoadSucceeded(LoadResult result) {
                // Only code 200 counts as success. A successful report uses the current channel as
                // its message.
                if (result != null && result.getCode() == 200) {
                    PayReporter.reportResult(context, true, ChannelInfoManager.getInstance().getChannel());
                } else {
                    // A null result is reported as a failure with an empty message. Otherwise the
                    // parsed data is cast to String as the message.
                    PayReporter.reportResult(context, false, result == null ? "" : (String) result.getData());
                }
            }
        }, new DataParser() {
            @Override
            public LoadResult parseData(JSONObject json) throws JSONException {
                // A null reply becomes a null LoadResult, which the listener reports as a failure.
                if (json != null) {
                    LoadResult loadResult = new LoadResult();
                    if (json.has(StringDecoder.decodeString(new byte[]{}, 193))) {
                        loadResult.setData(json.getString(StringDecoder.decodeString(new byte[]{}, 198)));
                    }
                    // If the code key is missing, the result keeps LoadResult's default code,
                    // which the listener treats as a failure unless that default is 200.
                    if (json.has(StringDecoder.decodeString(new byte[]{}, 214))) {
                        loadResult.setCode(json.getInt(StringDecoder.decodeString(new byte[]{}, 13)));
                    }
                    return loadResult;
                }
                return null;
            }
        });
    }
    public static void reportEmpty(Context context, String paymentUrl) { }
}
