// Stands in for the ad SDK's monitoring events (exposure, click, video start and end); each is kept by ReportUtils.
package com.vivo.mobilead.util;

public class EventReporter {

    public static void report(Object... values) {
        ReportUtils.reportEvent(values);
    }
}
