package sdk.platform.base.app.context;

import android.app.Application;
import android.content.Context;

import ads.config.AppLog2;
import app.sdk.manager.SdkManager;

/** The app's context for the channel trackers, and the install attribution they find. */
public class AppHolder {

    private static final AppHolder INSTANCE = new AppHolder();

    public String adName = "";
    public String siteId = "";
    public int attributionState;

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return SdkManager.sharedInstance().getContext();
    }

    public Application getApplication() {
        return SdkManager.sharedInstance().getApplication();
    }

    // state 0: attributed to the ad and site, 1: no attribution
    public void setAttribution(String adName, String siteId, int state) {
        this.adName = adName;
        this.siteId = siteId;
        this.attributionState = state;
        AppLog2.logInfo("AppHolder", "attribution " + adName + " " + siteId + " " + state);
    }
}
