/*
 * Keeps a map from each activity's hash code to an ActivityInfo holding the activity and its
 * latest lifecycle state, fed by application-wide lifecycle callbacks. register installs the
 * callback object on the Application reached through the given context, and unregister removes
 * that same object. Each callback forwards to recordState with a numeric state: 1 created, 2
 * started, 3 resumed, 4 paused, 5 stopped, 6 destroyed.
 */
package com.vivo.unionsdk.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class ActivityTracker {
    /**
     * Keyed by Activity.hashCode(); an entry is removed only on state 6, so an activity that never
     * reports destruction stays in the map.
     */
    public SparseArray<ActivityInfo> activities = new SparseArray<>();
    /**
     * Held in a field so that unregister passes the same instance register added; a fresh instance
     * would not be removed.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            recordState(activity, 1);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            recordState(activity, 6);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            recordState(activity, 2);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            recordState(activity, 5);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            recordState(activity, 3);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            recordState(activity, 4);
        }

        // Saving instance state leaves the recorded state unchanged.
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }
    };

    public void register(Context ctx) {
        // The cast throws ClassCastException if the application context is not an Application.
        Application application = (Application) ctx.getApplicationContext();
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unregister(Context ctx) {
        Application application = (Application) ctx.getApplicationContext();
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Destroy removes the entry, a known activity has its ActivityInfo updated in place, and an
     * unknown one gets a new entry. Example: hash 42 resumed with no entry puts a new info with
     * state 3, a later pause sets that same object's state to 4, and destroy removes key 42.
     */
    public void recordState(Activity activity, int mState) {
        int hashCode = activity.hashCode();
        String message = StringDecoder.decodeString(new byte[]{}, 49) + hashCode + StringDecryptor.decryptString(new byte[]{}, 234) + mState;
        LOG.d(StringDecoder.decodeString(new byte[]{}, 134), message);
        if (mState == 6) { // destroyed
            activities.remove(hashCode);
        } else if (activities.get(hashCode)!=null){
            activities.get(hashCode).mState = mState;
        } else{
            activities.put(hashCode, new ActivityInfo(activity,mState));
        }
    }

    /**
     * Returns the field itself, so callers see and can change the live map.
     */
    public SparseArray<ActivityInfo> getActivities() {
        return activities;
    }
}
