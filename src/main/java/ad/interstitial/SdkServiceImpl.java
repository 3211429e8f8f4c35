/*
 * Exposes the AdService interface by forwarding almost every call to static RuntimeController
 * methods, and keeps one InterstitialAdController for config loading. init must run first: it
 * refreshes the enabled flag and daily counter, creates the controller, registers an SdkManager
 * listener for interstitial LOADED callbacks, and loads the config at once when enabled.
 * trackEvent and logMessage both end in RuntimeController.scheduleDelayedFinish, but only
 * trackEvent first records and registers the event. The core field is null until init has run.
 */
package ad.interstitial;

import com.brarolin.SdkHelper;
import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.core.base.api.event.AdEvent;
import app.sdk.core.base.api.service.AdService;
import ads.config.AppLog2;
import app.sdk.core.manager.state.AdCallback;
import app.sdk.manager.EventCategory;
import app.sdk.manager.SdkManager;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import org.json.JSONObject;

@ServiceImpl
public class SdkServiceImpl implements AdService {

    /**
     * Set only in init, and read by the state listener through getCore, so any read before init
     * sees null.
     */
    public InterstitialAdController core;

    public static InterstitialAdController getCore(SdkServiceImpl service){
        return service.core;
    }

    @Override
    public boolean isEnabled() {
        return RuntimeController.enabled;
    }

    @Override
    public void init() {
        // Refreshed first so that the enabled check at the end of init uses the current value, not
        // a stale one.
        RuntimeController.refreshEnabledFlag();
        RuntimeController.resetDailyCounterIfNeeded();
        // Created before the listener is registered, so a LOADED callback arriving later finds a
        // non-null controller.
        core = new InterstitialAdController();
        SdkManager.sharedInstance().addStateCallback(new SdkManager.StateListener() {
            @Override
            public void onStateChanged(EventCategory eventCategory,
                                       AdCallback callbackEvent) {
                if(eventCategory== EventCategory.INTERSTITIAL){
                    if(callbackEvent== AdCallback.LOADED){
                        // Reloads the config only when the two decoded strings are equal; equals
                        // is called on the SdkHelper result, so a null there would throw inside
                        // the callback.
                        if(SdkHelper.decodeString(StringDecoder.decode(new byte[]{}, 151)).equals(StringDecryptor.decryptString(new byte[]{}, 152))){
                            getCore(SdkServiceImpl.this).loadConfig();
                        }
                        // Logged after any reload, with one of two messages chosen by the enabled
                        // flag at that moment.
                        AppLog2.logDebugTraced(InterstitialAdController.logTag, RuntimeController.enabled ? StringDecoder.decode(new byte[]{}, 153) : StringDecryptor.decryptString(new byte[]{}, 111));
                    }
                }
            }
        });
        if(RuntimeController.enabled){
            core.loadConfig();
        }
    }

    @Override
    public void trackEvent(AdEvent event, int type, String from, String to) {
        RuntimeController.setPendingCallback(event);
        RuntimeController.registerCallback(event, type);
        // The event is stored and registered before the finish is scheduled, and the scheduler
        // itself receives null in place of the event.
        RuntimeController.scheduleDelayedFinish(null, type, from, to);
    }

    @Override
    public boolean hasPermission(String permission) {
        return RuntimeController.isSpecialValue(permission);
    }

    @Override
    public JSONObject loadConfig(String key, boolean autoLoad) {
        return RuntimeController.buildReportJson(key, autoLoad);
    }

    @Override
    public int getValue(String key, String path) {
        return RuntimeController.resolveSlot(key, path);
    }

    @Override
    public void logMessage(int level, String tag, String message) {
        // Reuses the same scheduler as trackEvent, passing level, tag and message where trackEvent
        // passes type, from and to, with no event recorded first.
        RuntimeController.scheduleDelayedFinish(null, level, tag, message);
    }

    @Override
    public void logWithCode(int code, String message) {
        RuntimeController.logEvent(code, message);
    }

    @Override
    public boolean applyConfig(boolean enable, String surface, String channel) {
        return RuntimeController.shouldShow(enable, surface, channel);
    }
}
