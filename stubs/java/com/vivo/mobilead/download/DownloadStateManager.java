// Stands in for the ad SDK's install watcher: one package-added receiver that tells the waiting downloads.
package com.vivo.mobilead.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vivo.mobilead.manager.AdManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadStateManager {
    private static final DownloadStateManager INSTANCE = new DownloadStateManager();
    private final Map<String, DownloadStateListener> listeners = new ConcurrentHashMap<>();
    private BroadcastReceiver receiver;

    public static DownloadStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void ensureReceiverRegistered() {
        Context context = AdManager.getInstance().getContext();
        if (receiver != null || context == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                for (DownloadStateListener listener : listeners.values()) {
                    listener.onStateReceived(context, intent);
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public void addListener(String url, DownloadStateListener listener) {
        listeners.put(url, listener);
    }

    public void removeListener(String url) {
        listeners.remove(url);
    }

    public void release(String url) {
        listeners.remove(url);
    }

    public interface DownloadStateListener {
        void onStateReceived(Context context, Intent intent);
    }
}
