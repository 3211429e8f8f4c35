package app.ads.core.runtime.store;

import java.util.HashMap;

/** Values the ad runtime keeps while a full-screen ad is up; emptied when it closes. */
public class SettingsStore {

    public static final HashMap<String, String> values = new HashMap<>();

    public static void clear() {
        synchronized (values) {
            values.clear();
        }
    }
}
