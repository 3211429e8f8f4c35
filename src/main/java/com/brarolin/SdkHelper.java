/*
 * Reads string values through the native lookup fhMHDvD, but only once SdkManager reports the
 * configuration ready, and returns an empty string when the configuration is not ready or the
 * native result is null. Every key-based getter, and getDefaultConfig, goes through decodeString.
 * getJsonValue fetches one value with decodeString, parses it as a JSON object and pulls a single
 * field from it. One static ReadyListener is stored by setListener and invoked by notifyReady, so
 * each setListener call replaces the previous listener.
 */
package com.brarolin;

import android.text.TextUtils;

import com.bridge.SdkBridge;

import ads.config.AppLog2;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.sdk.manager.SdkManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 辅助类
 * <p>
 * 提供配置读取、SDK 就绪监听等功能。
 */
public final class SdkHelper {

    /**
     * Only one listener is kept; notifyReady does nothing while it is null.
     */
    private static ReadyListener listener;

    private SdkHelper() {
    }

    /**
     * 获取默认配置
     */
    public static String getDefaultConfig() {
        // Delegates to decodeString, so it yields an empty string until the configuration is
        // ready.
        return decodeString(StringDecoder.decode(new byte[]{}, 117));
    }

    public static void clearSession() {
        SdkBridge.RvNJY();
    }

    /**
     * 通过本地方法读取键对应的值，SDK 未就绪或无结果时返回空串
     */
    public static String decodeString(String key) {
        AppLog2.debug(StringDecoder.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 78) + key);
        // Starts as the empty string so callers never receive null, even when the native call is
        // skipped.
        String value = "";
        // The native lookup runs only after SdkManager marks the configuration ready.
        if (SdkManager.sharedInstance().isConfigReady()) {
            value = fhMHDvD(key);
            AppLog2.debug(StringDecryptor.decryptString(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 103) + key + StringDecryptor.decryptString(new byte[]{}, 30) + value);
            // A null native result becomes empty, so callers can test with isEmpty instead of
            // checking for null.
            if (value == null) {
                value = "";
            }
        }
        return value;
    }

    /**
     * decodeString treats a null return from this method as an empty string.
     */
    public static native String fhMHDvD(String key);

    /**
     * getValue, readValue, getConfig and getProperty are identical pass-throughs to decodeString.
     */
    public static String getValue(String key) {
        return decodeString(key);
    }

    public static String readValue(String key) {
        return decodeString(key);
    }

    public static String getConfig(String key) {
        return decodeString(key);
    }

    public static String getProperty(String key) {
        return decodeString(key);
    }

    /**
     * 从 JSON 配置中获取指定字段值
     */
    public static String getJsonValue(String key) {
        String config = decodeString(StringDecoder.decode(new byte[]{}, 91));
        String result = "";
        // An empty or not-ready config skips parsing and leaves result empty.
        if (!TextUtils.isEmpty(config)) {
            try {
                // Malformed JSON throws JSONException, which is printed and leaves result empty; a
                // present value of any type goes through String.valueOf, so the number 5 becomes
                // "5".
                JSONObject json = new JSONObject(config);
                if (json.has(key)) {
                    result = String.valueOf(json.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AppLog2.debug(StringDecoder.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 248) + key + StringDecryptor.decryptString(new byte[]{}, 137) + result);
        return result;
    }

    /**
     * 设置就绪监听器
     */
    public static void setListener(ReadyListener listener) {
        SdkHelper.listener = listener;
    }

    /**
     * 通知 SDK 就绪
     */
    public static void notifyReady() {
        // Reading the field once into a local keeps a concurrent setListener(null) from causing a
        // NullPointerException between the check and the call.
        ReadyListener current = listener;
        if (current != null) {
            current.onReady();
        }
    }


    /**
     * SDK 就绪监听接口
     */
    public interface ReadyListener {
        void onReady();
    }
}
