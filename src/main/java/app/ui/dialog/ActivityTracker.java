package app.ui.dialog;

import android.app.Activity;

import app.sdk.manager.SdkManager;

/** The activity on top, as the pay dialogs look it up. */
public final class ActivityTracker {
    private ActivityTracker() {
    }

    public static Activity getCurrentActivity() {
        return SdkManager.sharedInstance().getTopActivity();
    }
}
