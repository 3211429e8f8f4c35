/*
 * Connects a tracking SDK to the StatsAdapter interface. init registers an attribution listener,
 * pre-initialises the SDK with a channel read from manifest metadata, and routes events from
 * EventDispatcher into handleEvent. handleEvent starts the full SDK setup through initTracking the
 * first time an event arrives, then maps each event name to a register call, a payment report or a
 * plain event. Attribution results are stored in KvStore and AppHolder, collected in the shared
 * eventParams map and reported through AnalyticsDispatcher. Most other StatsAdapter callbacks do
 * nothing.
 */
package com.evtelin.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.reyun.tracking.sdk.Tracking;
import com.reyun.tracking.utils.IAttributionQueryListener;
import com.talmetec.dispatch.AnalyticsDispatcher;
import com.rentatec.agh.xxy.wqe.xxx.Utils;

import java.util.HashMap;
import java.util.Map;

import sdk.platform.base.app.config.AppConfig;
import sdk.platform.base.app.context.AppHolder;
import ads.config.AppLog2;
import ads.config.DeviceInfo;
import sdk.platform.base.util.common.PrefKeys;
import ads.config.KvStore;
import sdk.platform.base.util.thread.ThreadPool;
import app.sdk.bootstrap.StatsAdapter;
import sdk.platform.channel.EventDispatcher;
import sdk.platform.channel.listener.event.EventCallback;
import app.codec.StringDecoder;

import org.json.JSONObject;


public class TrackingAdapter extends StatsAdapter {

	public static final String UNSET_KEY = null;
	public static final String UNSET_CHANNEL = null;
    /**
     * Shared by every attribution callback and never cleared, so keys written by an earlier
     * callback remain in later reports.
     */
    private HashMap<String, String> eventParams = new HashMap<>();

    /**
     * Guards initTracking, while initialized guards init; each flag is set before its work runs,
     * so a second call returns without repeating that work.
     */
    private boolean initStarted = false;
    private boolean initialized = false;


