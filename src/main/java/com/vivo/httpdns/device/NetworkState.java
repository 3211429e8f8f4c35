/*
 * Sorts the device's active connection into small integer codes and keeps the code and a text
 * description in atomic static fields that any thread can read. Callers run refreshNetworkType and
 * refreshNetworkDetail with a Context; both fetch the active NetworkInfo through
 * getActiveNetworkInfo, which gives null on any lookup failure, and the query methods such as
 * isWifi or isNetworkAvailable only read the stored code. Until a refresh runs, the code is -1 and
 * the detail is null. Disconnected and unavailable links get negative codes, so they read as no
 * network.
 */
package com.vivo.httpdns.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import com.vivo.httpdns.log.HttpDnsLogger;

/**
 * TYPE_5G is 6, not 5, because 5 is already used by TYPE_OTHER_MOBILE; compare codes against these
 * constants rather than assuming they follow generation order.
 */
public final class NetworkState {

    public static final int TYPE_2G = 2;

    public static final int TYPE_3G = 3;

    public static final int TYPE_4G = 4;

    public static final int TYPE_OTHER_MOBILE = 5;

    public static final int TYPE_5G = 6;

    public static final int TYPE_UNKNOWN = -1;

    public static final int TYPE_WIFI = 1;


    /**
     * Both negative states fall below -1, so isNetworkAvailable and isNonWifiConnected treat them
     * like TYPE_UNKNOWN once refreshNetworkType stores them.
     */
    private static final int STATE_DISCONNECTED = -4;

    private static final int STATE_UNAVAILABLE = -5;

    /**
     * Starts at TYPE_UNKNOWN, so every query reports no network until refreshNetworkType has been
     * called.
     */
    private static AtomicInteger networkType = new AtomicInteger(-1);

    private static AtomicReference<String> networkId = new AtomicReference<>(null);

    private static AtomicReference<String> networkDetail = new AtomicReference<>(null);

    private static final String logTag = StringDecoder.decode(new byte[]{}, 62);

    /**
     * Local copies of telephony subtype numbers used as switch labels in classifyNetworkType next
     * to the TelephonyManager constants.
     */
    private static final int SUBTYPE_HSPA = 10;
    private static final int SUBTYPE_GSM = 16;
    private static final int SUBTYPE_TD_SCDMA = 17;
    private static final int SUBTYPE_IWLAN = 18;
    private static final int SUBTYPE_NR = 20;

    public static int getNetworkType() {
        return networkType.get();
    }

