// Stands in for the ad SDK's installed-app hint: a bar at the top of the current screen naming the app the user came back from.
package com.vivo.mobilead.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ActivityHelper {
    private final Activity activity;
    private TextView hintView;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(String packageName, String appName) {
        hintView = new TextView(activity);
        hintView.setText(appName);
        hintView.setTag(packageName);
        hintView.setTextColor(Color.WHITE);
        hintView.setBackgroundColor(Color.DKGRAY);
        hintView.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(activity, 8);
        hintView.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        activity.addContentView(hintView, params);
    }

    public void dismiss() {
        if (hintView != null && hintView.getParent() instanceof ViewGroup) {
            ((ViewGroup) hintView.getParent()).removeView(hintView);
        }
        hintView = null;
    }
}
