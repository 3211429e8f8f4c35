/*
 * Implements StatsService by passing each application and activity lifecycle callback to the
 * AnalyticsManager singleton, mapping it to the matching activityOn or applicationOn method.
 * preInit only obtains the singleton, so it exists before the other callbacks arrive.
 */
package app.sdk.bootstrap;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.download.api.StatsService;

@ServiceImpl
public class StatsServiceImpl implements StatsService {

    @Override
    public void preInit() {
        AnalyticsManager.getInstance();
    }

    @Override
    public void onActivityPause(Activity activity) {
        AnalyticsManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void init(Context context) {
        // The supplied context is not passed on, because AnalyticsManager.init takes no arguments.
        AnalyticsManager.getInstance().init();
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        AnalyticsManager.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onApplicationCreate(Application application) {
        AnalyticsManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AnalyticsManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AnalyticsManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context context) {
        AnalyticsManager.getInstance().applicationAttachBaseContext(application, context);
    }
}
