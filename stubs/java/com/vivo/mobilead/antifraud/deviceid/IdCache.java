// Stands in for the anti-fraud SDK's id cache: the locally built id body, by flags, and the last stored id.
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.provider.Settings;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

public class IdCache {
    private static final IdCache INSTANCE = new IdCache();

    public static IdCache getInstance() {
        return INSTANCE;
    }

    // the id request body: the stored id (if any), the android id and the flags
    public String getIdValue(int flags) {
        Context context = AppContextHolder.context;
        String androidId = context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return DeviceIdManager.getInstance().getAnyValue() + "|" + (androidId == null ? "" : androidId) + "|" + flags;
    }

    public String getCachedValue() {
        return DeviceIdManager.getInstance().getFileValue();
    }
}
