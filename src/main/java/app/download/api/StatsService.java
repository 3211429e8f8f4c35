package app.download.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** The stats module's lifecycle, handed on by SdkBootstrap. */
public interface StatsService {

    void preInit();

    void onApplicationAttachBaseContext(Application application, Context context);

    void onApplicationCreate(Application application);

    void init(Context context);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityDestroy(Activity activity);
}
