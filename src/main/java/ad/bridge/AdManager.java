package ad.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import ad.model.NativeAdModel;
import ads.config.AppLog2;
import app.ads.core.common.view.AdViewUtil;
import app.sdk.core.base.singleton.BaseSingleton;

/**
 * The ad bridge's core: keeps the application and the activity in front, turns the ad selection's
 * answer into AdItems and places ad views on the activity.
 */
public class AdManager extends BaseSingleton {

    private static final String TAG = "AdManager";
    // Opening and preloading go through the ad-network adapters, which come with this issue
    private static final String ADAPTERS_ISSUE = "Ads on the game screen: the app's ad bridge, native ad views and the AdCallbacks ad calls";

    private Application application;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static AdManager getInstance() {
        return (AdManager) getInstance(AdManager.class);
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        this.application = application;
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void activityOnCreate(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public void activityOnResume(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public void activityOnPause(Activity activity) {
        // The paused activity stays the one in front until another resumes
    }

    public void activityOnDestroy(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    // Ad views go into the content view of the activity in front, whatever the name
    public ViewGroup getParentView(String name) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return null;
        }
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    public void addAdView(View adView, String name) {
        ViewGroup parent = getParentView(name);
        if (parent == null || adView == null) {
            AppLog2.logInfo(TAG, "no parent for ad view " + name);
            return;
        }
        AdViewUtil.removeFromParent(adView);
        parent.addView(adView);
    }

    // Where an ad shows: the activity in front
    public AdViewHost findPosition(final AdItem adItem) {
        return new AdViewHost() {
            @Override
            public Activity getActivity() {
                return getCurrentActivity();
            }

            @Override
            public ViewGroup getParent() {
                return getParentView(adItem.getSlotName());
            }

            @Override
            public void addADView(View view, String name) {
                addAdView(view, name);
            }
        };
    }

    // The ad selection answers one object or an array of them; each becomes one AdItem
    public List<AdItem> parseAds(String json) {
        List<AdItem> ads = new ArrayList<>();
        try {
            Object value = new JSONTokener(json).nextValue();
            JSONArray array = value instanceof JSONArray ? (JSONArray) value : new JSONArray().put(value);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                HashMap<String, String> params = new HashMap<>();
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    params.put(key, object.optString(key));
                }
                ads.add(new AdItem(params));
            }
        } catch (JSONException e) {
            AppLog2.logInfo(TAG, "bad ad list: " + e.getMessage());
        }
        return ads;
    }

    public void displayAd(AdItem adItem, AdViewHost host) {
        throw new UnsupportedOperationException(ADAPTERS_ISSUE);
    }

    public void showAdView(NativeAdModel nativeAd, AdViewHost host) {
        throw new UnsupportedOperationException(ADAPTERS_ISSUE);
    }

    public void preload(AdItem adItem) {
        throw new UnsupportedOperationException(ADAPTERS_ISSUE);
    }

    public NativeAdModel findAd(String slotId) {
        throw new UnsupportedOperationException(ADAPTERS_ISSUE);
    }

    public NativeAdModel findNativeAd(AdItem adItem) {
        throw new UnsupportedOperationException(ADAPTERS_ISSUE);
    }
}
