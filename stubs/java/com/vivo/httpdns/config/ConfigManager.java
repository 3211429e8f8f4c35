// Stands in for the vendor HTTP-DNS SDK's config manager: loads the kept config and refreshes it from the config servers.
package com.vivo.httpdns.config;

import android.content.Context;

import com.vivo.httpdns.chain.Interceptor;
import com.vivo.httpdns.client.DnsTask;
import com.vivo.httpdns.client.HttpDnsManager;
import com.vivo.httpdns.device.AppInfo;
import com.vivo.httpdns.http.HttpDnsRequest;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.sync.ConfigFetcher;
import com.vivo.httpdns.sync.ServerShiftInterceptor;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;

public class ConfigManager {
    private static final String TAG = "ConfigManager";
    private final HttpDnsManager manager;
    private final AtomicBoolean refreshing = new AtomicBoolean(false);
    private Config config;

    public ConfigManager(HttpDnsManager manager) {
        this.manager = manager;
    }

    public void init(Context context, String appId) {
        config = new Config(context, AppInfo.sanitizePackageName(context, appId));
    }

    public Config getConfig() {
        return config;
    }

    public void load() {
        config.readAll();
    }

    // expireTime is in seconds from the last successful fetch
    public boolean isStale() {
        return System.currentTimeMillis() - config.getUpdateTime() > config.getExpireTime() * 1000L;
    }

    // one fetch at a time, on the resolver's task queue
    public void refresh() {
        if (!refreshing.compareAndSet(false, true)) {
            return;
        }
        manager.submitTask(new DnsTask("") {
            @Override
            public void runTask() {
                try {
                    fetch();
                } finally {
                    refreshing.set(false);
                    manager.onTaskDone(this);
                }
            }
        });
    }

    private void fetch() {
        config.fetched = false;
        List<Interceptor<Config>> steps = Arrays.<Interceptor<Config>>asList(new ServerShiftInterceptor(), new ConfigFetcher());
        Interceptor.Context context = new Interceptor.Context(new HttpDnsRequest(config, manager.getHostStore()), config, null,
                HttpsURLConnection.getDefaultSSLSocketFactory(), HttpsURLConnection.getDefaultHostnameVerifier());
        try {
            new Interceptor.Chain<>(steps, context).proceed();
        } catch (IOException e) {
            HttpDnsLogger.errorWithThrowable(TAG, "config fetch failed", e);
        }
        // a fresh config names the hosts to resolve ahead of use
        if (config.fetched && config.isPreParseSwitch()) {
            for (String host : config.getPreParseDomains()) {
                manager.prefetchHost(host);
            }
        }
    }
}
