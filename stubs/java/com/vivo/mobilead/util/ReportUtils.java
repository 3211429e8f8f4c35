// Stands in for the ad SDK's tracking reports. The report server is hidden in the app; each report is kept in memory and logged.
package com.vivo.mobilead.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportUtils {
    public static final List<String> reports = new ArrayList<>();

    private static void record(String name, Object... values) {
        String line = name + " " + Arrays.toString(values);
        synchronized (reports) {
            reports.add(line);
        }
        LogUtil.d("ReportUtils", line);
    }

    public static void report(Object... values) {
        record("report", values);
    }

    public static void reportEvent(Object... values) {
        record("event", values);
    }

    public static void reportClose(Object... values) {
        record("close", values);
    }

    public static void reportComplete(Object... values) {
        record("complete", values);
    }

    public static void reportDismiss(Object... values) {
        record("dismiss", values);
    }

    public static void reportSkip(Object... values) {
        record("skip", values);
    }

    public static void reportPlayState(Object... values) {
        record("playState", values);
    }

    public static void reportVideoPlay(Object... values) {
        record("videoPlay", values);
    }

    public static void reportFeedbackClick(Object... values) {
        record("feedbackClick", values);
    }

    public static void reportDownloadClick(Object... values) {
        record("downloadClick", values);
    }

    public static void reportDownloadStart(Object... values) {
        record("downloadStart", values);
    }

    public static void reportDownloadResult(Object... values) {
        record("downloadResult", values);
    }

    public static void reportResume(Object... values) {
        record("resume", values);
    }

    public static void reportInstallStart(Object... values) {
        record("installStart", values);
    }

    public static void reportInstallResult(Object... values) {
        record("installResult", values);
    }

    public static void reportHttpDnsFailure(Object... values) {
        record("httpDnsFailure", values);
    }

    public static void reportHttpDnsFallback(Object... values) {
        record("httpDnsFallback", values);
    }
}
