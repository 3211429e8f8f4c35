package app.download.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** A service registered under this type gets the app and activity lifecycle from SdkBootstrap. */
public interface DownloadService {

    void onApplicationAttachBaseContext(Application application, Context base);

    void onApplicationCreate(Application application);

    void init(Context context);

    void onAppStart();

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityDestroy(Activity activity);
}
