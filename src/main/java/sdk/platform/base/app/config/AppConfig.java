package sdk.platform.base.app.config;

import android.content.Intent;

import app.sdk.manager.SdkManager;

/** Facts of the app's manifest. */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    // Class name of the launcher activity, "" when there is none
    public String getMainActivityName() {
        Intent intent = SdkManager.sharedInstance().getContext().getPackageManager()
                .getLaunchIntentForPackage(SdkManager.sharedInstance().getContext().getPackageName());
        return intent == null || intent.getComponent() == null ? "" : intent.getComponent().getClassName();
    }
}
