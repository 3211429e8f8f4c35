package app.sdk.bootstrap;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/** The stats module's manager: page timers and key-behaviour events through StatsManager. */
public class AnalyticsManager {

    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void applicationAttachBaseContext(Application application, Context context) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void init() {
        StatsManager.obtainInstance().init();
    }

    public void activityOnCreate(Activity activity) {
        StatsManager.obtainInstance().startTimers();
    }

    public void activityOnResume(Activity activity) {
        StatsManager.obtainInstance().onActivityResume();
    }

    public void activityOnPause(Activity activity) {
        StatsManager.obtainInstance().onActivityPause(activity);
        StatsManager.obtainInstance().flushTimers();
    }

    public void activityOnDestroy(Activity activity) {
        StatsManager.obtainInstance().flushTimers();
    }

    public void keyBehaviorEvent(String event, HashMap<String, String> params) {
        StatsManager.obtainInstance().event(event, params);
    }
}
