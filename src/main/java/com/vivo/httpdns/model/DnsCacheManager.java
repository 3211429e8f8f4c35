/*
 * Keeps an in-memory map of DNS records, keyed by cache key, on top of a persistent DnsCacheHelper
 * store. Construction opens the store for the current process and package, then queues a one-off
 * load on a single daemon worker. The load purges expired rows, fills the map and drops records
 * whose IPs fail the configured error filters. Reads use only the map. Writes update the map at
 * once and are saved on the same worker, so they are persisted after the load.
 */
package com.vivo.httpdns.model;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.client.DnsClient;
import com.vivo.httpdns.client.DnsTask;
import com.vivo.httpdns.client.IpStackType;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.device.AppInfo;
import com.vivo.httpdns.device.DnsUtils;
import com.vivo.httpdns.device.ProcessInfo;
import com.vivo.httpdns.log.HttpDnsLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class DnsCacheManager {

    private static final String logTag = null;

    /**
     * Shared between caller threads and the loading worker, hence the concurrent map; lookups find
     * no persisted record until the load task has run.
     */
    private final ConcurrentHashMap<String, DnsRecord> records = new ConcurrentHashMap<>();
    private ThreadPoolExecutor executor;
    private final boolean enabled = true;

    private final DnsCacheHelper store;

    /**
     * Loading is started before the constructor returns but completes asynchronously on the
     * worker.
     */
    public DnsCacheManager(Context context, String suffix, DnsClient client) {
        ProcessInfo processInfo = client.getProcessInfo();
        String pkg = AppInfo.sanitizePackageName(context, suffix);
        store = new DnsCacheHelper(context, processInfo.getProcessSuffix(), pkg);
        Config config = client.getConfigManager().getConfig();
        startLoading(config);
    }

    private void startLoading(final Config config) {
        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        // One core and one maximum thread with an unbounded queue run tasks one at a time in
        // submission order; the idle thread exits after 60 seconds and is recreated on demand.
        executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, workQueue, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, StringDecryptor.decode(new byte[]{}, 120));
                // Daemon, so a pending load or save does not keep the process alive.
                thread.setDaemon(true);
                return thread;
            }
        });
        executor.allowCoreThreadTimeOut(true);

        executor.execute(new DnsTask(StringDecryptor.decode(new byte[]{}, 53)) {
            @Override
            public void runTask() {
                reloadConfig(DnsCacheManager.this, config);
            }
        });
    }

    public static void reloadConfig(DnsCacheManager dnsCacheManager, Config config) {
        dnsCacheManager.applyConfig(config);
    }

    private void applyConfig(Config config) {
        // Expired rows are purged before loading, so they never enter the map; the returned number
        // is only logged.
        int size = store.deleteExpired(config);
        if (HttpDnsLogger.selfLogEnabled) {
            HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 90), StringDecryptor.decode(new byte[]{}, 96) + size);
        }
        List<DnsRecord> recordList = store.loadAll();
        for (DnsRecord item : recordList) {
            // A keyless record could never be looked up, so it stays out of the map.
            if (item.getKey() != null) {
                records.put(item.getKey(), item);
            }
        }

        // records whose ips no longer pass the configured filters are dropped
        List<DnsRecord> recordsToRmove = new ArrayList<>();
        // Scans the whole loaded list, so keyless records that fail the filter are still deleted
        // from the store.
        for (DnsRecord record : recordList) {
            if (!(DnsUtils.filterIps(record, config.getErrorIpsOrRegexs()))) {
                recordsToRmove.add(record);
            }
        }

        if (recordsToRmove.size() > 0) {
            for (DnsRecord record : recordsToRmove) {
                if (record.getKey() != null) {
                    records.remove(record.getKey());
                }
            }
            store.deleteRecords(recordsToRmove);
        }

        if (HttpDnsLogger.selfLogEnabled) {
            HttpDnsLogger.info(StringDecryptor.decode(new byte[]{}, 250), StringDecryptor.decode(new byte[]{}, 232) + records.size());
        }
    }

    /**
     * Returns null for a null or empty key or a miss; this method checks no expiry itself.
     */
    public DnsRecord getRecord(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        return records.get(key);
    }

    public void putRecord(final String key, final DnsRecord record) {
        if (key == null) {
            return;
        }

        if (record == null) {
            return;
        }

        // A replacing record inherits the old entry's version; a first record for a key keeps its
        // own.
        DnsRecord oldRecord = records.put(key, record);
        if (oldRecord != null) {
            record.setVersion(oldRecord.getVersion());
        }

        // Saving is queued on the single worker, so the caller returns at once and saves run in
        // call order.
        executor.execute(new DnsTask(StringDecryptor.decode(new byte[]{}, 32)) {
            @Override
            public void runTask() {
                getStore(DnsCacheManager.this).saveRecord(record);
            }
        });
    }

    public DnsRecord get(String host) {
        return getRecord(DnsUtils.buildCacheKey(host, IpStackType.IPV4));
    }

    public void put(String host, DnsRecord record) {
        putRecord(DnsUtils.buildCacheKey(host, IpStackType.IPV4), record);
    }

    public static DnsCacheHelper getStore(DnsCacheManager dnsCacheManager) {
        return dnsCacheManager.store;
    }
}
