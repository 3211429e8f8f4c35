// Stands in for the ad SDK's device info: screen, model, battery, orientation and user agent.
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.util.DisplayMetrics;

public class DeviceInfo {
    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context;
    }

    public static DeviceInfo getInstance(Context context) {
        return new DeviceInfo(context);
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public float getDensity() {
        return metrics().density;
    }

    public int getDensityDpi() {
        return metrics().densityDpi;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public int getOrientation() {
        return context.getResources().getConfiguration().orientation;
    }

    public int getBatteryLevel() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    }

    public String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    // device ids that need a permission the app doesn't ask for
    public String getImei() {
        return "";
    }

    public String getPhoneNumber() {
        return "";
    }

    public String getMacAddress() {
        return "";
    }

    // 1: the android id is read from the system settings
    public int getAndroidIdSource() {
        return 1;
    }
}
