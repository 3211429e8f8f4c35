package com.rentatec.agh.xxy.wqe;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import ads.config.IntPair;

// Screen size of the device
public class DeviceUtil {
    private static DeviceUtil instance;
    private final Context context;

    private DeviceUtil(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DeviceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceUtil(context);
        }
        return instance;
    }

    // Full display size in pixels (width left, height right), system bars included
    public static IntPair getScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return new IntPair(metrics.widthPixels, metrics.heightPixels);
    }

    public int getScreenWidth() {
        return getScreenSize(context).getLeft();
    }
}
