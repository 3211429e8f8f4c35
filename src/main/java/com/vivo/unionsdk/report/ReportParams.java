/*
 * Builds the parameter map for an event report and sends it through DataRequest, using a lazily
 * created singleton that holds the application context, a background handler thread and a cached
 * per-install UUID. reportEvent calls fillParams, which adds device, time, version and package
 * fields and then calls addDeviceIds. addDeviceIds adds device identifiers unless a checked entry
 * in the map rules them out. The event type picks the endpoint. getUuid reads the UUID from
 * ChannelStore, and when none is stored it generates one and saves it, so later reports reuse the
 * same value.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.params.PluginRegistry;
import com.vivo.sdkplugin.params.RequestParams;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.account.ReportController;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.DeviceIdInfo;
import com.vivo.unionsdk.config.SpStore;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientProvider;
import com.vivo.unionsdk.loader.DataRequest;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class ReportParams {
    /**
     * Created once, under the class lock, in getInstance.
     */
    private static ReportParams instance = null;
    private Handler handler = null;
    private String uuid;
    private Context context;
    // Values of the checked entry for which no device ids are added.
    private static final List<String> blockedValues = new ArrayList<String>() {{
        // Built once at class load. addDeviceIds only tests it with contains(), so the order of
        // entries does not matter.
        add(StringDecryptor.decrypt(new byte[]{}, 243));
        add(StringDecryptor.decrypt(new byte[]{}, 231));
        add(StringDecryptor.decrypt(new byte[]{}, 158));
        add(StringDecryptor.decrypt(new byte[]{}, 46));
        add(StringDecryptor.decrypt(new byte[]{}, 231));
        add(StringDecoder.decode(new byte[]{}, 74));
        add(StringDecoder.decode(new byte[]{}, 64));
        add(StringDecoder.decode(new byte[]{}, 67));
        add(StringDecryptor.decrypt(new byte[]{}, 195));
        add(StringDecoder.decode(new byte[]{}, 196));
        add(StringDecoder.decode(new byte[]{}, 131));
        add(StringDecryptor.decrypt(new byte[]{}, 36));
    }};

    /**
     * getHandler hands out this handler so callers can post work to the dedicated thread instead
     * of running it on their own.
     */
    private ReportParams(Context context) {
        this.context = context;
        // start() must come before getLooper(), which returns null for a thread that has not been
        // started.
        HandlerThread reportThread = new HandlerThread(StringDecryptor.decrypt(new byte[]{}, 24));
        reportThread.start();
        handler = new Handler(reportThread.getLooper());
    }

    /**
     * The method is synchronized so that two concurrent first calls still create only one
     * instance. The application context is kept so that an Activity passed in is not retained.
     * Later calls ignore their context argument.
     */
    public static synchronized ReportParams getInstance(Context context) {
        if (instance == null) {
            instance = new ReportParams(context.getApplicationContext());
        }

        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Type 0 selects one endpoint and any other value, such as 3, selects the other. The map is
     * filled in place before it is sent.
     */
    public static void reportEvent(HashMap<String, String> params, final Context context, int type, String pkgName, String ver, String sdkVer, boolean isCommon) {
        fillParams(params, context, type, pkgName, ver, sdkVer, isCommon);
        String reportEntry;
        if (type == 0) {
            reportEntry = StringDecryptor.decrypt(new byte[]{}, 221);
        } else {
            reportEntry = StringDecryptor.decrypt(new byte[]{}, 97);
        }

        DataRequest.send(reportEntry, params, null, null);
    }

    /**
     * The value is resolved in order: the memory cache, then ChannelStore, then a new random UUID
     * that is saved back, so it stays stable across restarts.
     */
    public String getUuid() {
        if (TextUtils.isEmpty(uuid)) {
            uuid = ChannelStore.getInstance(context).loadUuid();
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                ChannelStore.getInstance(context).saveUuid(uuid);
            }
        }
        return uuid;
    }

    private static void fillParams(HashMap<String, String> params, Context context, int type, String pkgName, String ver, String sdkVer, boolean isCommon) {
        if (params == null) {
            params = new HashMap<>();
        }

        // Versions are looked up only when ver is empty. A registered RequestParams for pkgName
        // supplies both ver and sdkVer. Without one, only ver falls back to the registry default
        // and sdkVer keeps the value passed in.
        if (TextUtils.isEmpty(ver)) {
            RequestParams requestParams = PluginRegistry.getInstance().getRequestParams(pkgName);
            if (requestParams != null) {
                ver = requestParams.getVersion();
                sdkVer = requestParams.getSdkVersion();
            } else {
                ver = PluginRegistry.getInstance().getDefaultVersion();
            }
        }

        String deviceName = Device.getProductName();
        params.put(StringDecoder.decode(new byte[]{}, 158), deviceName);

        String uuid = getInstance(context).getUuid();
        params.put(StringDecryptor.decrypt(new byte[]{}, 171), uuid);

        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put(StringDecryptor.decrypt(new byte[]{}, 30), timestamp);

        // On any Throwable the date field is simply left out and logged, so the report is still
        // sent.
        String key = StringDecoder.decode(new byte[]{}, 189);
        try {
            String value = String.valueOf(new Date(System.currentTimeMillis()));
            params.put(key, value);
        } catch (Throwable e) {
            String error = e.toString();
            LOG.i(StringDecoder.decode(new byte[]{}, 220), error);
        }

        String localSdkVer = Helpers.formatPackageVersion(context);
        params.put(StringDecryptor.decrypt(new byte[]{}, 136), localSdkVer);

        String apiType = String.valueOf(type);
        params.put(StringDecryptor.decrypt(new byte[]{}, 250), apiType);

        params.put(StringDecryptor.decrypt(new byte[]{}, 77), pkgName);
        params.put(StringDecoder.decode(new byte[]{}, 42), StringDecryptor.decrypt(new byte[]{}, 6));
        params.put(StringDecoder.decode(new byte[]{}, 138), ver);
        params.put(StringDecryptor.decrypt(new byte[]{}, 155), sdkVer);
        // The app version code is added only while ReportController is enabled.
        if (ReportController.getInstance().isEnabled()) {
            String appVer = Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 149)) + "";
            params.put(StringDecryptor.decrypt(new byte[]{}, 186), appVer);
        }
        String sdkInt = String.valueOf(android.os.Build.VERSION.SDK_INT);
        params.put(StringDecoder.decode(new byte[]{}, 233), sdkInt);
        // The dynamic client version is sent with a fixed prefix added in front of it.
        String dynamicVersion = StringDecryptor.decrypt(new byte[]{}, 48) + DynamicClientProvider.getInstance().getVersion();
        params.put(StringDecryptor.decrypt(new byte[]{}, 85), dynamicVersion);
        // The channel id is added only for common reports.
        if (isCommon) {
            String channelId = ChannelInfoManager.getInstance().getChannelId();
            params.put(StringDecryptor.decrypt(new byte[]{}, 77), channelId);
        }
        // Runs last, so its checks see the completed map, including any entries the caller put in
        // beforehand.
        addDeviceIds(params, context);
    }

    public static void addDeviceIds(HashMap<String, String> params, Context context) {
        // If the checked entry holds one of blockedValues, the method returns before adding any
        // identifier.
        String filterValue = params.get(StringDecoder.decode(new byte[]{}, 76));
        if (!TextUtils.isEmpty(filterValue) && blockedValues.contains(filterValue)) {
            LOG.i(StringDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 68));
            return;
        }

        // For two specific checked values, identifiers are added only when this second entry is
        // non-empty.
        String requiredValue = params.get(StringDecoder.decode(new byte[]{}, 36));
        if ((TextUtils.equals(filterValue, StringDecoder.decode(new byte[]{}, 74)) || TextUtils.equals(filterValue, StringDecoder.decode(new byte[]{}, 91))) && TextUtils.isEmpty(requiredValue)) {
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 211));
            return;
        }

        int sdkInt = Build.VERSION.SDK_INT;
        // From API 28, the ids come from Device. If the id info is not a DeviceIdInfo or has no
        // oaid, the stored oaid from SpStore is used, or an empty string if none is stored. When
        // no id info is available, empty strings are put under both keys.
        if (sdkInt >= 28) {
            IdInfo idInfo = Device.getDeviceAvalidIds(context);
            if (idInfo != null) {
                String vaid = idInfo.getVaid();
                params.put(StringDecryptor.decrypt(new byte[]{}, 155), vaid);
                String oaid = idInfo instanceof DeviceIdInfo ? ((DeviceIdInfo) idInfo).getOaid() : "";
                if (TextUtils.isEmpty(oaid)) {
                    oaid = new SpStore(context).getString(StringDecryptor.decrypt(new byte[]{}, 177), "");
                }
                params.put(StringDecoder.decode(new byte[]{}, 192), oaid);
            } else {
                params.put(StringDecoder.decode(new byte[]{}, 201), "");
                params.put(StringDecryptor.decrypt(new byte[]{}, 218), "");
            }
        }

        // The IMEI is added only when the default preference flag is true and the device runs
        // below API 29. A null context skips this step.
        if (context != null) {
            boolean readImei = PreferenceManager.getDefaultSharedPreferences(context).
                    getBoolean(StringDecryptor.decrypt(new byte[]{}, 233), false);
            if (readImei && sdkInt < 29) {
                String imei = Device.getImei(context);
                params.put(StringDecryptor.decrypt(new byte[]{}, 216), imei);
            }
        }
    }
}
