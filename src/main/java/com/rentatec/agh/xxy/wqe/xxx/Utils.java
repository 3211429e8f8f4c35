package com.rentatec.agh.xxy.wqe.xxx;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.brarolin.SdkHelper;
import com.rentatec.agh.xxy.wqe.DeviceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import ads.config.AppLog2;
import ads.config.HexDigest;
import ads.config.KvStore;
import ads.config.PrefsReader;
import app.settings.RemoteSettings;
import app.sdk.manager.SdkManager;

// The app's helpers for device, app and stored values
public final class Utils {
    private static final String TAG = "Utils";

    // Keys in the app's config (SdkManager.getAdInfo())
    private static final String CONFIG_CHANNEL = "channel";
    private static final String CONFIG_CHANNEL_ID = "channel_id";
    private static final String CONFIG_APP_KEY = "app_key";
    private static final String CONFIG_APP_TAG = "app_tag";
    private static final String CONFIG_IDENTITY = "identity";

    // Keys in KvStore
    private static final String KEY_RANDOM_ID = "utils_random_id";
    private static final String KEY_SALT = "utils_salt";
    private static final String KEY_RISK_LEVEL = "utils_risk_level";
    private static final String KEY_COMPLIANCE_STATE = "utils_compliance_state";
    private static final String KEY_STORED_COUNT = "utils_stored_count";
    private static final String KEY_STORED_N = "utils_stored_n";
    // Values set in the debug info screen
    private static final String KEY_DEVICE_ID = "utils_device_id";
    private static final String KEY_SERIAL = "utils_serial";
    private static final String KEY_MODE = "utils_mode";
    private static final String KEY_TYPE = "utils_type";
    private static final String KEY_NAME = "utils_name";
    private static final String KEY_UNIT = "utils_unit";
    private static final String KEY_GROUP = "utils_group";
    private static final String KEY_LEVEL = "utils_level";
    private static final String KEY_TOKEN = "utils_token";
    private static final String KEY_CODE = "utils_code";
    private static final String KEY_FLAG = "utils_flag";

    // Key in the default preferences of a context
    private static final String PREF_OAID = "oaid";

    private Utils() {
    }

