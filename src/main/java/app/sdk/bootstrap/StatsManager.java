/*
 * A singleton obtained through BaseSingleton that hands its event-list, event and init calls to
 * Launcher and passes activity lifecycle signals to each PageTimer in pageTimers. flushTimers
 * makes each timer add its elapsed seconds to its stored totals, and startTimers sets a fresh
 * start mark. A timer accumulates only after start has been called on it.
 */
package app.sdk.bootstrap;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.launch.Launcher;
import app.stats.report.StringCallback;
import app.config.AdConfig;
import app.sdk.core.base.singleton.BaseSingleton;
import ads.config.AppLog2;
import ads.config.KvStore;

public class StatsManager extends BaseSingleton {

    /**
     * Keyed by Integer; the lifecycle methods walk its values in HashMap order, which is
     * unspecified.
     */
    public final HashMap<Integer, PageTimer> pageTimers = new HashMap<>();

    public StatsManager() {
        // allocated but never stored
        new HashMap<>();
        new HashMap<>();
    }

    public static StatsManager obtainInstance() {
        // The cast relies on BaseSingleton.getInstance returning an object of the class passed in.
        return (StatsManager) getInstance(StatsManager.class);
    }

    public void setEventList(StringCallback eventList) {
        Launcher.getInstance().dispatch(eventList);
    }

    public void event(String name, HashMap<String, String> params) {
        Launcher.getInstance().configure(name, params);
    }

    public void init() {
        Launcher.getInstance().start();
    }

    public void saveInt(int number) {
        KvStore.putInt(StringDecoder.decryptString(new byte[]{}, 175), number);
    }

    public void onActivityResume() {
        if (pageTimers.size() > 0) {
            for (PageTimer timer : pageTimers.values()) {
                timer.onResume();
            }
        }
    }

    public void onActivityPause(Activity activity) {
        // Pause is passed on only when the activity's local class name equals the value from
        // AdConfig.getTargetUrl; any other activity, or a null one, is ignored.
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), AdConfig.getInstance().getTargetUrl())) {
            if (pageTimers.size() > 0) {
                AppLog2.logInfo(StringDecoder.decryptString(new byte[]{}, 153), StringDecryptor.decryptString(new byte[]{}, 166));
                for (PageTimer timer : pageTimers.values()) {
                    timer.onPause();
                }
            }
        }
    }

    public void flushTimers() {
        // Flushing does not stop the timers: accumulate moves each start mark forward, so a later
        // flush counts only the time since this one.
        if (pageTimers.size() > 0) {
            for (PageTimer timer : pageTimers.values()) {
                timer.flush();
            }
        }
    }

    public void startTimers() {
        if (pageTimers.size() > 0) {
            for (PageTimer timer : pageTimers.values()) {
                timer.start();
            }
        }
    }
}
