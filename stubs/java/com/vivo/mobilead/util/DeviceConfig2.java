// Stands in for the ad SDK's device facts for requests: the advertising ids (OAID/VAID), the anti-fraud device id, the vendor id, SIM and ROM facts.
package com.vivo.mobilead.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.ServerIdClient;
import com.vivo.mobilead.antifraud.deviceinfo.DeviceInfoProvider;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.oaid.OaidHelper;

import java.util.Locale;

public class DeviceConfig2 {
    private static final DeviceConfig2 INSTANCE = new DeviceConfig2();

    public static DeviceConfig2 getInstance() {
        return INSTANCE;
    }

    private Context context() {
        return AdManager.getInstance().getContext();
    }

    // the anti-fraud device id, only while anti-fraud is enabled
    public String getDeviceId() {
        VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
        if (option == null || !option.isEnabled()) {
            return "";
        }
        return ServerIdClient.getInstance().getDeviceId();
    }

    public String getAdvertisingId() {
        String oaid = OaidHelper.getInstance().getOaid();
        return oaid == null ? "" : oaid;
    }

    public String getNotifierId() {
        String vaid = OaidHelper.getInstance().getVaid();
        return vaid == null ? "" : vaid;
    }

    // the phone vendor's own id, read within the reader's timeout
    public String getSysibilityId() {
        return new DeviceInfoProvider(context()).getDeviceInfo();
    }

    public boolean isSupported() {
        return OaidHelper.getInstance().getSupportState() == 1;
    }

    public String getAndroidId() {
        Context context = context();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    private TelephonyManager telephony() {
        Context context = context();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getOperator() {
        TelephonyManager manager = telephony();
        return manager == null ? "" : manager.getSimOperator();
    }

    public int getSimCount() {
        TelephonyManager manager = telephony();
        return manager == null || TextUtils.isEmpty(manager.getSimOperator()) ? 0 : 1;
    }

    // read only with a permission the app doesn't ask for
    public String getPhoneNumber() {
        return "";
    }

    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public String getRomName() {
        return Build.DISPLAY;
    }

    public String getRomVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public String getHeaderValue() {
        return DeviceInfo.getInstance(context()).getUserAgent();
    }
}
