package analytics.event.session;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.config.AppLog2;
import ads.config.KvStore;
import app.analytics.net.ConfigStore;
import app.stats.report.EventDispatcher;

/**
 * The app's own session analytics: each event gets the common parameters (ConfigStore's params and extras, the
 * account and the user tag), is kept and queued in ConfigStore; a flush hands the queue to the report store
 * (app.database.AnalyticsReporter) and uploads it (app.stats.report.EventDispatcher).
 */
public class EventTracker {
    public static final String TAG = "EventTracker";
    public static final String KEY_FIRST_LAUNCH = "session_first_launch";

    private static EventTracker instance;

    public Application application;
    public Context context;
    public final List<String> events = new ArrayList<>();
    public String accountId = "";
    public String userTag = "";
    public long sessionStart;
    public long pageStart;

    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void initApplication(Application application) {
        this.application = application;
    }

    public void init(Context context) {
        this.context = context;
        ConfigStore.getInstance().restoreParams();
        ConfigStore.getInstance().restoreExtras();
        ConfigStore.getInstance().restoreEventQueue();
    }

    public void recordFirstLaunch() {
        if (!KvStore.getBoolean(KEY_FIRST_LAUNCH, false)) {
            KvStore.putBoolean(KEY_FIRST_LAUNCH, true);
            recordEvent("first_launch", null);
        }
    }

    public synchronized void recordEvent(String name, Map<String, Object> params) {
        HashMap<String, Object> data = new HashMap<>(ConfigStore.getInstance().params);
        data.putAll(ConfigStore.getInstance().extras);
        if (params != null) {
            data.putAll(params);
        }
        if (!TextUtils.isEmpty(accountId)) {
            data.put("account_id", accountId);
        }
        if (!TextUtils.isEmpty(userTag)) {
            data.put("user_tag", userTag);
        }
        data.put("event", name);
        data.put("time", System.currentTimeMillis());
        events.add(name + " " + data);
        AppLog2.logInfo(TAG, "event " + name + " " + data);
        ConfigStore.getInstance().enqueueEvent(name, data);
    }

    public void recordJsonEvent(String name, HashMap<String, Object> params) {
        recordEvent(name, params);
    }

    // status: 0 started, 1 finished, -1 failed
    public void reportStatus(int status, String level, String extra) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", status);
        params.put("level", level);
        params.put("extra", extra);
        recordEvent("level", params);
    }

    public void reportDirect(String name, HashMap<String, Object> params) {
        recordEvent(name, params);
        flush();
    }

    public void markSessionStart() {
        sessionStart = System.currentTimeMillis();
        ConfigStore.getInstance().recordCurrentTime();
    }

    public void onActivityStarted(Activity activity) {
        pageStart = System.currentTimeMillis();
    }

    // The time on the page, in seconds
    public void onActivityStopped(Activity activity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", activity.getClass().getName());
        params.put("duration", (System.currentTimeMillis() - pageStart) / 1000);
        recordEvent("page", params);
    }

    public void flush() {
        ConfigStore.getInstance().flushStoredEvents();
        EventDispatcher.getInstance().uploadAll(true, null);
    }

    public void saveAppKey(String accountId) {
        this.accountId = accountId;
    }

    public void updateParams(Map<String, Object> params) {
        ConfigStore.getInstance().setExtras(params);
    }

    public void setUserTag(String tag) {
        userTag = tag;
    }
}
