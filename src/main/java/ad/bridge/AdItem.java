package ad.bridge;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import ad.model.NativeAdModel;
import ads.config.AppLog2;

/**
 * One ad request: the fields the ad selection answered (params, also holding the extras the app adds)
 * and the state the ad bridge keeps while the ad loads, shows and closes. Its events go to AdManager2,
 * which hands them to the controllers, the dispatcher and the listeners (and so to the game).
 */
public class AdItem {

    private static final String TAG = "AdItem";

    // Status values handed to AdManager2.onAdStatusChanged: on screen, done (left the screen), content ready
    public static final int STATUS_SHOWING = 1;
    public static final int STATUS_OPENED = 2;
    public static final int STATUS_CLICKED = 3;

    // The rank that gives an ad event record (app.cdkey.dialog.CdKeyRecord) its special description
    public static final int SPECIAL_RANK = 1;

    // Names of the request's fields in params
    public static final String KEY_TYPE = "type";
    public static final String KEY_STYLE = "style";
    public static final String KEY_OPEN_TYPE = "openType";
    public static final String KEY_LAYOUT = "layout";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_POS_ID = "posId";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_POSITION = "position";
    public static final String KEY_SLOT = "slot";
    public static final String KEY_SLOT_NAME = "slotName";
    public static final String KEY_PLACEMENT_KEY = "placementKey";
    public static final String KEY_SLOT_ID = "slotId";
    public static final String KEY_WEIGHT = "weight";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_EXTRA_INFO = "extraInfo";
    public static final String KEY_GROUP = "group";

    private static final AtomicInteger lastId = new AtomicInteger();

    public final int adId = lastId.incrementAndGet();
    public final HashMap<String, String> params;
    public String adKey = "";
    public String decodedKey = "";
    public int state;
    public int status;
    public boolean loaded;
    public boolean attached;
    public boolean responded;
    // Shown over the app until it closes (counted by AdManager2.closeCount)
    public boolean closeTracked;
    // Where the ad shows once it is ready (set when it is asked to show)
    public AdViewHost host;
    public boolean showWhenReady;
    public AdDismissListener dismissListener;

    // The areas of a native view whose clicks open the ad's app information
    public static final class Click {
        public enum Target {
            PERMISSION, PRIVACY, INTRODUCE
        }
    }

    // The events that the splash and native views report without an ad request of their own
    public enum SplashActionKeys {
        INVALID, READY, SHOW, CLICK, DISMISS, CLOSE, FAILED, ACTION_OPEN, ACTION_DOWNLOAD, ACTION_LOAD_FAILED
    }

    public interface AdDismissListener {
        void onDismiss();
    }

    public AdItem(HashMap<String, String> params) {
        this.params = params != null ? params : new HashMap<String, String>();
    }

    public int getAdId() {
        return adId;
    }

    public int getId() {
        return adId;
    }

