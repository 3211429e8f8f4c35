/*
 * Android application class that hands the base-context attach and the create callback to
 * SdkBootstrap, each after the framework's own handling, and gives WorkManager a default
 * configuration on request.
 */
package app.sdk.manager;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

public class BaseApplication extends Application implements Configuration.Provider {



    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so the base context is already attached when SdkBootstrap receives it.
        SdkBootstrap.onAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate(), once the framework has finished its own setup of the
        // application.
        SdkBootstrap.onAppCreate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    // WorkManager (TaskScheduler's downloads) starts on first use with the default configuration
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
