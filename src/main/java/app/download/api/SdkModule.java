package app.download.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** A module that SdkBootstrap starts with the app and hands the activity events. */
public interface SdkModule {

    void prepare();

    void onAttachBaseContext(Application application, Context base);

    void onApplicationCreated(Application application);

    void init(Context context);

    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);
}
