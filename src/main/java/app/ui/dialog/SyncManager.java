package app.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.pay.query.RandomQueryTask;
import app.model.DataRecord;
import app.model.ResourceItem;
import app.model.StringPair;
import app.sdk.manager.SdkManager;

/**
 * The stored state of the paid orders: values and (order, trans no) pairs under keys, kept in preferences until the
 * game consumes (ships) an order; then the listeners hear of it with the consume switch.
 */
public class SyncManager {
    private static final String PREFS = "pay_orders";
    private static final String KEY_VALUES = "values";
    private static final String KEY_ITEMS = "items";
    private static final String KEY_SWITCH = "consume_switch";
    private static final SyncManager INSTANCE = new SyncManager();

    public final List<RandomQueryTask> listeners = new CopyOnWriteArrayList<>();

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    public void addListener(RandomQueryTask listener) {
        listeners.add(listener);
    }

    public synchronized void putValue(String key, String value) {
        JSONObject values = read(KEY_VALUES);
        JSONArray list = values.optJSONArray(key);
        if (list == null) {
            list = new JSONArray();
        }
        list.put(value);
        write(KEY_VALUES, put(values, key, list));
    }

    public synchronized void removeValue(String key, String value) {
        JSONObject values = read(KEY_VALUES);
        JSONArray list = values.optJSONArray(key);
        if (list == null) {
            return;
        }
        JSONArray kept = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            if (!value.equals(list.optString(i))) {
                kept.put(list.optString(i));
            }
        }
        write(KEY_VALUES, put(values, key, kept));
    }

    public synchronized void putItem(String key, StringPair pair) {
        JSONObject items = read(KEY_ITEMS);
        JSONArray list = items.optJSONArray(key);
        if (list == null) {
            list = new JSONArray();
        }
        list.put(new JSONArray().put(pair.getFirst()).put(pair.getSecond()));
        write(KEY_ITEMS, put(items, key, list));
    }

    /** The pair under the key whose trans no (second) is given, null when none. */
    public synchronized StringPair findItem(String key, String second) {
        for (StringPair pair : getItems(key)) {
            if (second.equals(pair.getSecond())) {
                return pair;
            }
        }
        return null;
    }

    /** The pair, under any key, whose order (first) is given, null when none. */
    public synchronized StringPair findPair(String first) {
        JSONObject items = read(KEY_ITEMS);
        Iterator<String> keys = items.keys();
        while (keys.hasNext()) {
            for (StringPair pair : getItems(keys.next())) {
                if (first.equals(pair.getFirst())) {
                    return pair;
                }
            }
        }
        return null;
    }

    public synchronized void removeItem(String key, String second) {
        JSONArray kept = new JSONArray();
        for (StringPair pair : getItems(key)) {
            if (!second.equals(pair.getSecond())) {
                kept.put(new JSONArray().put(pair.getFirst()).put(pair.getSecond()));
            }
        }
        write(KEY_ITEMS, put(read(KEY_ITEMS), key, kept));
    }

    /** Every stored pair, under any key. */
    public synchronized List<StringPair> getAllItems() {
        List<StringPair> all = new ArrayList<>();
        Iterator<String> keys = read(KEY_ITEMS).keys();
        while (keys.hasNext()) {
            all.addAll(getItems(keys.next()));
        }
        return all;
    }

    /** The stored (not yet consumed) orders as JSON: [{"orderId": ..., "transNo": ...}]. */
    public String toJson() {
        JSONArray orders = new JSONArray();
        for (StringPair pair : getAllItems()) {
            JSONObject order = new JSONObject();
            try {
                orders.put(order.put("orderId", pair.getFirst()).put("transNo", pair.getSecond()));
            } catch (Exception ignored) {
            }
        }
        return orders.toString();
    }

    public synchronized List<StringPair> getItems(String key) {
        List<StringPair> pairs = new ArrayList<>();
        JSONArray list = read(KEY_ITEMS).optJSONArray(key);
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONArray pair = list.optJSONArray(i);
            pairs.add(new StringPair.StringPairBuilder().setFirst(pair.optString(0)).setSecond(pair.optString(1)).build());
        }
        return pairs;
    }

    /** Whether a consumed order is reported to the pay channel (on by default). */
    public boolean getConsumeSwitch() {
        return prefs().getBoolean(KEY_SWITCH, true);
    }

    public void setConsumeSwitch(boolean on) {
        prefs().edit().putBoolean(KEY_SWITCH, on).apply();
    }

    /** The game shipped the order with this trans no. */
    public void consume(String transNo) {
        ResourceItem consumeSwitch = new ResourceItem.ResourceItemBuilder().setName(KEY_SWITCH)
                .setActive(getConsumeSwitch()).build();
        for (RandomQueryTask listener : listeners) {
            listener.onResult(consumeSwitch, new DataRecord(transNo));
        }
    }

    private static JSONObject put(JSONObject object, String key, JSONArray list) {
        try {
            return object.put(key, list);
        } catch (Exception e) {
            return object;
        }
    }

    private JSONObject read(String name) {
        try {
            return new JSONObject(prefs().getString(name, "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private void write(String name, JSONObject value) {
        prefs().edit().putString(name, value.toString()).apply();
    }

    private SharedPreferences prefs() {
        return SdkManager.sharedInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
