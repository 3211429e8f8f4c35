package app.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/** The pay module's side of the app lifecycle (handed on by AppLifecycleServiceImpl): the app and the current activity. */
public class PayManager {
    private static final PayManager INSTANCE = new PayManager();

    public Application application;
    public Context context;
    public Activity activity;
    public Intent lastIntent;

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
    }

    public void activityOnCreate(Activity activity) {
        this.activity = activity;
    }

    public void activityOnResume(Activity activity) {
        this.activity = activity;
    }

    public void activityOnPause(Activity activity) {
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
    }

    public void activityOnNewIntent(Intent intent) {
        lastIntent = intent;
    }
}
