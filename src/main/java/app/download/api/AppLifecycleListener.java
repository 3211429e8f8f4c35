package app.download.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/** The app-lifecycle module's events, handed on by SdkBootstrap. */
public interface AppLifecycleListener {

    void preInit();

    void attachBaseContext(Application application, Context base);

    void onApplicationCreate(Application application);

    void init(Context context);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
