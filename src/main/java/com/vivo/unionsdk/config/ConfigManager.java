/*
 * Caches server-provided string settings in an SpStore and refreshes them on demand as a
 * singleton. init must run before any other call, because it creates the store, the listener list
 * and the main-thread handler. refresh queues a listener and weighs the cached key list, the last
 * update time and the stored interval. From these it either just notifies or also calls
 * requestConfig. ConfigParser turns the response into a map that goes into the store, and
 * listeners are notified on the main thread after success or failure.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.account.AccountCookieSync;
import com.vivo.unionsdk.loader.DataLoadListener;
import com.vivo.unionsdk.loader.DataRequest;
import com.vivo.unionsdk.loader.LoadError;
import com.vivo.unionsdk.loader.LoadResult;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

/**
 * <p>
 * 用户配置类
 */
public class ConfigManager {

    /**
     * The interval is counted in minutes, and intervalUnitMillis converts it to milliseconds: the
     * default 60 gives 3,600,000 ms.
     */
    private static long defaultInterval = 60L;
    private static long intervalUnitMillis = 1000 * 60;

    private Context context;

    private Handler handler;
    /**
     * A Vector, because refresh adds listeners from the caller's thread while the posted runnable
     * iterates the list on the main thread. It is cleared after each notification, so each
     * listener fires once.
     */
    private List<RefreshListener> listeners;
    private SpStore store;
    private boolean loading;

    public interface RefreshListener {
        void onFinished();
    }


    public static class InstanceHolder {
        /**
         * Holder-class idiom: the instance is created when the holder class is first used.
         */
        private static final ConfigManager instance = new ConfigManager();

        public static ConfigManager getInstance() {
            return instance;
        }
    }

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void init(Context context) {
        // The application context is kept so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
        store = new SpStore(this.context);
        listeners = new Vector<>();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * <p>
     * 获取用户配置
     */
    public String getConfig(String key, String defaultValue) {
        // Requires init first, since store is null until then.
        return store.getString(key, defaultValue);
    }

    /**
     * <p>
     * 刷新配置接口
     *
     * @param key      用户配置的key
     * @param listener 刷新完成回调
     */
    public void refresh(String key, RefreshListener listener) {
        LOG.i(StringDecryptor.decrypt(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 105) + key);
        if (listener != null) {
            listeners.add(listener);
        }
        boolean isKeyExist = false;
        String keyData = store.getString(StringDecoder.decode(new byte[]{}, 237), "");
        // Matching is by substring on the stored key list, so a key that is part of a longer
        // listed key also counts as present.
        if (!TextUtils.isEmpty(key) && keyData.contains(key)) {
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 105));
            isKeyExist = true;
        }
        long lastTime = ChannelStore.getInstance(context).getLastUpdateTime();
        // 缓存未过期时只通知回调，不发起请求
        boolean useCache = true;
        try {
            // The stored interval is parsed as whole minutes. Example: "30" gives 1,800,000 ms,
            // and a last update time of 0 makes any interval count as expired.
            long expiredTime = Integer.parseInt(store.getString(StringDecoder.decode(new byte[]{}, 79), String.valueOf(defaultInterval)))
                    * intervalUnitMillis;
            LOG.i(StringDecoder.decode(new byte[]{}, 112), StringDecryptor.decrypt(new byte[]{}, 61) + expiredTime);
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 149) + lastTime);
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 228) + System.currentTimeMillis());
            // Before expiry the cache is always used. After expiry it is used only if the key is
            // already known, which is also the fallback when the interval is not a number.
            if (expiredTime + lastTime <= System.currentTimeMillis()) {
                useCache = isKeyExist;
            }
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 245), StringDecryptor.decrypt(new byte[]{}, 243) + e);
            useCache = isKeyExist;
        }
        if (useCache) {
            notifyListeners();
        } else {
            // When a previous update exists, waiting listeners are first served the cached values.
            // The posted runnable clears them, so they are not called again when the request
            // finishes.
            if (lastTime != 0) {
                notifyListeners();
            }
            requestConfig(key);
        }
    }

    private void notifyListeners() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread. Clearing after the loop drops every listener notified
                // in this pass.
                for (RefreshListener listener : listeners) {
                    listener.onFinished();
                }
                listeners.clear();
            }
        });
    }

    /**
     * <p>
     * 请求解析用户配置
     */
    private void requestConfig(String key) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 153));
        params.put(StringDecoder.decode(new byte[]{}, 87), key);
        params.put(StringDecryptor.decrypt(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 230));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Only on Android 10 and above, a stored value is read through a new SpStore and sent
            // with the request.
            String storedValue = new SpStore(context).getString(StringDecoder.decode(new byte[]{}, 195), "");
            params.put(StringDecoder.decode(new byte[]{}, 204), storedValue);
        }
        String lastAccount = AccountCookieSync.getInstance(context).getLastAccount();
        params.put(StringDecoder.decode(new byte[]{}, 136), lastAccount);

        DataRequest.request(ResourceText.SERVER_CONFIG_URL, params, new DataLoadListener() {

            @Override
            public void onDataLoadSucceeded(LoadResult loadResult) {
                Map<String, String> configs = (Map<String, String>) loadResult.getResult();
                if (configs != null) {
                    // A null result leaves the store untouched, but listeners are still notified.
                    store.putAll(configs);
                }
                notifyListeners();
                // The update time is set only on success, so after a failure the next refresh
                // still finds the cache expired.
                ChannelStore.getInstance(context).setLastUpdateTime(System.currentTimeMillis());
                loading = false;
            }

            @Override
            public void onDataLoadFailed(LoadError loadError) {
                LOG.i(StringDecoder.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 10) + loadError.toString());
                // Listeners are notified on failure too, so they read whatever the store already
                // holds and are not left waiting.
                notifyListeners();
                loading = false;
            }
        }, new ConfigParser(context));
    }
}
