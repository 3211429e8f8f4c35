package app.analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talmetec.dispatch.AnalyticsDispatcher;

import java.util.HashMap;

import app.download.api.AdHandler;
import app.download.api.StatsService;

/**
 * The analytics module (registered under AdHandler by com.dalrenia.ComponentRegistry): hands the app's start and
 * activity events to AnalyticsDispatcher, which loads the adapters and starts them, and the app's events to the
 * adapters.
 */
public class AnalyticsServiceImpl implements AdHandler, StatsService {

    @Override
    public void preInit() {
        AnalyticsDispatcher.getInstance();
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context context) {
        AnalyticsDispatcher.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onApplicationCreate(Application application) {
        AnalyticsDispatcher.getInstance().applicationOnCreate(application);
    }

    @Override
    public void init(Context context) {
        AnalyticsDispatcher.getInstance().init(context);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void handle(Context context, String eventId, HashMap params) {
        AnalyticsDispatcher.getInstance().event(context, eventId, (HashMap<String, String>) params);
    }

    // With the device's wifi, volume and battery facts
    @Override
    public void sendEvent(Context context, String eventId, HashMap params) {
        AnalyticsDispatcher.getInstance().limitedEvent(context, eventId, params);
    }

    @Override
    public void reportEvent(String eventId, HashMap<String, Object> params) {
        AnalyticsDispatcher.getInstance().realTimeUpload(eventId, params);
    }
}
