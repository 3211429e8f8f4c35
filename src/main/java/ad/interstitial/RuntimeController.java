package ad.interstitial;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ads.config.AppLog2;
import ads.config.KvStore;
import ads.config.ThreadUtils2;
import app.sdk.core.base.api.event.AdEvent;
import app.sdk.interstitial.config.AdConfig;
import app.sdk.manager.SdkManager;

/** The interstitial runtime's state: whether it is on, the day's show count against its cap and the tracked steps. */
public final class RuntimeController {

    private static final String TAG = "RuntimeController";
    static final String KEY_DAY = "interstitial_day";
    static final String KEY_COUNT = "interstitial_count";

    public static boolean enabled;
    public static AdEvent pendingCallback;
    public static final SparseArray<AdEvent> callbacks = new SparseArray<>();

    private RuntimeController() {
    }

    // On while the app's config holds an interstitial config
    public static void refreshEnabledFlag() {
        enabled = InterstitialAdController.readConfig() != null;
    }

    public static void resetDailyCounterIfNeeded() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!today.equals(KvStore.getString(KEY_DAY, ""))) {
            KvStore.putString(KEY_DAY, today);
            KvStore.putInt(KEY_COUNT, 0);
        }
    }

    public static void setPendingCallback(AdEvent event) {
        pendingCallback = event;
    }

    public static void registerCallback(AdEvent event, int type) {
        callbacks.put(type, event);
    }

    // Finishes the step of this type after the interstitial delay: its callback hears whether it may show
    public static void scheduleDelayedFinish(AdEvent event, final int type, final String from, final String to) {
        final AdEvent target = event != null ? event : callbacks.get(type, pendingCallback);
        AdConfig.FrequencyCap cap = capOf();
        long delay = cap != null ? cap.delay : 0;
        ThreadUtils2.postDelayed3(() -> {
            AppLog2.logInfo(TAG, "finish " + type + " " + from + " -> " + to);
            if (target != null) {
                target.onFinish(type, shouldShow(true, from, to), from + " -> " + to);
            }
        }, delay);
    }

    public static boolean isSpecialValue(String permission) {
        return SdkManager.sharedInstance().getContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static JSONObject buildReportJson(String key, boolean autoLoad) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", key).put("autoLoad", autoLoad).put("enabled", enabled).put("count", KvStore.getInt(KEY_COUNT, 0));
        } catch (JSONException ignored) {
        }
        return json;
    }

    // The format of the configured ad unit, -1 when there is none
    public static int resolveSlot(String key, String path) {
        InterstitialAdController core = InterstitialAdController.current;
        if (core == null || core.config == null || core.config.unitsById == null) {
            return -1;
        }
        AdConfig.AdUnit unit = core.config.unitsById.get(key);
        AppLog2.logInfo(TAG, "slot " + key + " at " + path + ": " + (unit != null ? unit.format : -1));
        return unit != null ? unit.format : -1;
    }

    public static void logEvent(int code, String message) {
        AppLog2.logInfo(TAG, code + " " + message);
    }

    // An interstitial may show while the runtime is on and the day's count is under its cap; a show counts
    public static boolean shouldShow(boolean enable, String surface, String channel) {
        AdConfig.FrequencyCap cap = capOf();
        int count = KvStore.getInt(KEY_COUNT, 0);
        if (!enable || !enabled || (cap != null && cap.maxPerDay > 0 && count >= cap.maxPerDay)) {
            AppLog2.logInfo(TAG, "no interstitial on " + surface + "/" + channel + ", shown " + count);
            return false;
        }
        KvStore.putInt(KEY_COUNT, count + 1);
        return true;
    }

    // The shows left today under the cap; 0 without an interstitial config
    public static int remainingShows() {
        AdConfig.FrequencyCap cap = capOf();
        return cap != null ? Math.max(0, cap.maxPerDay - KvStore.getInt(KEY_COUNT, 0)) : 0;
    }

    static AdConfig.FrequencyCap capOf() {
        InterstitialAdController core = InterstitialAdController.current;
        return core != null && core.config != null ? core.config.getInterstitial() : null;
    }
}
