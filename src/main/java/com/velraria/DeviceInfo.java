/*
 * Static helpers that load a native library by name, read stored configuration strings through
 * ConfigStore, and return the SDK context and the value of Utils.getPid().
 */
package com.velraria;

import android.content.Context;

import com.rentatec.agh.xxy.wqe.xxx.Utils;

import app.sdk.manager.SdkManager;
import app.sdk.core.storage.config.ConfigStore;

public class DeviceInfo {

    public static void init(String deviceKey) {
        // An UnsatisfiedLinkError is not caught here.
        System.loadLibrary(deviceKey);
    }

    public static String getData(String key) {
        return ConfigStore.readString(SdkManager.sharedInstance().getContext(), key);
    }

    public static String getPid() {
        return Utils.getPid();
    }

    public static Context getContext() {
        return SdkManager.sharedInstance().getContext();
    }
}
