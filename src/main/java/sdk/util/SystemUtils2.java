package sdk.util;

import android.app.Activity;
import android.os.Process;

import app.sdk.manager.SdkManager;

/** Process helpers of the pay channel. */
public final class SystemUtils2 {
    private SystemUtils2() {
    }

    /** Whether the first-start agreement (privacy consent) is given; sign-in and its reports wait for it. */
    public static boolean isFirstFlagSet() {
        return SdkManager.sharedInstance().isPrivacyAccepted();
    }

    public static void exitApp(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }
}
