package app.ads.overlay;

import android.app.Activity;
import android.text.TextUtils;

import ads.config.AppLog2;
import app.settings.RemoteSettings;

/** Keeps the game screen and opens the debug panel of the class the config names, handing it the screen. */
public class ActivityHelper {
    public static final String CONFIG_DEBUG_TARGET = "debug_target";
    public static final String DEBUG_METHOD = "show";

    private static final ActivityHelper INSTANCE = new ActivityHelper();

    public Activity activity;

    public static ActivityHelper getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void invokeTarget() {
        String target = RemoteSettings.getSharedInstance().getStringByKey(CONFIG_DEBUG_TARGET);
        if (TextUtils.isEmpty(target) || activity == null) {
            return;
        }
        try {
            Class.forName(target).getMethod(DEBUG_METHOD, Activity.class).invoke(null, activity);
        } catch (Exception e) {
            AppLog2.e("ActivityHelper", target, e);
        }
    }
}
