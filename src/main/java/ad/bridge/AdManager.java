package ad.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import ad.model.NativeAdModel;
import ads.config.AppLog2;
import app.ads.core.common.view.AdViewUtil;
import app.cdkey.dialog.AdEventRelay;
import app.sdk.ad.bridge.AdSource;
import app.sdk.core.base.singleton.BaseSingleton;
import app.settings.RemoteSettings;
import com.ad.adapter.UnifiedAdAdapter;

/**
 * The ad bridge's core: keeps the application and the activity in front, starts the ad-network adapters,
 * turns the ad selection's answer into AdItems, has the adapters load and show them and places ad views on
 * the activity; loaded native material is kept by NativeAdBridge for the app's own views.
 */
public class AdManager extends BaseSingleton {

    private static final String TAG = "AdManager";
    // The app's config names the ad source's settings (a JSON object, read by AdConfig.loadConfig)
    public static final String CONFIG_AD_SOURCE = "ad_source";
    static final String CONTAINER_TAG = "ad_container:";

    private Application application;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    // The ad-network adapters and the requests being loaded or shown, by id
    public final List<AdSource> sources = new ArrayList<>();
    public final Map<Integer, AdItem> items = new LinkedHashMap<>();
    public AdConfig sourceConfig = new AdConfig();
    public boolean sourcesStarted;
    // The node info the game last gave, and the mini-game config (a JSON object whose "url" is the more-games page)
    public String nodeInfo = "";
    public String xyxConfig = "";

    public static AdManager getInstance() {
        return (AdManager) getInstance(AdManager.class);
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        this.application = application;
        createSources();
        for (AdSource source : sources) {
            source.applicationAttachBaseContext(application, context);
        }
    }

    // Starts the adapters and reads the ad source's settings; the ad network itself starts with the first ad asked for
    public void applicationOnCreate(Application application) {
        this.application = application;
        createSources();
        sourceConfig = new AdConfig();
        sourceConfig.loadConfig(RemoteSettings.getSharedInstance().getStringByKey(CONFIG_AD_SOURCE));
        for (AdSource source : sources) {
            source.applicationOnCreate(application);
        }
    }

    // Hands the adapters the ad source's settings, which starts the ad network (once)
    void startSources() {
        if (sourcesStarted) {
            return;
        }
        sourcesStarted = true;
        for (AdSource source : sources) {
            source.loadAdSource(sourceConfig);
        }
    }

    // The ad-network adapter, and the relay that hands the ad events to the game screen (once per process)
    void createSources() {
        if (sources.isEmpty()) {
            sources.add(new UnifiedAdAdapter());
            AdManager2.getSharedInstance().registerEventListener(new AdEventRelay());
        }
    }

    public Application getApplication() {
        return application;
    }

