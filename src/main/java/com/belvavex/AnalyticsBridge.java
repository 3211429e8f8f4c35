/*
 * Forwards analytics calls made through the AnalyticsSdk base to the shared EventTracker
 * singleton, which does the actual recording. Application and activity lifecycle callbacks map
 * onto tracker setup, session and flush calls. Level callbacks become status reports with a
 * numeric code. The event overloads chain from the label form to the attribute form, which then
 * goes through the class-wide synchronized trackEvents. The remaining overrides have empty bodies,
 * so those calls do nothing here.
 */
package com.belvavex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import app.analytics.bridge.AnalyticsSdk;
import analytics.event.session.EventTracker;
import ads.config.AppLog2;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class AnalyticsBridge extends AnalyticsSdk {
    /**
     * Being static synchronized, this locks on the class object, so recordings from every instance
     * and from every event overload are serialised one at a time.
     */
    public static synchronized void trackEvents(String name, Map<String, Object> params) {
        EventTracker.getInstance().recordEvent(name, params);
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
        EventTracker.getInstance().initApplication(application);
    }

    @Override
    public void applicationOnCreate(Application application) {
        // This runs after applicationAttachBaseContext has handed the Application to the tracker,
        // so the first-launch record comes after that setup.
        EventTracker.getInstance().recordFirstLaunch();
    }

    @Override
    public void crashUpload(String crash, HashMap<String, Object> map) {
        EventTracker.getInstance().recordJsonEvent(crash, map);
    }

    @Override
    public void event(Context context, String eventId) {
        // An empty label makes the three-argument overload add no attribute, so the event is
        // recorded with an empty map.
        event(context, eventId, "");
    }

    @Override
    public void failLevel(String levelName, String status) {
        // The outcome is coded in the first argument: -1 for fail, 1 for finish and 0 for start,
        // with the status string passed through unchanged.
        EventTracker.getInstance().reportStatus(-1, levelName, status);
    }

    @Override
    public void finishLevel(String levelName, String status) {
        EventTracker.getInstance().reportStatus(1, levelName, status);
    }

    @Override
    public boolean init(Context context) {
        EventTracker.getInstance().init(context);
        // The result is always true, whatever the tracker's init does.
        return true;
    }

    @Override
    public void onCreate(Activity activity) {
        EventTracker.getInstance().markSessionStart();
    }

    @Override
    public void onDestroy(Activity activity) {
        EventTracker.getInstance().flush();
    }

    @Override
    public void onPause(Activity activity) {
        // Pause is reported as the activity stopping and resume as it starting, so the tracker's
        // view of the foreground follows pause and resume rather than start and stop.
        EventTracker.getInstance().onActivityStopped(activity);
    }

    @Override
    public void onResume(Activity activity) {
        EventTracker.getInstance().onActivityStarted(activity);
    }

    @Override
    public void realTimeUpload(String eventId, HashMap<String, Object> map) {
        EventTracker.getInstance().reportDirect(eventId, map);
    }

    @Override
    public void setAccountId(String accountId) {
        // The account id is stored through the tracker's app-key setter.
        EventTracker.getInstance().saveAppKey(accountId);
    }

    @Override
    public void startLevel(String levelName) {
        // A start has no status, so an empty string stands in for it.
        EventTracker.getInstance().reportStatus(0, levelName, "");
    }

    @Override
    public void trackCommonParameter(Map<String, Object> map) {
        EventTracker.getInstance().updateParams(map);
    }

    @Override
    public void trackCustomParameter(String source) {
        EventTracker.getInstance().setUserTag(source);
    }

    @Override
    public void event(Context context, String eventId, String eventLabel) {
        try {
            HashMap<String, String> attributes = new HashMap<>();
            // The label is stored under the event id itself, so event(ctx, "level_up", "5") yields
            // {level_up=5}; a null or empty label leaves the map empty.
            if (!TextUtils.isEmpty(eventLabel)) {
                attributes.put(eventId, eventLabel);
            }
            event(context, eventId, attributes);
        } catch (Throwable t) {
            // Any failure is only printed, so callers never see an exception from this overload.
            t.printStackTrace();
        }
    }

    @Override
    synchronized public void event(Context context, String eventId, HashMap<String, String> attributes) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            // The String values are copied into an Object-valued map because trackEvents takes
            // Map<String, Object>; a null attributes map throws here and is caught below.
            map.putAll(attributes);
            AnalyticsBridge.trackEvents(eventId, map);
        } catch (Throwable th) {
            // Besides the stack trace, the failure is logged through AppLog2 as a fixed prefix
            // followed by the throwable's text.
            th.printStackTrace();
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decodeString(new byte[0], 233));
            sb.append(th);
            AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[0], 83), sb.toString());
        }
    }

    /**
     * Like the other empty overrides below, this call has no effect in this bridge.
     */
    @Override
    public void bonus(double d, int i) {
    }

    @Override
    public void bonus(String str, int i, double d, int i2) {
    }

    @Override
    public void buy(String str, int i, double d) {
    }

    @Override
    public void eventValue(Context context, String str, HashMap<String, String> hashMap, int i) {
    }

    @Override
    public void onActivityResult(Activity activity, int i, int i2, Intent intent) {
    }

    @Override
    public void pay(double d, double d2, int i) {
    }

    @Override
    public void pay(double d, String str, int i, double d2, int i2) {
    }

    @Override
    public void profileSignIn(String str) {
    }

    @Override
    public void profileSignIn(String str, String str2) {
    }

    @Override
    public void profileSignOff() {
    }

    @Override
    public void setDebugMode(boolean z) {
    }

    @Override
    public void setOpenGLContext(GL10 gl10) {
    }

    @Override
    public void setPlayerLevel(int i) {
    }

    @Override
    public void use(String str, int i, double d) {
    }
}