    public int getMsgId() {
        return adId;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public String getExtra(String key) {
        String value = params.get(key);
        return value != null ? value : "";
    }

    public void setExtra(String key, String value) {
        params.put(key, value);
    }

    public String getParam(String key) {
        return getExtra(key);
    }

    public void putParam(String key, String value) {
        setExtra(key, value);
    }

    public String getConfigValue(String key) {
        return getExtra(key);
    }

    public String getConfig(String key) {
        return getExtra(key);
    }

    public String getString(String key) {
        return getExtra(key);
    }

    public void putConfig(String key, String value) {
        setExtra(key, value);
    }

    public void saveValue(String key, String value) {
        setExtra(key, value);
    }

    public void putString(String key, String value) {
        setExtra(key, value);
    }

    // A number field; -1 when missing or not a number
    public int getIntConfig(String key) {
        try {
            return Integer.parseInt(getExtra(key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public int getIntValue(String key) {
        return getIntConfig(key);
    }

    public int getConfigInt(String key) {
        return getIntConfig(key);
    }

    public String getAdType() {
        return getExtra(KEY_TYPE);
    }

    public String getType() {
        return getAdType();
    }

    public String getAdStyle() {
        return getExtra(KEY_STYLE);
    }

    public String getStyle() {
        return getAdStyle();
    }

    public String getOpenType() {
        return getExtra(KEY_OPEN_TYPE);
    }

    // The layout (template) the native views choose their look by
    public int getLayoutType() {
        return getIntConfig(KEY_LAYOUT);
    }

    public int getLayoutIndex() {
        return getLayoutType();
    }

    public int getTemplateType() {
        return getLayoutType();
    }

    public int getTemplateId() {
        return getLayoutType();
    }

    public int getOrientation() {
        return getLayoutType();
    }

    public String getLayoutStyle() {
        return getAdStyle();
    }

    public String getSourceName() {
        return getExtra(KEY_SOURCE);
    }

    public String getSourceType() {
        return getSourceName();
    }

    public String getSourceTag() {
        return getSourceName();
    }

    public String getPosId() {
        return getExtra(KEY_POS_ID);
    }

    public String getPositionId() {
        return getPosId();
    }

    public String getAppId() {
        return getExtra(KEY_APP_ID);
    }

    public String getPosition() {
        return getExtra(KEY_POSITION);
    }

    public String getPlacement() {
        return getPosition();
    }

    public String getPlatform() {
        return getExtra(KEY_PLATFORM);
    }

    public String getExtraInfo() {
        return getExtra(KEY_EXTRA_INFO);
    }

    public int getWeight() {
        return getIntConfig(KEY_WEIGHT);
    }

    public String getSlot() {
        return getExtra(KEY_SLOT);
    }

    public String getAdSlot() {
        return getSlot();
    }

    public String getAdSlotId() {
        return getSlot();
    }

    public String getSlotName() {
        return getExtra(KEY_SLOT_NAME);
    }

    public String getName() {
        return getSlotName();
    }

    public String getPlacementKey() {
        return getExtra(KEY_PLACEMENT_KEY);
    }

    public int getSlotId() {
        try {
            return Integer.parseInt(getExtra(KEY_SLOT_ID));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // The ad source's settings as the adapter reads them
    public AdConfig getAdConfig() {
        AdConfig config = new AdConfig();
        config.values = params;
        return config;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setDecodedKey(String decodedKey) {
        this.decodedKey = decodedKey;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStatus() {
        return status;
    }

    public int getAdStatus() {
        return status;
    }

    public boolean isCloseTracked() {
        return closeTracked;
    }

    public void markLoaded() {
        loaded = true;
    }

    public void markAttached() {
        attached = true;
    }

    public void markResponded() {
        responded = true;
    }

    public void setDismissListener(AdDismissListener listener) {
        dismissListener = listener;
    }

    // The same request (a controller's attached content is this item)
    public boolean matchesContent(AdItem other) {
        return other != null && other.adId == adId;
    }

    // An embedded ad closed through another request for the same id: this one takes its place
    public void attachEmbedded(AdItem other) {
        params.putAll(other.params);
        changeStatus(STATUS_OPENED);
    }

    public void changeStatus(int status) {
        this.status = status;
        AdManager2.getSharedInstance().onAdStatusChanged(this);
    }

    // ---- loading ----

    // Loaded by the ad network (no content of the app's own to render)
    public void onReady() {
        markLoaded();
        changeStatus(STATUS_CLICKED);
    }

    public void prepare() {
        markLoaded();
    }

    public void markReady() {
        onReady();
        requestShow();
    }

    // A native ad's material arrived: kept for the app's views, then shown if it was asked for
    public void onLoadSuccess(NativeAdModel data) {
        AdManager.getInstance().putNativeAd(this, data);
        AdManager2.getSharedInstance().notifyNativeLoaded(this);
        onReady();
        requestShow();
    }

    // Shows the loaded ad where it was asked to show
    public void requestShow() {
        if (showWhenReady) {
            showWhenReady = false;
            AdManager.getInstance().showLoaded(this);
        }
    }

    public void startRequest() {
        requestShow();
    }

    public void onLoadFailed(String code, String message) {
        onLoadFailed(code, message, "", "");
    }

    public void onLoadFailed(String code, String message, String sourceCode, String sourceMessage) {
        AppLog2.logInfo(TAG, "load failed " + adId + " " + sourceCode + " " + sourceMessage);
        if (showWhenReady) {
            showWhenReady = false;
            reportError(code, message, sourceCode, sourceMessage);
        } else {
            reportFailure(code, message, sourceCode, sourceMessage);
        }
    }

    // Loading failed: the error goes to the controllers and listeners waiting for this ad
    public void reportFailure(String code, String message, String sourceCode, String sourceMessage) {
        AdManager2.getSharedInstance().onAdError(this, new AdInfo(code, message, sourceCode, sourceMessage));
    }

    // ---- showing ----

    public void onShow() {
        ReportTracker.getInstance().recordEntry(getAdType());
        AdManager2.getSharedInstance().onAdDisplayed(this);
    }

    public void onShown() {
        onShow();
    }

    public void reportShow() {
        onShow();
    }

    // A click: counted, told to the native view showing the ad and handed to the bridge's listeners
    public void onClick() {
        ReportTracker.getInstance().trackEvent(getAdType());
        NativeAdBridge.getInstance().sendEvent(adId);
        AdManager2.getSharedInstance().onAdClicked(this);
    }

    public void reportClick() {
        onClick();
    }

    // The ad left the screen: the game hears the close, the slot and its views are freed
    public void onClose() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
            dismissListener = null;
        }
        AdManager2.getSharedInstance().onAdShown(this);
        changeStatus(STATUS_OPENED);
        AdManager.getInstance().removeAd(this);
    }

    public void dismiss() {
        onClose();
    }

    public void reportClose() {
        onClose();
    }

    public void release() {
        onClose();
    }

    // Opening failed: the result goes out as this ad's open result
    public void reportError(String code, String message, String sourceCode, String sourceMessage) {
        AdManager2.getSharedInstance().onAdOpenResult(this, new AdInfo(code, message, sourceCode, sourceMessage));
    }

    public void reportError(String code, String message) {
        reportError(code, message, "", "");
    }

    public void onShowFailed(String code, String message) {
        reportError(code, message);
    }

    public void onRenderFailed(String code, String message, String sourceCode, String sourceMessage) {
        reportError(code, message, sourceCode, sourceMessage);
    }

    public void reportConfigError(String code, String message, String sourceCode, String sourceMessage) {
        reportError(code, message, sourceCode, sourceMessage);
    }

    public void trackEvent(String code, String message, String sourceCode, String sourceMessage) {
        reportError(code, message, sourceCode, sourceMessage);
    }

    public void reportEvent(String code, String message, String sourceCode, String sourceMessage) {
        reportError(code, message, sourceCode, sourceMessage);
    }

    public void reportStatus(String code, String message) {
        reportError(code, message);
    }

    public void logWarning(String code, String message) {
        AppLog2.logInfo(TAG, adId + " " + code + " " + message);
    }

    // ---- events without a request ----

    public static void reportAction(String name, SplashActionKeys action, String slot) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", action.name());
        params.put(KEY_SLOT, slot == null ? "" : slot);
        ReportTracker.getInstance().reportRateLimited(TextUtils.isEmpty(name) ? action.name() : name);
        ReportTracker.getInstance().send(action.name(), params);
    }

    public static void reportSplashEvent(String name, SplashActionKeys action, String slot) {
        reportAction(name, action, slot);
    }

    public static void trackAction(String name, SplashActionKeys action, String slot) {
        reportAction(name, action, slot);
    }
}
