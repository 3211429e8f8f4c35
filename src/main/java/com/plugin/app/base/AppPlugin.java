package com.plugin.app.base;

import android.app.Application;
import android.content.Context;

import ads.config.AppLog2;

/** A pay channel's part that starts with the app (PayManager hands it the app's lifecycle). */
public abstract class AppPlugin {
    public boolean inited;

    public abstract int getPayType();

    public void attachBaseContext(Application application, Context context) {
    }

    public void onCreate(Application application) {
    }

    public void onInitFinish() {
        inited = true;
        AppLog2.logInfo("AppPlugin", "plugin ready, pay type " + getPayType());
    }
}
