/*
 * Defines the contract a concrete analytics backend fills in on top of AnalyticsSdk:
 * initialization, activity lifecycle callbacks, three event overloads and two payment reports.
 */
package app.sdk.bootstrap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import app.analytics.bridge.AnalyticsSdk;

public abstract class StatsAdapter extends AnalyticsSdk {
    public abstract boolean init(Context context);
    public abstract void onCreate(Activity activity);
    public abstract void event(Context context, String name, String label);
    public abstract void event(Context context, String id, HashMap<String, String> params);
    public abstract void event(Context context, String name);
    public abstract void pay(double money, double amount, int wayId);
    public abstract void pay(double cash, String cashType, int rmbAmount, double exchangeRate, int wayId);
    public abstract void onResume(Activity activity);
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    public abstract void onDestroy(Activity activity);
    public abstract void onPause(Activity activity);
    /**
     * Unlike the abstract methods, this has an empty default body, so subclasses override it only
     * if they handle tracked events.
     */
    public void trackEvent(Context context, String event, HashMap<String, String> params) {}
}
