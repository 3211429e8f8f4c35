/*
 * Forwards an activity's lifecycle callbacks to a LifecycleRegistry, which getLifecycle exposes to
 * observers, and to SdkBootstrap hooks. On resume and on each new intent it copies the intent's
 * extras and URI query parameters into a string map. It passes that map to PrefsReader when the
 * intent's component class name contains AdConfig's target value. The host must call each method
 * from the matching activity callback in lifecycle order, since the registry changes state only
 * from the events it is given.
 */
package app.cdkey.dialog;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;

import ad.bridge.AdManager2;
import ads.config.AppLog2;
import app.config.AdConfig;
import app.sdk.manager.ReportHelper;
import app.sdk.manager.SdkBootstrap;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class ActivityTracker {
    public LifecycleRegistry lifecycleRegistry;

    public ActivityTracker(LifecycleOwner owner) {
        // The registry is bound to the owner passed in and stays in its initial state until
        // onCreate sends the first event.
        lifecycleRegistry = new LifecycleRegistry(owner);
    }

    public void onPause(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        SdkBootstrap.onActivityPostDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        SdkBootstrap.handleNewIntent(activity, intent);
        AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 253) + intent);
        // The deeplink is read only after SdkBootstrap has seen the new intent; this class never
        // calls setIntent, so onResume still reads whatever activity.getIntent returns.
        handleDeeplink(intent);
    }

    public final void handleDeeplink(Intent intent) {
        if (intent == null) return;
        ComponentName cn = intent.getComponent();
        if (cn == null) return;
        // This is a substring match, so a target of "Main" would also match a class named
        // "com.x.MainActivity".
        if (cn.getClassName().contains(AdConfig.getInstance().getTargetUrl())) {
            Bundle extras = intent.getExtras();
            // Without extras the method returns here, before the URI is read, so an intent that
            // carries only query parameters stores nothing.
            if (extras == null) return;
            HashMap<String, String> intentParams = new HashMap<>();
            for (String key : extras.keySet()) {
                AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 145), StringDecryptor.decryptString(new byte[]{}, 19) + key + StringDecryptor.decryptString(new byte[]{}, 163) + extras.get(key));
                Object obj = extras.get(key);
                // Null extras are skipped, so their keys never appear in the map.
                if (obj == null)
                    continue;
                // String, Long, Integer and Boolean values are read with typed getters and
                // everything else through String.valueOf, so a Long 42 becomes "42" and a Boolean
                // true becomes "true".
                if (obj instanceof String) {
                    intentParams.put(key, extras.getString(key));
                } else if (obj instanceof Long) {
                    intentParams.put(key, String.valueOf(extras.getLong(key)));
                } else if (obj instanceof Integer) {
                    intentParams.put(key, String.valueOf(extras.getInt(key)));
                } else if (obj instanceof Boolean) {
                    intentParams.put(key, String.valueOf(extras.getBoolean(key)));
                } else {
                    intentParams.put(key, String.valueOf(extras.get(key)));
                }
            }
            Uri data = intent.getData();
            if (data != null) {
                // Query parameters are added after the extras, so a parameter that shares a name
                // with an extra overwrites it; for a repeated name, getQueryParameter returns only
                // the first value.
                for (String qp : data.getQueryParameterNames()) {
                    String value = data.getQueryParameter(qp);
                    intentParams.put(qp, value);
                    AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 11) + qp + StringDecoder.decode(new byte[]{}, 39) + value);
                }
            }
            // An empty map is not stored, so parameters saved earlier stay in place when this
            // intent carries none.
            if (intentParams.size() > 0) {
                PrefsReader.getInstance().setDeeplinkParams(intentParams);
            }
        }
    }

    public void onResume(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        SdkBootstrap.onActivityPreCreate(activity);
        AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 203));
        // Each resume reads the activity's current intent again, so the same extras can be stored
        // more than once.
        handleDeeplink(activity.getIntent());
    }

    public void showAdIfAllowed(boolean isLoggedIn) {
        int isFullSD = PrefsReader.getInstance().getHideAdFlag();
        // The ad check runs only when the user is logged in and the hide flag is not 1; with a
        // flag of 0 or 2 it proceeds.
        if (!(isLoggedIn && isFullSD != 1)) {
            return;
        }
        AdManager2.getSharedInstance().checkAdOnResume();
    }

    public void onStart() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 194));
    }

    public void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkBootstrap.handleActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * The registry moves to created before the SdkBootstrap hook, the level-4 report and the
     * fullscreen setup run on the activity.
     */
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        SdkBootstrap.onActivityPostCreate(activity);
        ReportHelper.reportLevel(4);
        AdConfig.getInstance().applyFullscreen(activity);
    }

    public void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    /**
     * A restart sends no event, because the registry moves on from the onStart call that follows.
     */
    public void onRestart() {
    }
}
