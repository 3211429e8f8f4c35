/*
 * Gives callers one entry point. Listener, allow-list and dispatch calls go unchanged to the
 * EventTracker singleton, and the getters read KvStore values under decoded key prefixes.
 */
package app.sdk.bootstrap;

import java.util.ArrayList;
import java.util.HashMap;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import ads.config.KvStore;

public class StatsApi {

    public static StatsApi instance;

    public static StatsApi getInstance() {
        if (instance == null) {
            instance = new StatsApi();
        }
        return instance;
    }

    /**
     * Receives events that pass EventTracker's allow-list, together with the params map given to
     * dispatchEvent.
     */
    public interface EventListener {
        void onEvent(String event, HashMap<String, String> params);
    }

    public void setListener(EventListener listener) {
        EventTracker.getInstance().setListener(listener);
    }

    public void dispatchEvent(String event, HashMap<String, String> params) {
        EventTracker.getInstance().dispatchEvent(event, params);
    }

    public void setAllowedEvents(ArrayList<String> allowedEvents) {
        EventTracker.getInstance().setAllowedEvents(allowedEvents);
    }

    public int getEventCount(String event) {
        return KvStore.getInt(StringDecoder.decryptString(new byte[]{}, 244) + event, 0);
    }

    public int getStoredInt(String key) {
        return KvStore.getInt(StringDecryptor.decryptString(new byte[]{}, 227) + key, 0);
    }

    /**
     * Defaults differ by type: ints read 0, booleans false and longs -1, so a missing long can be
     * told apart from a stored zero.
     */
    public long getStoredLong(String key) {
        return KvStore.getLong(StringDecryptor.decryptString(new byte[]{}, 31) + key, -1L);
    }

    public boolean getStoredBoolean(String key) {
        return KvStore.getBoolean(StringDecryptor.decryptString(new byte[]{}, 75) + key, false);
    }
}
