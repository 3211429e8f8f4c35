package app.sdk.manager;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {



    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SdkBootstrap.onAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SdkBootstrap.onAppCreate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


}
