package app.sdk.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.config.AppLog2;
import ads.config.AssetReader;
import app.config.ConfigLoader;
import app.config.XmlMap;
import app.sdk.core.manager.state.AdCallback;
import app.sdk.core.manager.config.SdkConfig;

/** The app's central state: application, current activity, consent and the loaded config. */
public class SdkManager {

    /** The config asset that ships with the app; its values are read through getAdInfo(). */
    public static final String CONFIG_ASSET = "config.xml";
    /** Where the consent screen stores the user's answer. */
    public static final String PREFS_NAME = "sdk_manager";
    public static final String KEY_PRIVACY_ACCEPTED = "privacy_accepted";

    private static final String TAG = "SdkManager";
    private static volatile SdkManager instance;

    private Application application;
    private Context context;
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private boolean initialized;
    private boolean configReady;
    private XmlMap adInfo;
    private ConfigLoader adState;
    private boolean testDevice;
    private final List<StateListener> stateListeners = new ArrayList<>();
    private final List<ResultCallback> resultCallbacks = new CopyOnWriteArrayList<>();
    private SharedPreferences.OnSharedPreferenceChangeListener consentListener;

    /** Told of state events: an ad type's state, or where a config came from. */
    public interface StateListener {
        default void onStateChanged(EventCategory category, AdCallback state) {
        }

        default void onEvent(EventCategory category, EventSource source) {
        }
    }

    /** Hears the player's answer on the consent screen: 1 accepted, 0 declined. */
    public interface ResultCallback {
        void onResult(int code);
    }

    public static SdkManager sharedInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    public static SdkManager getInstance() {
        return sharedInstance();
    }

    /** Keeps the application and loads the shipped config (from SdkBootstrap). */
    public void init(Application app, Context base) {
        application = app;
        context = base != null ? base : app;
        initialized = true;
    }

    /** Reads the config asset into getAdInfo() and the A/B config into getAdState(). */
    public void loadConfig() {
        adInfo = XmlMap.parse6(AssetReader.readText(CONFIG_ASSET, context));
        adState = ConfigLoader.load(context);
        configReady = adInfo != null;
        AppLog2.logInfo(TAG, "config ready: " + configReady);
    }

    public Context getContext() {
        return application != null ? application : context;
    }

    public Application getApplication() {
        return application;
    }

    public void setActivity(Activity act) {
        activity = new WeakReference<>(act);
    }

    public Activity getActivity() {
        return activity.get();
    }

    public Activity getTopActivity() {
        return activity.get();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isConfigReady() {
        return configReady;
    }

    /** Whether this device runs as a test device (switched on from the developer screen). */
    public boolean isTestDevice() {
        return testDevice;
    }

    /** Takes in the developer screen's options (app.sdk.core.manager.config.SdkConfig). */
    public void applyOptions(Map<String, Boolean> options) {
        testDevice = Boolean.TRUE.equals(options.get(SdkConfig.OPTION_TEST_DEVICE));
    }

    public boolean isPrivacyAccepted() {
        Context ctx = getContext();
        if (ctx == null) {
            return false;
        }
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_PRIVACY_ACCEPTED, false);
    }

    /** Calls the callback with each later answer on the consent screen (as the screen stores it). */
    public void addResultCallback(ResultCallback callback) {
        resultCallbacks.add(callback);
        if (consentListener == null) {
            consentListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
                    if (KEY_PRIVACY_ACCEPTED.equals(key)) {
                        for (ResultCallback cb : resultCallbacks) {
                            cb.onResult(sp.getBoolean(key, false) ? 1 : 0);
                        }
                    }
                }
            };
            getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(consentListener);
        }
    }

    public XmlMap getAdInfo() {
        return adInfo;
    }

    public ConfigLoader getAdState() {
        return adState;
    }

    public ConfigLoader getConfigLoader() {
        return adState;
    }

    public void addStateCallback(StateListener listener) {
        stateListeners.add(listener);
    }

    /** Hands an ad type's state and the config's source to the state listeners. */
    public void notifyState(EventCategory category, AdCallback state, EventSource source) {
        for (StateListener listener : new ArrayList<>(stateListeners)) {
            listener.onStateChanged(category, state);
            listener.onEvent(EventCategory.CONFIG, source);
        }
    }
}
