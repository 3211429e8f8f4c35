/*
 * Builds a JSON error report string from a Throwable, combining the OS release and device model,
 * the app and client ids from the global option, and the three values from DeviceIdManager with
 * the throwable's stack trace. The filled ReportInfo is serialized to JSON, passed through
 * Encoder.encode, and embedded with the client id and fixed fields in an outer JSON object. One
 * instance is shared through a holder class. Any failure while building returns the exception's
 * toString text instead of JSON, so callers always receive a string.
 */
package com.vivo.mobilead.antifraud.report;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.ReportInfo;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.util.Encoder;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

import org.json.JSONObject;

public final class ErrorReporter {

    /**
     * Copies the reference once, when the singleton is constructed; if VivoAntiFraud.option is
     * null at that moment, the app id and client id stay unset for the life of the instance.
     */
    private VivoAntiFraud.VivoOption vivoOption = VivoAntiFraud.option;

    public static final class InstanceHolder {
        /**
         * The JVM initializes the holder, and so creates this instance, on first access, once and
         * thread-safely.
         */
        private static final ErrorReporter INSTANCE = new ErrorReporter();
        private InstanceHolder() {
        }
        public static ErrorReporter getInstance() {
            return INSTANCE;
        }
    }

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Fills the same fields as buildReport, minus the stack trace, with its own decoded type,
     * source and tag values.
     */
    private ReportInfo buildBaseInfo() {
        ReportInfo info = new ReportInfo();
        info.setType(StringDecoder.decode(new byte[]{}, 144));
        info.setSource(StringDecryptor.decode(new byte[]{}, 5));
        info.setTag(StringDecoder.decode(new byte[]{}, 66));
        info.setOsVersion(Build.VERSION.RELEASE);
        info.setModel(Build.MODEL);
        if (vivoOption != null) {
            info.setAppId(vivoOption.getAppId());
            info.setClientId(vivoOption.getClientId());
        }
        info.setPackageValue(DeviceIdManager.getInstance().getPackageValue());
        info.setFileValue(DeviceIdManager.getInstance().getFileValue());
        info.setAnyValue(DeviceIdManager.getInstance().getAnyValue());
        return info;
    }


    public final String buildReport(Throwable throwable) {
        try {
            ReportInfo baseInfo = new ReportInfo();
            baseInfo.setType(StringDecryptor.decode(new byte[]{}, 19));
            baseInfo.setSource(StringDecryptor.decode(new byte[]{}, 252));
            baseInfo.setTag(StringDecryptor.decode(new byte[]{}, 44));
            baseInfo.setOsVersion(Build.VERSION.RELEASE);
            baseInfo.setModel(Build.MODEL);
            if (vivoOption != null) {
                baseInfo.setAppId(vivoOption.getAppId());
                baseInfo.setClientId(vivoOption.getClientId());
            }
            baseInfo.setPackageValue(DeviceIdManager.getInstance().getPackageValue());
            baseInfo.setFileValue(DeviceIdManager.getInstance().getFileValue());
            baseInfo.setAnyValue(DeviceIdManager.getInstance().getAnyValue());
            baseInfo.setStackTrace(stackTraceToString(throwable));
            // The encoded payload carries every field set above, stack trace included; getBytes
            // uses the platform default charset.
            String encode = Encoder.encode(Encoder.toJson(baseInfo).toString().getBytes());
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.decode(new byte[]{}, 23), baseInfo.getData());
                jsonObject.put(StringDecoder.decode(new byte[]{}, 127),
                        StringDecoder.decode(new byte[]{}, 11));
                if (vivoOption != null) {
                    jsonObject.put(StringDecryptor.decode(new byte[]{}, 53), vivoOption.getClientId());
                }
                jsonObject.put(StringDecryptor.decode(new byte[]{}, 8), 1);
                jsonObject.put(StringDecryptor.decode(new byte[]{}, 84), encode);
                jsonObject.put(StringDecryptor.decode(new byte[]{}, 239), "");
                jsonObject.put(StringDecryptor.decode(new byte[]{}, 30), "");
            } catch (Throwable e) {
                // Returns the exception text, not a partially filled JSON object.
                return e.toString();
            }
            return jsonObject.toString();
        } catch (Throwable throwable1) {
            return throwable1.toString();
        }
    }

    private static String stackTraceToString(Throwable throwable) {
        // A null throwable yields an empty trace rather than failing the report.
        if (throwable == null) {
            return "";
        }
        try {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            Throwable cause = throwable;
            do {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            } while (cause != null);
            printWriter.close();
            String result = writer.toString();
            // 限制最长为4K
            if (result.length() > 1024 * 4) {
                // Length counts UTF-16 chars, not bytes: a 6000-char trace keeps chars 0 through
                // 4095.
                result = result.substring(0, 1024 * 4);
            }
            return result;
        } catch (Exception e) {
            // Any failure while printing also degrades to an empty trace.
            return "";
        }
    }
}
