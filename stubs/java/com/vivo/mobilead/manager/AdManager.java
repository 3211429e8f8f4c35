// Stands in for the ad SDK's core manager: its start-up (HTTP-DNS, the caches, the request queue, the network receiver and the activity tracker) and the app context and media id it keeps.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.HttpDnsSDKService;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.appmonitor.ActivityTracker;
import com.vivo.mobilead.cache.AdCacheDatabase;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.oaid.OaidHelper;
import com.vivo.mobilead.receiver.NetworkReceiver;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private Context context;
    private String mediaId;
    private NetworkReceiver networkReceiver;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application, String mediaId) {
        // once per application
        if (context == application.getApplicationContext()) {
            return;
        }
        this.context = application.getApplicationContext();
        this.mediaId = mediaId;
        AppContextHolder.context = context;
        OaidHelper.getInstance().attachContext(context);
        HttpDnsSDKService.init(context, new ConfigOptions.Builder().setAppId(mediaId).build());
        ConfigManager.getInstance().init(context);
        ResourceCache.getInstance().init(context);
        AdCacheDatabase.instance().init(context);
        DownloadManager.getInstance().init(context);
        networkReceiver = new NetworkReceiver();
        context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        ActivityTracker.getInstance().registerLifecycle(application);
    }

    public boolean isInit() {
        return context != null;
    }

    public Context getContext() {
        return context;
    }

    public String getMediaId() {
        return mediaId;
    }
}