    /**
     * Called on every init call, including repeat ones, so the listener is registered again each
     * time.
     */
    private void registerAttributionListener() {
        Tracking.setAttributionQueryListener(new IAttributionQueryListener() {
            @Override
            public void onComplete(int code, String json) {
                String tag = StringDecoder.decode(new byte[]{}, 104);
                try {
                    AppLog2.debug(tag, StringDecoder.decode(new byte[]{}, 76) + json + StringDecoder.decode(new byte[]{}, 127) + code);
                    // An empty or null result stores a flag of 1 in KvStore and sets a fixed
                    // attribution pair with a third argument of 1 in place of parsed values.
                    if (TextUtils.isEmpty(json)) {
                        eventParams.put(StringDecoder.decode(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 24));
                        KvStore.putInt(StringDecoder.decode(new byte[]{}, 50), 1);
                        AppHolder.getInstance().setAttribution(StringDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 93), 1);
                    } else {
                        // If the nested object is missing, optJSONObject gives null and the next
                        // optString call throws, which sends control to the catch block.
                        JSONObject jsonObj = (new JSONObject(json)).optJSONObject(StringDecoder.decode(new byte[]{}, 3));
                        String adName = jsonObj.optString(StringDecoder.decode(new byte[]{}, 143));
                        String siteId = jsonObj.optString(StringDecoder.decode(new byte[]{}, 250));
                        String trackerName = jsonObj.optString(StringDecoder.decode(new byte[]{}, 133));
                        String clickTime = jsonObj.optString(StringDecoder.decode(new byte[]{}, 91));
                        String afAdgroupName = jsonObj.optString(StringDecoder.decode(new byte[]{}, 199));
                        String idfa = jsonObj.optString(StringDecoder.decode(new byte[]{}, 151));
                        String requestId = jsonObj.optString(StringDecoder.decode(new byte[]{}, 185));
                        if (isValidString(trackerName)) {
                            KvStore.putString(PrefKeys.KEY_TRACKER_NAME, trackerName);
                        }
                        // A non-empty idfa replaces clickTime, so the click-time key stores the
                        // idfa value whenever one is present.
                        if (!TextUtils.isEmpty(idfa)) {
                            clickTime = idfa;
                        }
                        if (isValidString(clickTime)) {
                            KvStore.putString(PrefKeys.KEY_CLICK_TIME, clickTime);
                        }
                        if (isValidString(afAdgroupName)) {
                            KvStore.putString(PrefKeys.KEY_AD_GROUP_NAME, afAdgroupName);
                        }
                        KvStore.putInt(StringDecoder.decode(new byte[]{}, 205), 1);
                        // Attribution is set only when at least one of the two values is
                        // non-empty, but both keys are then written, even if one of them is empty.
                        if (!TextUtils.isEmpty(adName) || !TextUtils.isEmpty(siteId)) {
                            AppHolder.getInstance().setAttribution(adName, siteId, 0);
                            eventParams.put(StringDecoder.decode(new byte[]{}, 164), adName);
                            eventParams.put(StringDecoder.decode(new byte[]{}, 94), siteId);
                        }
                        // A matching requestId overrides the attribution set just above with a
                        // fixed pair.
                        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 45), requestId)) {
                            AppHolder.getInstance().setAttribution(StringDecoder.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 148), 0);
                        }
                        eventParams.put(StringDecoder.decode(new byte[]{}, 102), jsonObj.toString());
                    }
                    // The attribution result is reported in both cases
                    AnalyticsDispatcher.getInstance().event(AppHolder.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 8), eventParams);
                } catch (Throwable e) {
                    // The error text joins whatever keys eventParams already holds and is reported
                    // under a different event name than the success path.
                    e.printStackTrace();
                    eventParams.put(StringDecoder.decode(new byte[]{}, 117), e.toString());
                    AnalyticsDispatcher.getInstance().event(AppHolder.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 201), eventParams);
                    AppLog2.debug(StringDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 130) + e);
                }
            }
        });
    }

    // A value with the special prefix is checked without its first character
    private boolean isValidString(String id) {
        // Null or empty input is invalid. A value starting with the prefix has its first character
        // dropped and is matched against one pattern; any other value is matched against a second
        // pattern.
        boolean valid = false;
        if (!TextUtils.isEmpty(id)) {
            if (id.startsWith(StringDecoder.decode(new byte[]{}, 42))) {
                if (id.substring(1, id.length()).matches(StringDecoder.decode(new byte[]{}, 61))) {
                    valid = true;
                }
            } else if (id.matches(StringDecoder.decode(new byte[]{}, 176))) {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Runs on a ThreadPool thread from initTracking. A stored id is only logged; otherwise the
     * thread waits 6 seconds before asking the SDK for the id and saving it.
     */
    private void loadDeviceId() {
        try {
            String idInfo = KvStore.getString(StringDecoder.decode(new byte[]{}, 4), "");
            if (TextUtils.isEmpty(idInfo)) {
                try {
                    Thread.sleep(6000);
                } catch (InterruptedException e) {
                    // An interrupt only prints a trace, and the device id is then requested
                    // anyway.
                    e.printStackTrace();
                }
                idInfo = Tracking.getDeviceId();
                KvStore.putString(StringDecoder.decode(new byte[]{}, 224), idInfo);
                AppLog2.debug(StringDecoder.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 249) + idInfo);
            }
            AppLog2.debug(StringDecoder.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 202) + idInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean init(Context context) {
        registerAttributionListener();
        if (initialized) {
        } else {
            initialized = true;
            AppLog2.debug(StringDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 130));
            Tracking.setDebugMode(true);
            Utils.putValue(StringDecoder.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 75));

            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{}, 88)).append(Utils.getAppInfo());
            sb.append(StringDecoder.decode(new byte[]{}, 181)).append(Utils.getDeviceInfo());
            sb.append(StringDecoder.decode(new byte[]{}, 65)).append(Utils.getBuildInfo());
            sb.append(StringDecoder.decode(new byte[]{}, 72)).append(Utils.getEnvInfo());

            AppLog2.info(StringDecoder.decode(new byte[]{}, 253), sb.toString());
            // The channel id from manifest metadata is what preInit receives, while initTracking
            // later passes the channel from Utils.getChannelId.
            String channelId = DeviceInfo.getMetaData(AppHolder.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 228));
            String channelInfo = StringDecoder.decode(new byte[]{}, 142) + channelId;
            AppLog2.debug(StringDecoder.decode(new byte[]{}, 176), channelInfo);

            Tracking.preInit(AppHolder.getInstance().getApplication(), channelId);
            // Events from EventDispatcher arrive with no parameters, so handleEvent receives a
            // null map on this path.
            EventDispatcher.getInstance().setEventCallback(new EventCallback() {
                @Override
                public void onEvent(String s) {
                    handleEvent(s, null);
                }
            });
        }
        return true;
    }

    /**
     * Every event first makes sure the SDK is fully initialised. Names are compared ignoring case:
     * one name registers the device id as the account id, one triggers reportPayment, one is
     * dropped, and every other name is forwarded with its map, which may be null.
     */
    public void handleEvent(String eventName, Map<String, String> map) {
        AppLog2.debug(StringDecoder.decode(new byte[]{}, 233), new StringBuilder().append(StringDecoder.decode(new byte[]{}, 129)).append(eventName).append(StringDecoder.decode(new byte[]{}, 28)).append(map != null ? map.toString() : StringDecoder.decode(new byte[]{}, 241)).toString());
        initTracking();
        if (eventName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 149))) {
            Tracking.setRegisterWithAccountID(Tracking.getDeviceId());
        } else if (eventName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 11))) {
            reportPayment();
        } else if (!eventName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 120))) {
            Tracking.setEvent(eventName, map);
        }
    }

    private void reportPayment() {
        // Divisor that turns the stored cost into the reported amount.
        int money = 200000;
        // Time-based transaction id
        long payment = System.currentTimeMillis() + 455L;
        // Example: a stored cost of 50000 gives 50000 / 200000 = 0.25; a stored value of 0 or less
        // leaves the amount at 1.0.
        long currentCost = KvStore.getLong(StringDecoder.decode(new byte[]{}, 202), 0L);
        float currencyAmount = 1.0f;
        if (currentCost > 0) {
            currencyAmount = (float) currentCost / (float) money;
        }
        String logTag = StringDecoder.decode(new byte[]{}, 6);
        String logMessage = StringDecoder.decode(new byte[]{}, 148) + currentCost + StringDecoder.decode(new byte[]{}, 91) + currencyAmount;
        AppLog2.debug(logTag, logMessage);
        Tracking.setPayment(String.valueOf(payment), StringDecoder.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 147), currencyAmount);
    }

    /**
     * Runs its body only once, on the first handled event. The SDK is initialised with the app key
     * from manifest metadata and the channel from Utils.
     */
    public void initTracking() {
        if (initStarted) {
        } else {
            initStarted = true;
            String appKey = DeviceInfo.getMetaData(AppHolder.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 69));
            Tracking.initWithKeyAndChannelId(AppHolder.getInstance().getApplication(), appKey, Utils.getChannelId());

            // Utils.onTrackingInitialized is called only when the key has more than three
            // characters; shorter keys still initialise the SDK.
            if (appKey.length() > 3) {
                Utils.onTrackingInitialized();
            }

            // The device id is loaded on the pool so that its 6-second wait does not block the
            // thread handling the event.
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    loadDeviceId();
                }
            });
        }
    }

    /**
     * Does not forward anything; events reach the SDK only through handleEvent.
     */
    @Override
	public void event(Context context, String event, HashMap<String, String> params) {

	}

	/**
	 * Payment callbacks from the StatsAdapter interface do nothing; payments are reported only
	 * through reportPayment.
	 */
	@Override
	public void pay(double cash, double rate, int coins) {

	}

	@Override
    public void pay(double money, String currencyType, final int coins, double price, int ischarge) {

	}

	@Override
	public void trackEvent(Context context, String event, HashMap<String, String> params) {

	}

	/**
	 * Lifecycle callbacks other than onDestroy take no action here.
	 */
	@Override
	public void onResume(Activity context) {
	}

	@Override
	public void onPause(Activity context) {
	}

	@Override
	public void onCreate(Activity context) {
		System.currentTimeMillis();
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

	}


	@Override
	public void event(Context context, String event) {

	}

	@Override
	public void event(Context context, String event, String value) {

	}

	@Override
	public void onDestroy(Activity context) {
		// Logs the activity's local class name, or the text null when no activity is given.
		String lac = StringDecoder.decode(new byte[]{}, 119) + (context != null ? context.getLocalClassName() : null);
		AppLog2.debug(StringDecoder.decode(new byte[]{}, 69), lac);

        if (context != null){
            // The SDK is shut down only when the destroyed activity's local class name matches the
            // main activity name configured in AppConfig.
            if(TextUtils.equals(context.getLocalClassName(), AppConfig.getInstance().getMainActivityName())){
                Tracking.exitSdk();
            }
        }
	}

}
