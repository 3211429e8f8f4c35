/*
 * Keeps one shared tracker that logs each incoming event, keeps per-page counters in KvStore for
 * one particular event name, and passes events to a registered listener only when they appear in
 * an allow-list. StatsApi routes its listener, allow-list and dispatch calls here. Both the
 * listener and a non-empty allow-list must be set before dispatchEvent will pass anything on, but
 * counting happens without either of them.
 */
package app.sdk.bootstrap;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import ads.config.AppLog2;
import ads.config.KvStore;

public class EventTracker {

    /**
     * Created lazily by getInstance and shared with StatsApi, which reaches it only through
     * getInstance.
     */
    public static EventTracker instance;
    public StatsApi.EventListener listener;
    public ArrayList<String> allowedEvents;

    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void setListener(StatsApi.EventListener listener) {
        AppLog2.logInfo(StringDecoder.decryptString(new byte[]{}, 126), StringDecryptor.decryptString(new byte[]{}, 119) + listener);
        // A null listener is ignored, so an existing listener cannot be cleared through this
        // method.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public final void countPage(HashMap<String, String> params) {
        AppLog2.logInfo(StringDecoder.decryptString(new byte[]{}, 168), StringDecoder.decryptString(new byte[]{}, 5) + params);
        String pagePath = params.get(StringDecoder.decryptString(new byte[]{}, 125));
        String alt = params.get(StringDecryptor.decryptString(new byte[]{}, 84));
        // Counting is skipped when the alt parameter is empty or equals a fixed decoded value; the
        // page counter is advanced only otherwise.
        if (TextUtils.isEmpty(alt) || StringDecryptor.decryptString(new byte[]{}, 87).equals(alt)) return;
        // getInt returns an int, so the +1 is done in int arithmetic before widening; for example,
        // a stored 4 becomes 5 and is written through the cast.
        long count = KvStore.getInt(StringDecryptor.decryptString(new byte[]{}, 27) + pagePath, 0) + 1;
        KvStore.putInt(StringDecryptor.decryptString(new byte[]{}, 189) + pagePath, (int) count);
    }

    public final void countVisit(HashMap<String, String> params) {
        AppLog2.logInfo(StringDecoder.decryptString(new byte[]{}, 48), StringDecryptor.decryptString(new byte[]{}, 147) + params);
        String pagePath = params.get(StringDecryptor.decryptString(new byte[]{}, 117));
        // Unlike countPage, nothing is filtered here: each call adds one, and a missing pagePath
        // becomes the text "null" in the key through string concatenation.
        long count = KvStore.getInt(StringDecoder.decryptString(new byte[]{}, 37) + pagePath, 0) + 1;
        KvStore.putInt(StringDecryptor.decryptString(new byte[]{}, 174) + pagePath, (int) count);
    }

    public void dispatchEvent(String event, HashMap<String, String> params) {
        AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 114), StringDecryptor.decryptString(new byte[]{}, 75) + event + StringDecryptor.decryptString(new byte[]{}, 242) + params);
        // Only this one event name with non-null params is counted; countVisit runs before
        // countPage, and both read the same params map.
        if (StringDecryptor.decryptString(new byte[]{}, 197).equals(event) && params != null) {
            countVisit(params);
            countPage(params);
        }
        // Passing the event on needs three things: an allow-list, the event in that list, and a
        // listener.
        if (allowedEvents != null && allowedEvents.contains(event) && listener != null) {
            listener.onEvent(event, params);
        }
    }

    public void setAllowedEvents(ArrayList<String> allowedEvents) {
        AppLog2.logInfo(StringDecoder.decryptString(new byte[]{}, 108), StringDecryptor.decryptString(new byte[]{}, 244) + allowedEvents);
        // A null or empty list leaves the previous allow-list in place.
        if (allowedEvents != null && allowedEvents.size() > 0) {
            this.allowedEvents = allowedEvents;
        }
    }

}
