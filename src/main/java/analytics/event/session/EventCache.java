/*
 * Keeps four identifier strings and a JSON array of event records in static fields, and writes
 * every change to KvStore so that loadFromPrefs can restore it on a later start. onEvent sends
 * matching events to mergeCachedRecords, which updates identifiers or adds and replaces records by
 * event id. uploadRecords prunes expired records once per process, using network time, then passes
 * the identifiers, records and ConfigStore params to EventTracker. Because all state is static,
 * the singleton only gives callers access to the instance methods.
 */
package analytics.event.session;

import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import ads.config.AppLog2;
import ads.config.KvStore;
import ads.config.NetworkTimeSync;
import app.analytics.net.ConfigStore;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventCache {
    /**
     * Created lazily by getInstance. It holds no state of its own, since every field below is
     * static and shared by all callers.
     */
    public static EventCache instance;
    /**
     * These identifiers start empty and are filled by loadFromPrefs or by incoming events.
     * uploadRecords sends only the ones that are non-empty.
     */
    public static String advertiserId = "";
    public static String userId = "";
    public static String sessionId = "";
    public static String channelId = "";
    /**
     * Stays null until loadFromPrefs parses a stored array or mergeCachedRecords first creates
     * one. Each element is a JSONObject with four string fields.
     */
    public static JSONArray records;
    /**
     * Set once the expiry pass has run, so removeExpiredRecords prunes at most once for the life
     * of the process.
     */
    public static boolean expiredCleared = false;
    /**
     * Null or empty values are skipped. Clearing an identifier in memory therefore leaves its last
     * stored value in KvStore, and loadFromPrefs brings that value back on the next start.
     */
    public static void putIfNotEmpty(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            KvStore.putString(key, value);
        }
    }
    /**
     * Handles three independent cases, and all of them can apply to one map. Any failure, such as
     * a non-String value making a cast throw or a null map, is caught at the end and skips the
     * remaining steps.
     */
    public static void mergeCachedRecords(Map<String, Object> paramsToMerge) {
        try {
            if(paramsToMerge.containsKey(StringDecoder.decodeString(new byte[] {}, 203))) {
                advertiserId = (String) paramsToMerge.get(StringDecoder.decodeString(new byte[] {}, 40));

                putIfNotEmpty(StringDecoder.decodeString(new byte[] {}, 1), advertiserId);
            }
            // A decoded selector value chooses which identifier to update. An unrecognised
            // selector changes nothing.
            if(paramsToMerge.containsKey(StringDecryptor.decryptString(new byte[] {}, 91))) {
                String key = (String) paramsToMerge.get(StringDecoder.decodeString(new byte[] {}, 138));
                String value = (String) paramsToMerge.get(StringDecoder.decodeString(new byte[] {}, 190));

                if (TextUtils.equals(StringDecryptor.decryptString(new byte[] {}, 1), key)) {
                    userId = value;

                    putIfNotEmpty(StringDecoder.decodeString(new byte[] {}, 210), userId);
                } else if (TextUtils.equals(StringDecoder.decodeString(new byte[] {}, 19), key)) {
                    sessionId = value;

                    putIfNotEmpty(StringDecryptor.decryptString(new byte[] {}, 254), sessionId);
                } else if (TextUtils.equals(StringDecryptor.decryptString(new byte[] {}, 198), key)) {
                    channelId = value;

                    putIfNotEmpty(StringDecoder.decodeString(new byte[] {}, 58), channelId);
                }
            }
            if(paramsToMerge.containsKey(StringDecoder.decodeString(new byte[] {}, 215))) {
                String eventId = (String) paramsToMerge.get(StringDecoder.decodeString(new byte[] {}, 89));
                // Optional fields default to empty strings. An update for an existing id therefore
                // overwrites its stored fields with empty strings when the map lacks them.
                String label = "";
                if (paramsToMerge.containsKey(StringDecryptor.decryptString(new byte[] {}, 246))) {
                    label = (String) paramsToMerge.get(StringDecoder.decodeString(new byte[] {}, 34));
                }
                String attr = "";
                if (paramsToMerge.containsKey(StringDecryptor.decryptString(new byte[] {}, 67))) {
                    attr = (String) paramsToMerge.get(StringDecryptor.decryptString(new byte[] {}, 2));
                }
                String actId = "";
                if (paramsToMerge.containsKey(StringDecoder.decodeString(new byte[] {}, 213))) {
                    actId = (String) paramsToMerge.get(StringDecryptor.decryptString(new byte[] {}, 180));
                }

                // Update the record with the same id, otherwise append a new one
                boolean needAdd = true;
                // A non-null but empty array falls to the else branch and is left as it is. The
                // loop stops at the first matching id, so later duplicates of that id stay
                // untouched.
                if (records != null && records.length() > 0) {
                    for (int i = 0; i < records.length(); i++) {
                        JSONObject json = (JSONObject) records.get(i);
                        if (json.has(StringDecryptor.decryptString(new byte[] {}, 114))) {
                            String id = json.getString(StringDecoder.decodeString(new byte[] {}, 212));
                            if (TextUtils.equals(id, eventId)) {
                                needAdd = false;
                                json.put(StringDecoder.decodeString(new byte[] {}, 54), eventId);
                                json.put(StringDecoder.decodeString(new byte[] {}, 75), label);
                                json.put(StringDecoder.decodeString(new byte[] {}, 200), attr);
                                json.put(StringDecryptor.decryptString(new byte[] {}, 187), actId);
                                break;
                            }
                        }
                    }
                } else {
                    if (records == null) {
                        records = new JSONArray();
                    }
                }
                if (needAdd) {
                    JSONObject json = new JSONObject();
                    json.put(StringDecryptor.decryptString(new byte[] {}, 175), eventId);
                    json.put(StringDecoder.decodeString(new byte[] {}, 41), label);
                    json.put(StringDecryptor.decryptString(new byte[] {}, 37), attr);
                    json.put(StringDecryptor.decryptString(new byte[] {}, 49), actId);
                    records.put(json);
                }

                // The whole array is persisted after every change, so the stored copy matches the
                // in-memory list that loadFromPrefs restores.
                putIfNotEmpty(StringDecryptor.decryptString(new byte[] {}, 225), records.toString());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    // Runs once: drops records whose stored time is before the current time, compared part by part
    public static void removeExpiredRecords() {
        // A time of zero means network time is not yet known. The flag then stays unset, so a
        // later call can try again. Once set, the flag stays set even if there were no records to
        // prune.
        if (NetworkTimeSync.getInstance().currentTime().getTime() != 0L && !expiredCleared) {
            expiredCleared = true;
            if (records != null && records.length() > 0) {
                for (int i = 0; i < records.length(); i++) {
                    try {
                        JSONObject json = (JSONObject) records.get(i);
                        if (json.has(StringDecryptor.decryptString(new byte[] {}, 107))) {
                            String eventTime = json.getString(StringDecoder.decodeString(new byte[] {}, 25));
                            // The stored time and the formatted current time are both split into
                            // parts. Only the first three parts are compared, as integers, from
                            // left to right.
                            String[] timeArr = eventTime.split(StringDecryptor.decryptString(new byte[] {}, 99));
                            Date currentDate = new Date(NetworkTimeSync.getInstance().currentTime().getTime());
                            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decodeString(new byte[] {}, 24));
                            String currentTime = sdf.format(currentDate);
                            String[] currentArr = currentTime.split(StringDecoder.decodeString(new byte[] {}, 3));
                            // The record is removed when the current parts are strictly greater in
                            // order. For example, current 5, 3, 10 against stored 5, 3, 9 removes
                            // it, while against stored 5, 4, 1 it stays, and equal parts keep it.
                            // A missing or non-numeric part throws, which is caught below, so that
                            // record is kept.
                            if (
                                    Integer.parseInt(currentArr[0]) > Integer.parseInt(timeArr[0]) ||
                                            (
                                                    Integer.parseInt(currentArr[0]) == Integer.parseInt(timeArr[0]) && Integer.parseInt(currentArr[1]) > Integer.parseInt(timeArr[1])
                                            ) ||
                                            (
                                                    Integer.parseInt(currentArr[0]) == Integer.parseInt(timeArr[0]) && Integer.parseInt(currentArr[1]) == Integer.parseInt(timeArr[1]) && Integer.parseInt(currentArr[2]) > Integer.parseInt(timeArr[2])
                                            )
                                    ) {
                                // JSONArray.remove exists only from API level 19. Stepping i back
                                // makes the loop check the element that shifted into slot i,
                                // instead of skipping it.
                                if (Build.VERSION.SDK_INT >= 19) {
                                    records.remove(i);
                                    i --;
                                }
                            }
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static EventCache getInstance() {
        if (instance == null) {
            instance = new EventCache();
        }
        return instance;
    }

    /**
     * Builds a map of values and hands it to EventTracker, with the count stored as a string.
     * Records are pruned before being attached, and are left out if pruning empties the array.
     */
    public void uploadRecords(int eventCount) {
        AppLog2.logInfo(StringDecoder.decodeString(new byte[] {}, 17), StringDecryptor.decryptString(new byte[] {}, 205));
        HashMap<String, Object> content = new HashMap<>();
        content.put(StringDecoder.decodeString(new byte[] {}, 73), "" + eventCount);
        if (!TextUtils.isEmpty(advertiserId)) {
            content.put(StringDecryptor.decryptString(new byte[] {}, 102), advertiserId);
        }
        if (!TextUtils.isEmpty(userId)) {
            content.put(StringDecryptor.decryptString(new byte[] {}, 242), userId);
        }
        if (!TextUtils.isEmpty(sessionId)) {
            content.put(StringDecryptor.decryptString(new byte[] {}, 50), sessionId);
        }
        if (!TextUtils.isEmpty(channelId)) {
            content.put(StringDecoder.decodeString(new byte[] {}, 5), channelId);
        }
        if (records != null && records.length() > 0) {
            removeExpiredRecords();
            if (records.length() > 0) {
                content.put(StringDecoder.decodeString(new byte[] {}, 111), records.toString());
            }
        }
        // Config params are merged last, so any key they share with the entries above replaces
        // that entry's value.
        HashMap params = ConfigStore.getInstance().params;
        if (params != null && params.size() > 0) {
            content.putAll(params);
            AppLog2.logInfo(StringDecryptor.decryptString(new byte[] {}, 69), StringDecoder.decodeString(new byte[] {}, 169) + params.size());
        }
        EventTracker.getInstance().recordEvent(StringDecoder.decodeString(new byte[] {}, 61), content);
    }
    /**
     * Call this before the other methods read state. It overwrites all four identifiers, and a
     * missing key gives an empty string. Records are replaced only when stored text exists and
     * parses; on a parse error the current list is kept.
     */
    public void loadFromPrefs() {
        advertiserId = KvStore.getString(StringDecoder.decodeString(new byte[] {}, 142), "");
        userId = KvStore.getString(StringDecryptor.decryptString(new byte[] {}, 3), "");
        sessionId = KvStore.getString(StringDecoder.decodeString(new byte[] {}, 178), "");
        channelId = KvStore.getString(StringDecoder.decodeString(new byte[] {}, 253), "");
        String eventCache = KvStore.getString(StringDecoder.decodeString(new byte[] {}, 172), "");
        if (eventCache.length() > 0) {
            try {
                records = new JSONArray(eventCache);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * The two checks are independent, and one event id could match both. params must be non-null
     * when the first id matches, or containsKey throws here. A null map passed into
     * mergeCachedRecords is caught there instead.
     */
    public void onEvent(String eventId, Map<String, Object> params) {
        if (TextUtils.equals(StringDecoder.decodeString(new byte[] {}, 177), eventId)) {
            if (params.containsKey(StringDecryptor.decryptString(new byte[] {}, 96))) {
                advertiserId = (String) params.get(StringDecoder.decodeString(new byte[] {}, 174));
                putIfNotEmpty(StringDecryptor.decryptString(new byte[] {}, 155), advertiserId);
            }
        }
        if (TextUtils.equals(StringDecoder.decodeString(new byte[] {}, 74), eventId) || TextUtils.equals(StringDecryptor.decryptString(new byte[] {}, 244), eventId)) {
            mergeCachedRecords(params);
        }
    }
    /**
     * Wraps the three arguments in a new map, with eventType boxed as an Integer. Nothing is
     * stored or sent.
     */
    public HashMap<String, Object> buildParams(int eventType, String eventId, String label) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decryptString(new byte[] {}, 123), eventType);
        params.put(StringDecoder.decodeString(new byte[] {}, 184), eventId);
        params.put(StringDecryptor.decryptString(new byte[] {}, 60), label);
        return params;
    }
}