    /**
     * A missing active network stores an empty string, which differs from the null held before any
     * refresh.
     */
    public static void refreshNetworkDetail(Context context, boolean getDetail) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null) {
            networkDetail.set("");
            return;
        }
        networkDetail.set(getNetworkDetail(info, context, getDetail));
    }

    public static int getPhoneType(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(
                StringDecoder.decode(new byte[]{}, 114));
        if (manager != null) {
            return manager.getPhoneType();
        }
        return -1;
    }

    /**
     * Stores -1 when no active network can be read; otherwise the code comes from
     * classifyNetworkType, which may itself be negative.
     */
    public static void refreshNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null) {
            networkType.set(-1);
            return;
        }
        networkType.set(classifyNetworkType(info));
    }

    public static boolean is4G() {
        return networkType.get() == 4;
    }

    public static boolean is5G() {
        return networkType.get() == 6;
    }

    /**
     * True for every code from 1 to 6, and false for -1 and the two negative connection states.
     */
    public static boolean isNetworkAvailable() {
        return networkType.get() > -1;
    }

    /**
     * Reads the atomic value twice, so a refresh on another thread between the two reads can mix
     * two states in one answer.
     */
    public static boolean isNonWifiConnected() {
        return networkType.get() > -1 && networkType.get() != 1;
    }

    private static boolean isWifiType() {
        return networkType.get() == 1;
    }

    public static boolean isWifi() {
        return networkType.get() == 1;
    }

    /**
     * Forces TYPE_OTHER_MOBILE directly; the next refreshNetworkType overwrites it.
     */
    public static void setOtherNetworkType() {
        networkType.set(5);
    }

    /**
     * Returns null when the system service cannot be obtained or getActiveNetworkInfo throws; both
     * failures are logged only when self-logging is on.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = null;
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(
                    StringDecryptor.decode(new byte[]{}, 206));
        } catch (Throwable e) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecryptor.decode(new byte[]{}, 19),
                        StringDecoder.decode(new byte[]{}, 4), e);
            }
        }
        if (connectivityManager == null) {
            return null;
        }
        NetworkInfo info = null;
        try {
            info = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.warn(StringDecoder.decode(new byte[]{}, 213),
                        StringDecryptor.decode(new byte[]{}, 66), e);
            }
        }
        return info;
    }

    public static int getNetworkState() {
        return networkType.get();
    }

    public static String getCarrierName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(
                StringDecoder.decode(new byte[]{}, 168));
        if (manager != null) {
            return manager.getNetworkOperatorName();
        }
        return null;
    }

    public static String getCachedNetworkDetail() {
        return networkDetail.get();
    }

    /**
     * Checks run in a fixed order: a disconnected link gives -4 before availability is looked at,
     * and an unavailable one gives -5 before its type is looked at. Android connection type 1
     * (Wi-Fi) and 6 (WiMAX) map to TYPE_WIFI, type 0 (mobile) is split by subtype, and any other
     * type becomes TYPE_OTHER_MOBILE.
     */
    public static int classifyNetworkType(NetworkInfo networkInfo) {
        int netType;
        if (!networkInfo.isConnected()) {
            netType = STATE_DISCONNECTED;
        } else if (!networkInfo.isAvailable()) {
            netType = STATE_UNAVAILABLE;
        } else if (networkInfo.getType() == 1 || networkInfo.getType() == 6) {
            netType = 1;
        } else if (networkInfo.getType() == 0) {
            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS: // 1
                case TelephonyManager.NETWORK_TYPE_EDGE: // 2
                case TelephonyManager.NETWORK_TYPE_CDMA: // 4
                case TelephonyManager.NETWORK_TYPE_1xRTT: // 7
                case TelephonyManager.NETWORK_TYPE_IDEN: // 11
                case SUBTYPE_GSM: // 16
                    netType = TYPE_2G;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS: // 3
                case TelephonyManager.NETWORK_TYPE_EVDO_0: // 5
                case TelephonyManager.NETWORK_TYPE_EVDO_A: // 6
                case TelephonyManager.NETWORK_TYPE_HSDPA: // 8
                case TelephonyManager.NETWORK_TYPE_HSUPA: // 9
                case SUBTYPE_HSPA: // 10
                case TelephonyManager.NETWORK_TYPE_EVDO_B: // 12
                case TelephonyManager.NETWORK_TYPE_EHRPD: // 14
                case TelephonyManager.NETWORK_TYPE_HSPAP: // 15
                case SUBTYPE_TD_SCDMA: // 17
                    netType = TYPE_3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE: // 13
                case SUBTYPE_IWLAN: // 18
                    netType = TYPE_4G;
                    break;
                case SUBTYPE_NR: // 20
                    netType = TYPE_5G;
                    break;
                // Unlisted subtypes fall back to comparing the subtype name, ignoring case, with
                // three names that all count as 3G; any other name becomes TYPE_OTHER_MOBILE.
                default:
                    String subTypeName = networkInfo.getSubtypeName();
                    if (subTypeName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 213)) || subTypeName
                            .equalsIgnoreCase(StringDecryptor.decode(new byte[]{}, 228)) || subTypeName
                            .equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 64))) {
                        netType = TYPE_3G;
                        break;
                    } else {
                        netType = TYPE_OTHER_MOBILE;
                        break;
                    }
            }
        } else {
            netType = TYPE_OTHER_MOBILE;
        }
        return netType;
    }

    public static String getCachedNetworkId() {
        return networkId.get();
    }

    /**
     * Takes the lowest byte as the first part, which matches how an int IPv4 address is stored in
     * little-endian order. Example: 0x0100A8C0 gives 192, 168, 0 and 1, in that order, with a
     * separator string between each pair.
     */
    public static String formatIpAddress(int ipInt) {
        return (ipInt & 0xFF) + StringDecoder.decode(new byte[]{}, 63) + ((ipInt >> 8) & 0xFF)
                + StringDecoder.decode(new byte[]{}, 51) + ((ipInt >> 16) & 0xFF)
                + StringDecoder.decode(new byte[]{}, 20) + ((ipInt >> 24) & 0xFF);
    }

    public static void onNetworkChanged(Context context, boolean getNetworkId) {

    }

    /**
     * Any state other than CONNECTED gives an empty string before the type is checked.
     */
    private static String getNetworkDetail(NetworkInfo info, Context context, boolean getDetail) {
        if (info.getState() != NetworkInfo.State.CONNECTED) {
            return "";
        }
        String detail = null;
        // Only connection type 1 reads Wi-Fi details here, so a type 6 link that
        // classifyNetworkType counts as Wi-Fi falls to the final else branch.
        if (info.getType() == 1) {
            detail = StringDecoder.decode(new byte[]{}, 63);
            if (getDetail) {
                try {
                    // The application context is used for the WifiManager lookup, whatever Context
                    // was passed in.
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                            .getSystemService(StringDecryptor.decode(new byte[]{}, 57));
                    // The early returns and the catch block all leave the plain label in place, so
                    // a failed SSID lookup still yields a non-null detail.
                    if (wifiManager == null) {
                        return detail;
                    }

                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo == null) {
                        return detail;
                    }

                    detail = wifiInfo.getSSID();
                } catch (Exception e) {
                    if (HttpDnsLogger.selfLogEnabled) {
                        String tmpLog =
                                StringDecoder.decode(new byte[]{}, 10) + e;
                        HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 163), tmpLog);
                    }
                }
            }
        } else if (info.getType() == 0) {
            // A mobile link gets a fixed label, or with getDetail the extra info and subtype name
            // joined by a separator; getExtraInfo can be null and is then concatenated as the text
            // "null".
            detail = StringDecryptor.decode(new byte[]{}, 248);
            if (getDetail) {
                detail = info.getExtraInfo() + StringDecryptor.decode(new byte[]{}, 4) + info
                        .getSubtypeName();
            }
        } else {
            detail = StringDecryptor.decode(new byte[]{}, 255);
        }

        if (HttpDnsLogger.selfLogEnabled) {
            String tmpLog = StringDecryptor.decode(new byte[]{}, 102) + detail;
            HttpDnsLogger.debug(StringDecryptor.decode(new byte[]{}, 46), tmpLog);
        }
        return detail;
    }

    /**
     * Maps a code from classifyNetworkType to a label; the two negative connection states are not
     * listed and get the same label as TYPE_OTHER_MOBILE through the default branch.
     */
    public static String describeNetworkType(int netType) {
        switch (netType) {
            case TYPE_WIFI:
                return StringDecryptor.decode(new byte[]{}, 166);
            case TYPE_5G:
                return StringDecryptor.decode(new byte[]{}, 51);
            case TYPE_4G:
                return StringDecoder.decode(new byte[]{}, 143);
            case TYPE_3G:
                return StringDecryptor.decode(new byte[]{}, 217);
            case TYPE_2G:
                return StringDecryptor.decode(new byte[]{}, 131);
            case TYPE_OTHER_MOBILE:
            default:
                return StringDecryptor.decode(new byte[]{}, 155);
            case TYPE_UNKNOWN:
                return StringDecryptor.decode(new byte[]{}, 217);
        }
    }
}
