/*
 * Sends game analytics events to AnalyticsDispatcher, passing the application from SdkManager and
 * any data as a string-to-string map. Most methods wrap the dispatcher call in a catch of
 * Throwable that prints the stack trace and drops the event, so a reporting failure there does not
 * reach the caller.
 */
package com.talmetec.events;

import android.text.TextUtils;

import com.talmetec.dispatch.AnalyticsDispatcher;
import com.brarolin.SdkHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.sdk.manager.SdkManager;

public final class EventReporter {

    private static boolean enabled;

    private EventReporter() {
    }

    public static void readEnabled() {
        boolean enabled = EventReporter.enabled;
    }

    /**
     * Sends a bare event unless eventCode matches one decoded code. For that code it builds a map
     * of four values read through SdkHelper.readValue, each under a decoded key, and sends them
     * together. A failure while adding any entry returns early, so that event is then not sent at
     * all. A failure while decoding a key is not caught and reaches the caller.
     */
    public static void sendEventWithDeviceInfo(final String eventCode) {
        HashMap<String, String> map;
        try {
            if (!TextUtils.equals(eventCode, StringDecoder.decode(new byte[]{}, 91))) {
                AnalyticsDispatcher.getInstance().event(SdkManager.sharedInstance().getApplication(), eventCode);
                return;
            }
            map = new HashMap<>();
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        // map keys are decoded outside the guarded blocks
        String key = StringDecryptor.decryptString(new byte[]{}, 2);
        try {
            map.put(key, SdkHelper.readValue(StringDecoder.decode(new byte[]{}, 87)));
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        String key2 = StringDecryptor.decryptString(new byte[]{}, 98);
        try {
            map.put(key2, SdkHelper.readValue(StringDecoder.decode(new byte[]{}, 238)));
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        String key3 = StringDecryptor.decryptString(new byte[]{}, 189);
        try {
            map.put(key3, SdkHelper.readValue(StringDecoder.decode(new byte[]{}, 105)));
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        String key4 = StringDecoder.decode(new byte[]{}, 219);
        try {
            map.put(key4, SdkHelper.readValue(StringDecryptor.decryptString(new byte[]{}, 124)));
            // The map reaches the dispatcher only here, after all four entries have been added.
            AnalyticsDispatcher.getInstance().event(SdkManager.sharedInstance().getApplication(), eventCode, map);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * The caller's map is passed on as given, with no copy or check.
     */
    public static void sendEventWithMap(final String eventCode, HashMap<String, String> map) {
        try {
            AnalyticsDispatcher.getInstance().event(SdkManager.sharedInstance().getApplication(), eventCode, map);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /** Reports the order that the one ready pay method takes (as JSON). */
    public static void sendPayInfo(String payJson) {
        // The event code and the single map key are both pay_info, and the JSON text is stored
        // without being parsed.
        HashMap<String, String> map = new HashMap<>();
        map.put("pay_info", payJson);
        sendEventWithMap("pay_info", map);
    }

    /**
     * Each value is turned into text by string concatenation, so a null value becomes the text
     * "null". A null map still sends the event, with an empty map.
     */
    public static void sendEventWithObjectMap(final String eventCode, Map<String, Object> map) {
        try {
            HashMap<String, String> tmpMap = new HashMap<>();
            if (map != null) {
                Set<String> keys = map.keySet();
                for (String key : keys) {
                    tmpMap.put(key, map.get(key) + "");
                }
            }
            AnalyticsDispatcher.getInstance().event(SdkManager.sharedInstance().getApplication(), eventCode, tmpMap);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
