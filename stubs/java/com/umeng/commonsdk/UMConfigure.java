// Stand-in for the analytics SDK's configuration: keeps each call (through MobclickAgent) and prints it; no device id.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    public static void preInit(Context context, String appKey, String channel) {
        MobclickAgent.record("UMConfigure preInit " + appKey + " " + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        MobclickAgent.record("UMConfigure init " + appKey + " " + channel + " " + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        MobclickAgent.record("UMConfigure setLogEnabled " + enabled);
    }

    public static void setProcessEvent(boolean enabled) {
        MobclickAgent.record("UMConfigure setProcessEvent " + enabled);
    }

    public static String getUmengZID(Context context) {
        return "";
    }
}
