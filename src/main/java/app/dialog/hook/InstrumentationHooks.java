package app.dialog.hook;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import ads.config.ThreadUtils2;
import app.sdk.manager.SdkManager;

/**
 * Once the game's first screen is up, follows every screen of the app that comes to the front, so that the pay and
 * sign-in prompts open over the screen the player sees.
 */
public final class InstrumentationHooks {
    private static Application hooked;

    private InstrumentationHooks() {
    }

    public static void installDelayed(final Activity activity) {
        ThreadUtils2.postDelayed3(new Runnable() {
            @Override
            public void run() {
                install(activity.getApplication());
            }
        }, 500L);
    }

    static synchronized void install(Application application) {
        if (hooked == application) {
            return;
        }
        hooked = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                SdkManager.sharedInstance().setActivity(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