    public void activityOnCreate(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        for (AdSource source : sources) {
            source.init(activity);
        }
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

    // Asks the ad's source to load it; it shows on the host once it is ready
    public void displayAd(AdItem adItem, AdViewHost host) {
        AdSource source = findSource(adItem);
        ReportTracker.getInstance().reportRateLimited(adItem.getAdType());
        if (source == null) {
            adItem.reportError("", "no ad source for " + adItem.getSourceName());
            return;
        }
        adItem.host = host;
        adItem.showWhenReady = true;
        items.put(adItem.getId(), adItem);
        startSources();
        source.loadAD(adItem);
    }

    // A loaded ad: native material goes to the app's views, everything else to its source's own views
    public void showLoaded(AdItem adItem) {
        AdViewHost host = getHostFor(adItem);
        if (findNativeAd(adItem) != null) {
            NativeAdBridge.getInstance().dispatchNativeAd(adItem, host);
            return;
        }
        AdSource source = findSource(adItem);
        if (source != null) {
            source.openAD(adItem, host);
        }
    }

    // Shows a native ad that is already loaded in the host's view
    public void showAdView(NativeAdModel nativeAd, AdViewHost host) {
        AdItem adItem = nativeAd.getADParam();
        adItem.host = host;
        items.put(adItem.getId(), adItem);
        NativeAdBridge.getInstance().openEmbeddedAd(nativeAd, host);
    }

    // Loads the ad ahead of its showing
    public void preload(AdItem adItem) {
        AdSource source = findSource(adItem);
        if (source != null) {
            items.put(adItem.getId(), adItem);
            startSources();
            source.loadAD(adItem);
        }
    }

    public void putNativeAd(AdItem adItem, NativeAdModel nativeAd) {
        items.put(adItem.getId(), adItem);
        NativeAdBridge.getInstance().putNativeData(adItem.getId(), nativeAd);
    }

    public void removeAd(AdItem adItem) {
        items.remove(adItem.getId());
        NativeAdBridge.getInstance().removeNativeData(adItem.getId());
    }

    // The loaded native ad of the slot, or null
    public NativeAdModel findAd(String slotId) {
        for (AdItem adItem : items.values()) {
            NativeAdModel nativeAd = findNativeAd(adItem);
            if (nativeAd != null && slotId.equals(adItem.getSlot())) {
                return nativeAd;
            }
        }
        return null;
    }

    public NativeAdModel findNativeAd(AdItem adItem) {
        return (NativeAdModel) NativeAdBridge.getInstance().getNativeData(adItem.getId());
    }

    public NativeAdModel findAdItem(AdItem adItem) {
        return findNativeAd(adItem);
    }

    public NativeAdModel createAd(AdItem adItem) {
        return findNativeAd(adItem);
    }

    public AdItem getAdById(int id) {
        return items.get(id);
    }

    public AdItem getAd(int id) {
        return getAdById(id);
    }

    // The requests loaded together under one group (the two ads of a double splash)
    public List<AdItem> getAdItems(String group) {
        List<AdItem> list = new ArrayList<>();
        for (AdItem adItem : items.values()) {
            if (group.equals(adItem.getExtra(AdItem.KEY_GROUP))) {
                list.add(adItem);
            }
        }
        return list;
    }

    public List<AdItem> getAdsForSlot(String group) {
        return getAdItems(group);
    }

    public void onAdsClosed() {
        AppLog2.logInfo(TAG, "ads closed, " + items.size() + " left");
    }

    public AdViewHost getHostFor(AdItem adItem) {
        return adItem.host != null ? adItem.host : findPosition(adItem);
    }

    // A full-screen layer over the activity's content for the ads that own the screen (splash); made on first use
    public ViewGroup findContainer(String name) {
        ViewGroup parent = getParentView(name);
        if (parent == null) {
            return null;
        }
        View layer = parent.findViewWithTag(CONTAINER_TAG + name);
        if (layer == null) {
            layer = new FrameLayout(parent.getContext());
            layer.setTag(CONTAINER_TAG + name);
            parent.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return (ViewGroup) layer;
    }

    public void attachView(View view, String name) {
        addAdView(view, name);
    }

    public Context getContext() {
        return application;
    }

    // The source whose name the ad names, else the first one
    public AdSource findSource(AdItem adItem) {
        for (AdSource source : sources) {
            if (source.getName().equals(adItem.getSourceName())) {
                return source;
            }
        }
        return sources.isEmpty() ? null : sources.get(0);
    }

    public String moreGameUrl() {
        try {
            return xyxConfig.isEmpty() ? "" : new JSONObject(xyxConfig).optString("url");
        } catch (JSONException e) {
            return "";
        }
    }

    // The latest request for the position the game names
    public AdItem findItem(String position) {
        AdItem found = null;
        for (AdItem adItem : items.values()) {
            if (position.equals(adItem.getSlotName())) {
                found = adItem;
            }
        }
        return found;
    }

    // Closes the ads shown for the position: native views through their manager, the rest through their source
    public void closeAd(String position) {
        for (AdItem adItem : new ArrayList<>(items.values())) {
            if (!position.equals(adItem.getSlotName())) {
                continue;
            }
            if (findNativeAd(adItem) != null) {
                NativeAdBridge.getInstance().closeNativeAdById(adItem.getId());
            } else if (findSource(adItem) != null) {
                findSource(adItem).closeAD(adItem);
            }
        }
    }
}