    private static Context context() {
        return SdkManager.sharedInstance().getContext();
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static String formatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    // The map's value as text, "" when absent
    public static String getMapValue(Map<?, ?> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static String createSessionId() {
        return UUID.randomUUID().toString();
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static String getAppName() {
        Context context = context();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    private static PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getPid() {
        return String.valueOf(Process.myPid());
    }

    public static String getAppInfo() {
        return getPackageName() + " " + getVersionName() + "/" + getVersionCode();
    }

    private static String config(String key) {
        return RemoteSettings.getInstance().getString(key);
    }

    public static String getChannel() {
        return config(CONFIG_CHANNEL);
    }

    public static String getChannelId() {
        return config(CONFIG_CHANNEL_ID);
    }

    public static String getAppKey() {
        return config(CONFIG_APP_KEY);
    }

    public static String getAppTag() {
        return config(CONFIG_APP_TAG);
    }

    public static String getIdentity() {
        return config(CONFIG_IDENTITY);
    }

    // A value of the native (encrypted) config, or the default when it has none
    public static String getEncryptedValue(String key, String defaultValue) {
        String value = SdkHelper.getValue(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    // The serial through Build.getSerial() (API 26+), "" without the permission
    public static String getSerialFallback() {
        try {
            return Build.getSerial();
        } catch (SecurityException e) {
            return "";
        }
    }

    // Wall-clock time of the last boot in ms
    public static long getBootTimeOffset() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static String getSystemProperty(String key) {
        return getProperty(key, "");
    }

    public static String getProperty(String key, String defaultValue) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class, String.class).invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    // IMEI, "" without READ_PHONE_STATE or where the system refuses it
    @SuppressWarnings("deprecation")
    private static String getImei() {
        Context context = context();
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static int getScreenWidth() {
        return DeviceUtil.getScreenSize(context()).getLeft();
    }

    public static int getScreenHeight() {
        return DeviceUtil.getScreenSize(context()).getRight();
    }

    public static String getDeviceInfo() {
        return getBrand() + " " + getDeviceModel();
    }

    public static String getBuildInfo() {
        return getOsVersion() + "/" + Build.VERSION.SDK_INT;
    }

    // Screen size and the active network's type
    public static String getEnvInfo() {
        NetworkInfo info = ((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        String network = info != null && info.isConnected() ? info.getTypeName() : "";
        return getScreenWidth() + "x" + getScreenHeight() + " " + network;
    }

    public static String getWifiSsid() {
        try {
            WifiInfo info = ((WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            return info == null ? "" : info.getSSID();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static int getMusicVolume() {
        return ((AudioManager) context().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    // Battery temperature in tenths of a degree Celsius, 0 when unknown
    public static int getBatteryTemperature() {
        Intent battery = context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
    }

    // Battery charge in percent
    public static int getBatteryLevel() {
        return ((BatteryManager) context().getSystemService(Context.BATTERY_SERVICE)).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    // A random id made once and kept in KvStore
    private static String storedRandom(String key) {
        String value = KvStore.getString(key, "");
        if (TextUtils.isEmpty(value)) {
            value = UUID.randomUUID().toString();
            KvStore.putString(key, value);
        }
        return value;
    }

    public static String getRandomId() {
        return storedRandom(KEY_RANDOM_ID);
    }

    public static String getSalt() {
        return storedRandom(KEY_SALT);
    }

    public static String getDistinctId() {
        return getRandomId();
    }

    // ANDROID_ID, or the stored random id where there is none
    public static String getDeviceKey() {
        String androidId = getAndroidId();
        return TextUtils.isEmpty(androidId) ? getRandomId() : androidId;
    }

    public static String getHashedDeviceId() {
        return HexDigest.md5(getDeviceKey());
    }

    // No OAID provider is in the build, so there is no OAID
    public static String getOaid() {
        return "";
    }

    public static String getOaidBridge() {
        return getOaid();
    }

    public static String getStoredOaid(Context context) {
        return PrefsReader.getString(context, PREF_OAID);
    }

    // Parameters added to every analytics event: device key, OAID, IMEI and app version
    public static String getBaseValue() {
        return getDeviceKey();
    }

    public static String getOptionalValue() {
        return getOaid();
    }

    public static String getExtraValue() {
        return getDeviceId();
    }

    public static String getCommonValue() {
        return getVersionName();
    }

    // Values kept in KvStore
    public static void putValue(String key, String value) {
        KvStore.putString(key, value);
    }

    public static int getRiskLevel() {
        return KvStore.getInt(KEY_RISK_LEVEL, 0);
    }

    public static int getComplianceState() {
        return KvStore.getInt(KEY_COMPLIANCE_STATE, 0);
    }

    public static int getStoredCount() {
        return KvStore.getInt(KEY_STORED_COUNT, 0);
    }

    public static String getStoredN() {
        return KvStore.getString(KEY_STORED_N, "");
    }

    public static void onTrackingInitialized() {
        AppLog2.logInfo(TAG, "tracking initialized");
    }

    // The IMEI unless one was set in the debug info screen
    public static String getDeviceId() {
        return KvStore.getString(KEY_DEVICE_ID, getImei());
    }

    public static void setDeviceId(String value) {
        KvStore.putString(KEY_DEVICE_ID, value);
    }

    public static String getSerial() {
        return KvStore.getString(KEY_SERIAL, getSerialNumber());
    }

    public static void setSerial(String value) {
        KvStore.putString(KEY_SERIAL, value);
    }

    public static String getMode() {
        return KvStore.getString(KEY_MODE, "");
    }

    public static void setMode(String value) {
        KvStore.putString(KEY_MODE, value);
    }

    public static String getType() {
        return KvStore.getString(KEY_TYPE, "");
    }

    public static void setType(String value) {
        KvStore.putString(KEY_TYPE, value);
    }

    public static String getName() {
        return KvStore.getString(KEY_NAME, "");
    }

    public static void setName(String value) {
        KvStore.putString(KEY_NAME, value);
    }

    public static String getUnit() {
        return KvStore.getString(KEY_UNIT, "");
    }

    public static void setUnit(String value) {
        KvStore.putString(KEY_UNIT, value);
    }

    public static String getGroup() {
        return KvStore.getString(KEY_GROUP, "");
    }

    public static void setGroup(String value) {
        KvStore.putString(KEY_GROUP, value);
    }

    public static String getLevel() {
        return KvStore.getString(KEY_LEVEL, "");
    }

    public static void setLevel(String value) {
        KvStore.putString(KEY_LEVEL, value);
    }

    public static String getToken() {
        return KvStore.getString(KEY_TOKEN, "");
    }

    public static void setToken(String value) {
        KvStore.putString(KEY_TOKEN, value);
    }

    public static String getCode() {
        return KvStore.getString(KEY_CODE, "");
    }

    public static void setCode(String value) {
        KvStore.putString(KEY_CODE, value);
    }

    public static int getFlag() {
        return KvStore.getInt(KEY_FLAG, 0);
    }

    public static void setFlag(int value) {
        KvStore.putInt(KEY_FLAG, value);
    }

    // The debug flag is the one set in the debug info screen
    public static int getDebugFlag() {
        return getFlag();
    }
}
