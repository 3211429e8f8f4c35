// Stand-in for the vendor account/pay SDK's record of an activity and its last lifecycle state (1 created .. 6 destroyed).
package com.vivo.unionsdk.open.shared;

import android.app.Activity;

public class ActivityInfo {
    public Activity mActivity;
    public int mState;

    public ActivityInfo(Activity activity, int state) {
        mActivity = activity;
        mState = state;
    }

    @Override
    public String toString() {
        return "ActivityInfo{" + mActivity + ", " + mState + "}";
    }
}
