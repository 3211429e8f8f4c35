/*
 * Controls login-related statistics reporting and the configuration checks run at start-up. start
 * sends a logged-in report, or a not-logged-in report carrying reportType and configId. When not
 * logged in it also asks UnionSdkManager to check the session, then runs init. init refreshes a
 * style flag from remote config and may trigger a plugin update check. One shared instance holds
 * enabled, reportType and configId: setConfig sets enabled and configId, and setReportType only
 * takes effect while enabled is false.
 */
package com.vivo.unionsdk.account;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.module.plugin.update.UpdateChecker;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * Unionsdk内部登录信息相关统计上报类
 */
public class ReportController {

    private boolean enabled = true;
    private int reportType = 1;
    /**
     * Passed to checkLogin and to the not-logged-in report; once set to -1 it can no longer
     * change.
     */
    private int configId = 1;


    public static ReportController getInstance() {
        return ReportController.InstanceHolder.INSTANCE;
    }

    /**
     * The config key is chosen by the Helpers device check, and the same key names both the remote
     * list and the stored flag. The refresh is asynchronous; when it finishes, the flag is true if
     * the list contains a fixed token or the device product name as a substring. It is false when
     * the list is empty.
     */
    private void checkVivoProduct(final Context context) {
        final String key = Helpers.isVivoMobile()
                ? StringDecryptor.decode(new byte[]{}, 3)
                : StringDecoder.decode(new byte[]{}, 192);
        ConfigManager.getInstance().refresh(context.getPackageName(), new ConfigManager.RefreshListener() {
            @Override
            public void onFinished() {
                String styleList = ConfigManager.getInstance().getConfig(key, "");
                boolean openNewStyle;
                if (TextUtils.isEmpty(styleList)) {
                    openNewStyle = false;
                } else {
                    openNewStyle = styleList.contains(StringDecryptor.decode(new byte[]{}, 7))
                            || styleList.contains(Device.getProductName());
                }
                ChannelStore.getInstance(context).putBoolean(key, openNewStyle);
            }
        });
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setConfig(boolean enable, int type) {
        this.enabled = enable;
        // Once configId is -1 it stays there: setConfig(true, -1) followed by setConfig(true, 5)
        // leaves configId at -1, while enabled follows each call.
        if (configId != -1) {
            this.configId = type;
        }
    }

    public void init(Context context) {
        if(context == null){
            LOG.e(StringDecoder.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 239));
            return;
        }
        checkVivoProduct(context);
        String plugin = ConfigManager.getInstance().getConfig(StringDecoder.decode(new byte[]{}, 90),
                StringDecryptor.decode(new byte[]{}, 39));
        boolean greyEnable = TextUtils.equals(plugin, StringDecoder.decode(new byte[]{}, 85));
        // 23 is both the default config string and the fallback given to stringToInt, so without a
        // configured value the minimum SDK is 23.
        String versionStr = String.valueOf(23);
        int minSDKVersion = Helpers.stringToInt(ConfigManager.getInstance().getConfig(StringDecryptor.decode(new byte[]{}, 129), versionStr), 23);
        // The update check needs all four conditions: a third-party app, the grey flag on, an OS
        // level at or above the minimum SDK, and Helpers.isVivoMobile() returning false.
        if (Helpers.isThirdApp() && greyEnable && Build.VERSION.SDK_INT >= minSDKVersion && !Helpers.isVivoMobile()) {
            UpdateChecker.checkUpdate(context);
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 116), StringDecryptor.decode(new byte[]{}, 192) + Helpers.isVivoMobile());
    }

    /**
     * context must be non-null, because getApplicationContext runs here before init's own null
     * check.
     */
    public void start(Context context) {
        // Resetting enabled here means setReportType calls made after start are ignored until
        // setConfig turns reporting off.
        enabled = true;
        Context appContext = context.getApplicationContext();
        //启动统计上报
        if (ApkLoginSession.getInstance().checkLogin(context, configId)) {
            HashMap<String, String> map = new HashMap<String, String>();
            String timestamp = String.valueOf(System.currentTimeMillis());
            map.put(StringDecoder.decode(new byte[]{}, 109), timestamp);
            map.put(StringDecryptor.decode(new byte[]{}, 196), StringDecryptor.decode(new byte[]{}, 236));
            map.put(StringDecryptor.decode(new byte[]{}, 219), StringDecryptor.decode(new byte[]{}, 28));
            // The logged-in report always uses type 1 and the application context, whatever
            // configId holds.
            PayReporter.reportWithAppInfo(map, appContext, 1, appContext.getPackageName(), null);
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(StringDecoder.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 166));
            String typeStr = String.valueOf(reportType);
            map.put(StringDecoder.decode(new byte[]{}, 233), typeStr);
            PayReporter.reportWithAppInfo(map, context, configId, context.getPackageName(), null);
        }

        // Login state is queried again here rather than reused from the branch above.
        if (!ApkLoginSession.getInstance().checkLogin(context, configId)) {
            UnionSdkManager.getInstance().checkSessionState();
        }

        LOG.d(StringDecoder.decode(new byte[]{}, 30), StringDecryptor.decode(new byte[]{}, 19));

        init(context);
    }

    public void setReportType(int reportType) {
        if (!enabled) {  //enabled默认为true，此时不修改
            this.reportType = reportType;
        }
    }

    /**
     * The instance is built eagerly when the holder class is first initialized.
     */
    public static class InstanceHolder {
        public static final ReportController INSTANCE = new ReportController();
    }
}
