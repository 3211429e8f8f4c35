package app.ads.core.runtime.lifecycle;

import android.app.Activity;

import app.sdk.core.base.singleton.BaseSingleton;
import app.sdk.manager.SdkManager;

/** The ad runtime's view of the activity in front, as the app's boot records it. */
public class ActivityTracker extends BaseSingleton {

    public static ActivityTracker getInstance() {
        return (ActivityTracker) getInstance(ActivityTracker.class);
    }

    public Activity getCurrentActivity() {
        return SdkManager.sharedInstance().getActivity();
    }
}
