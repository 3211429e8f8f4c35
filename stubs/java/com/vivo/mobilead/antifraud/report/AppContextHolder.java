// Stands in for the anti-fraud SDK's context holder (also named ContextHolder there): the app context and the last device id.
package com.vivo.mobilead.antifraud.report;

import android.content.Context;

public class AppContextHolder {
    public static Context context;
    public static String responseData;
}
