// Stand-in for the attribution SDK: keeps each call with its parameters in memory and prints it; no attribution server.
package com.reyun.tracking.sdk;

import android.content.Context;

import com.reyun.tracking.utils.IAttributionQueryListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracking {
    public static final List<String> events = new ArrayList<>();
    public static IAttributionQueryListener attributionListener;

    private static void record(String line) {
        line = "Tracking " + line;
        System.out.println(line);
        events.add(line);
    }

    public static void setAttributionQueryListener(IAttributionQueryListener listener) {
        attributionListener = listener;
    }

    public static void setDebugMode(boolean debug) {
        record("setDebugMode " + debug);
    }

    public static void preInit(Context context, String channelId) {
        record("preInit " + channelId);
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        record("initWithKeyAndChannelId " + appKey + " " + channelId);
    }

    public static String getDeviceId() {
        return "";
    }

    public static void setRegisterWithAccountID(String accountId) {
        record("setRegisterWithAccountID " + accountId);
    }

    public static void setEvent(String eventName, Map<String, String> params) {
        record("setEvent " + eventName + " " + params);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        record("setPayment " + transactionId + " " + paymentType + " " + currencyType + " " + currencyAmount);
    }

    public static void exitSdk() {
        record("exitSdk");
    }
}
