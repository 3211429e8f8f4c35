package ad.view.helper;

import android.app.Application;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;

import ads.config.AppLog2;
import app.sdk.core.manager.state.AdCallback;
import app.sdk.manager.EventCategory;
import app.sdk.manager.EventSource;
import app.sdk.manager.SdkManager;

/** Starts the ad SDK once and tells the waiting controllers (and SdkManager's state listeners) when it is up. */
public class AdSdkInitializer {

    private static final String TAG = "AdSdkInitializer";
    private static final AdSdkInitializer INSTANCE = new AdSdkInitializer();

    public interface InitCallback2 {
        void onSuccess();
    }

    private InitCallback2 initCallback;
    private boolean initSuccess;
    private boolean initStarted;
    private long initTime;

    public static AdSdkInitializer getInstance() {
        return INSTANCE;
    }

    public void setInitCallback(InitCallback2 callback) {
        initCallback = callback;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    // When the SDK came up (0 before)
    public long getInitTime() {
        return initTime;
    }

    public void init(Application application, String appId) {
        if (initStarted) {
            return;
        }
        initStarted = true;
        VivoAdManager.getInstance().init(application, appId, new VivoAdManager.InitCallback() {
            @Override
            public void onSuccess() {
                initSuccess = true;
                initTime = System.currentTimeMillis();
                AppLog2.logInfo(TAG, "ad SDK ready");
                if (initCallback != null) {
                    initCallback.onSuccess();
                }
                SdkManager.sharedInstance().notifyState(EventCategory.INTERSTITIAL, AdCallback.LOADED, EventSource.SERVER);
            }

            @Override
            public void onFailed(VivoAdError error) {
                initStarted = false;
                AppLog2.logInfo(TAG, "ad SDK failed: " + error.getCode() + " " + error.getMsg());
            }
        });
    }
}
