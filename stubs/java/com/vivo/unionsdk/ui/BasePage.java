// Stand-in for the vendor account/pay SDK's page: a screen or prompt that the SDK shows over an activity.
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePage {
    /** The prompt on screen, if any. */
    public static BasePage current;

    protected final Activity activity;
    protected final Map<String, String> params;
    protected final String appPackage;

    public BasePage(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params != null ? params : new HashMap<String, String>();
        this.appPackage = activity.getPackageName();
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    /** True when the page handled the back key. */
    public boolean onBackPressed() {
        return handleBackPressed();
    }

    public boolean handleBackPressed() {
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void setPortrait() {
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void finish() {
        activity.finish();
    }

    /** 0 a full page, 1 a prompt over the current screen. */
    public int getPromptType() {
        return 0;
    }

    public void show() {
        current = this;
    }

    public void dismiss() {
        if (current == this) {
            current = null;
        }
    }

    /** The prompt was left without an answer. */
    public void cancelPrompt() {
        if (current == this) {
            current = null;
        }
    }
}
