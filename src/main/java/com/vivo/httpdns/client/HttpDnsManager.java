/*
 * Runs an HTTP-based DNS client: init() records options and an application context, then hands an
 * InitTask to the executor, which builds the config, parameter store, request manager, collector
 * and resolver and finally flips the volatile state to READY. Synchronous queries (queryIps,
 * queryDnsResult and variants) and asynchronous ones (the *Async methods) all funnel into
 * resolveHost or resolveHostAsync. Both run the same gate sequence: readiness, config refresh,
 * host blocking, whitelist degradation and the HTTP-only check. Only then do they execute a
 * RetryableRequest through the HttpRequestManager. Background DnsTask work is throttled through
 * submitTask and onTaskDone, which share two deques under the object's monitor.
 */
package com.vivo.httpdns.client;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.Callback;
import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.DegradationFilter;
import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.DnsResult;
import com.vivo.httpdns.request.BaseRequest;
import com.vivo.httpdns.callback.ResponseCallback;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.config.ConfigManager;
import com.vivo.httpdns.device.AppInfo;
import com.vivo.httpdns.device.DnsUtils;
import com.vivo.httpdns.device.NetworkState;
import com.vivo.httpdns.device.ProcessInfo;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.http.HttpRequestManager;
import com.vivo.httpdns.http.RetryableRequest;
import com.vivo.httpdns.resolve.DnsResponse;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.model.DnsCacheManager;
import com.vivo.httpdns.network.NetworkChangeListener;
import com.vivo.httpdns.params.ParamSource;
import com.vivo.httpdns.params.ParamsBuilder;
import com.vivo.httpdns.test.ApiInterface;
import com.vivo.httpdns.trace.RequestTraceListener;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * Acts as the DnsClient that request and task code call back into, through onTaskDone, submitTask,
 * onEvent and the component getters.
 */
public class HttpDnsManager implements DnsClient {
    private static final String LOG_TAG = null;
    /**
     * Read by query threads and written by InitTask on an executor thread; volatile makes the
     * READY write visible to callers without locking.
     */
    private volatile int state = HttpDnsStatus.STATE_IDLE;
    private ConfigOptions options;
    private Context appContext;
    private String appId;

    /**
     * Caps how many DnsTasks submitTask and onTaskDone keep in runningTasks at once; extra tasks
     * wait in waitingTasks.
     */
    private int maxConcurrent = 16;
    /**
     * FIFO backlog: submitTask appends at the tail and onTaskDone drains from the head, both while
     * holding this object's monitor.
     */
    private final Deque<DnsTask> waitingTasks = new ArrayDeque<>();
    private final Deque<DnsTask> runningTasks = new ArrayDeque<>();
    /**
     * Runs the InitTask directly and every DnsTask admitted to runningTasks.
     */
    private final ExecutorService executor = ThreadPools.newCachedThreadPool();
    private final ConfigManager configManager = new ConfigManager(this);
    /**
     * Null until InitTask runs; setCollector and the request manager depend on it being set first.
     */
    private ParamSource hostStore;

    private BaseCollector collector;
    private HttpRequestManager httpRequestManager;
    /**
     * Assigned by InitTask after the network listener is registered, so it stays null while state
     * is still INITIALIZING.
     */
    private DnsCacheManager dnsResolver;
    private ProcessInfo networkMonitor;

    /**
     * Optional; when null, checkHostBlocked skips the degradation test entirely.
     */
    private DegradationFilter degradationFilter;
    /**
     * Only stored while self logging is enabled (see setApiInterface); when present, each query
     * passes the current Config to it before resolving.
     */
    private ApiInterface apiInterface;

    public Context getAppContext() {
        return appContext;
    }

    public String getAppId() {
        return appId;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public ParamSource getHostStore() {
        return hostStore;
    }

    public ConfigOptions getOptions() {
        return options;
    }

    public void setHostStore(ParamSource hostStore) {
        this.hostStore = hostStore;
    }

    public void setHttpRequestManager(HttpRequestManager httpRequestManager) {
        this.httpRequestManager = httpRequestManager;
    }

    public void setDnsResolver(DnsCacheManager dnsResolver) {
        this.dnsResolver = dnsResolver;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Frees the finished task's slot, then promotes waiting tasks in FIFO order until the cap is
     * reached again. Example with maxConcurrent 16: 16 running and 3 waiting; one finishes,
     * leaving 15; the head waiter starts, giving 16; the loop stops with 2 still waiting.
     */
    @Override
    public synchronized void onTaskDone(DnsTask task) {
        runningTasks.remove(task);
        // Still at or above the cap even after the removal (possible if the task was not in
        // runningTasks), so nothing may be promoted.
        if (runningTasks.size() >= maxConcurrent) {
            return;
        }
        if (waitingTasks.isEmpty()) {
            return;
        }
        // Iterator removal pulls each task off the head before it is started, so a task is never
        // in both deques.
        Iterator<DnsTask> iterator = waitingTasks.iterator();
        while (iterator.hasNext()) {
            DnsTask task2 = iterator.next();
            iterator.remove();
            runningTasks.add(task2);
            executor.execute(task2);
            if (runningTasks.size() >= maxConcurrent) {
                return;
            }
        }
    }

    /**
     * Returns false only when context is null; a second call after the first still replaces
     * options, collector and appContext but does not run InitTask again.
     */
    public boolean init(Context context, ConfigOptions configOptions) {
        // A null argument is replaced by a default built with sensitive flag 0, and appId is left
        // unchanged in that branch.
        if (configOptions == null) {
            configOptions = new ConfigOptions.Builder().setSensitiveFlag(0).build();
        } else {
            this.options = configOptions;
            this.appId = configOptions.getAppId();
        }
        // The collector is taken from whichever options are now in effect, so a default
        // ConfigOptions supplies its own collector value.
        this.options = configOptions;
        this.collector = options.getCollector();
        // The null check comes after options were stored, so a failed call still leaves the new
        // options and collector in place.
        if (context == null) {
            HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 195),
                    StringDecoder.decode(new byte[]{}, 191));
            return false;
        } else if (context.getApplicationContext() != null) {
            this.appContext = context.getApplicationContext();
        } else {
            this.appContext = context;
        }
        // Any state other than IDLE (initializing or ready) returns true without scheduling a
        // second InitTask.
        if (state != HttpDnsStatus.STATE_IDLE) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.info(StringDecryptor.decode(new byte[]{}, 153),
                        StringDecoder.decode(new byte[]{}, 254));
            }
            return true;
        }
        // Set before the task is queued so a concurrent init() already sees a non-IDLE state;
        // queries keep failing until InitTask sets READY.
        state = HttpDnsStatus.STATE_INITIALIZING;
        HttpDnsLogger.init(appContext, false);
        this.networkMonitor = new ProcessInfo(appContext);
        // Handed straight to the executor rather than through submitTask, so initialization does
        // not occupy a slot counted against maxConcurrent.
        executor.execute(new InitTask(this, StringDecoder.decode(new byte[]{}, 158), new Object[0], context));
        return true;
    }

    @Override
    public DnsCacheManager getDnsResolver() {
        return dnsResolver;
    }

    @Override
    public ProcessInfo getNetworkMonitor() {
        return networkMonitor;
    }

    @Override
    public BaseCollector getCollector() {
        return collector;
    }

    @Override
    public HttpRequestManager getHttpRequestManager() {
        return httpRequestManager;
    }
 
    @Override
    public ConfigManager getConfig() {
        return configManager;
    }

    /**
     * Returns true when the host must not be resolved; checks run in order: invalid host (code 3),
     * IP literal (code 3), then the degradation filter (code 4). The first match wins, so an
     * invalid host never reaches the filter.
     */
    private boolean checkHostBlocked(String host, Callback callback) {
        if (!DnsUtils.isValidHost(host)) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecryptor.decode(new byte[]{}, 79),
                        StringDecoder.decode(new byte[]{}, 128) + host);
            }
            // Callers such as resolveHost and prefetchHost pass null and only use the boolean;
            // resolveHostAsync passes its callback so the failure is reported here.
            if (callback != null) {
                callback.failed(3, StringDecryptor.decode(new byte[]{}, 137));
            }
            return true;
        } else if (DnsUtils.isIpAddress(host)) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 67),
                        StringDecryptor.decode(new byte[]{}, 180) + host);
            }
            if (callback != null) {
                callback.failed(3, StringDecryptor.decode(new byte[]{}, 11));
            }
            return true;
        } else if (degradationFilter != null && degradationFilter.shouldDegradeHttpDNS(host)) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 143),
                        StringDecoder.decode(new byte[]{}, 245) + host);
            }
            if (callback != null) {
                callback.failed(4, StringDecryptor.decode(new byte[]{}, 147));
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * The collector is stored even when it cannot be initialized yet; initialization needs
     * appContext, so before init() the collector is kept but not initialized.
     */
    public void setCollector(BaseCollector customCollector) {
        this.collector = customCollector;
        if (this.appContext == null) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecryptor.decode(new byte[]{}, 217),
                        StringDecryptor.decode(new byte[]{}, 146));
            }
        } else if (customCollector == null) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 40),
                        StringDecoder.decode(new byte[]{}, 8));
            }
        } else {
            // Receives whatever config and host store exist at this moment; hostStore is only set
            // once InitTask has run.
            customCollector.init(appContext, configManager.getConfig(), hostStore);
        }
    }

    /**
     * Returns an empty array rather than null whenever resolution fails, is blocked, or yields no
     * record, so callers can iterate the result directly.
     */
    public String[] queryIpsByType(String hostToResolve, int queryType) {
        DnsResponse resolvedAddrInfo = resolveHost(hostToResolve, queryType, false, null);
        if (resolvedAddrInfo == null || resolvedAddrInfo.getRecord() == null
                || resolvedAddrInfo.getRecord().isEmpty()) {
            return new String[0];
        }
        return resolvedAddrInfo.getRecord().getIps();
    }

    /**
     * Uses query mode 14 with forceRefresh, passing the caller's IPs into the request; a null
     * response gives DnsResult.empty, and an empty record carries the response's own code and
     * message.
     */
    public DnsResult queryDnsResultForIps(String hostToResolve, String[] ipsToQuery) {
        DnsResponse resolvedAddrInfo = resolveHost(hostToResolve, 14, true, ipsToQuery);
        if (resolvedAddrInfo != null) {
            DnsResult dnsResult;
            // Failure results keep the host name and an empty IP array so callers still know which
            // host was asked.
            if (resolvedAddrInfo.getRecord() == null || resolvedAddrInfo.getRecord().isEmpty()) {
                dnsResult = new DnsResult(hostToResolve, new String[0]);
                dnsResult.setCode(resolvedAddrInfo.getCode()).setMsg(resolvedAddrInfo.getMessage());
            } else {
                dnsResult = new DnsResult(resolvedAddrInfo.getRecord());
                dnsResult.setCode(0).setMsg(StringDecryptor.decode(new byte[]{}, 165));
            }
            return dnsResult;
        }
        return DnsResult.empty(hostToResolve);
    }

    /**
     * Same as queryIpsByType with mode 14: 14 & 2 is 2, so hosts outside the whitelist are still
     * resolved (degraded), and 14 is not 4, so the HTTP-only gate is skipped.
     */
    public String[] queryIps(String host) {
        DnsResponse resolvedAddrInfo = resolveHost(host, 14, false, null);
        if (resolvedAddrInfo == null || resolvedAddrInfo.getRecord() == null
                || resolvedAddrInfo.getRecord().isEmpty()) {
            return new String[0];
        }
        return resolvedAddrInfo.getRecord().getIps();
    }

    /**
     * Distinguishes three outcomes: null response gives DnsResult.empty, an empty record keeps the
     * response's code and message, and a filled record gets code 0.
     */
    public DnsResult queryDnsResult(String host) {
        DnsResponse resolvedAddrInfo = resolveHost(host, 14, false, null);
        if (resolvedAddrInfo == null) {
            return DnsResult.empty(host);
        }
        DnsResult dnsResult;
        if (resolvedAddrInfo.getRecord() == null || resolvedAddrInfo.getRecord().isEmpty()) {
            dnsResult = new DnsResult(host, new String[0]);
            dnsResult.setCode(resolvedAddrInfo.getCode()).setMsg(resolvedAddrInfo.getMessage());
        } else {
            dnsResult = new DnsResult(resolvedAddrInfo.getRecord());
            dnsResult.setCode(0).setMsg(StringDecoder.decode(new byte[]{}, 62));
        }
        return dnsResult;
    }

    /**
     * Runs on the caller's thread and blocks for the network round trip; every early exit returns
     * null, which the public wrappers turn into empty results.
     */
    private DnsResponse resolveHost(String host, int queryMode, boolean forceRefresh, String[] ips) {
        // Queries before InitTask completes (state IDLE or INITIALIZING) are refused rather than
        // queued.
        if (state != HttpDnsStatus.STATE_READY) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecryptor.decode(new byte[]{}, 229),
                        StringDecoder.decode(new byte[]{}, 237) + host + StringDecoder.decode(new byte[]{}, 10));
            }
            return null;
        }

        final Config config = configManager.getConfig();
        // Receives the config before any staleness refresh below.
        if (apiInterface != null) {
            apiInterface.doRequestIpsByHostSync(config);
        }
        // Only triggers the refresh; the config already read above is what this call keeps using
        // for the whitelist and HTTP-only checks.
        if (configManager.isStale()) {
            configManager.refresh();
        }
        // Passing null means no callback is notified; the blocked reason is only visible in the
        // log.
        if (checkHostBlocked(host, null)) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 29),
                        StringDecryptor.decode(new byte[]{}, 116) + host + StringDecryptor.decode(new byte[]{}, 234));
            }
            return null;
        }
        // The cast assumes createRequest returns a RetryableRequest; any other HttpRequest subtype
        // would throw ClassCastException here.
        RetryableRequest request = (RetryableRequest) httpRequestManager.createRequest(host);
        // Only the forced-refresh variants supply IPs; otherwise the request keeps whatever
        // createRequest set.
        if (forceRefresh) {
            request.setForceRefresh(true);
            request.setIps(ips);
        }
        // Any host not matched by the whitelist is marked degraded, and because isInWhiteList
        // returns false on an empty list, every host is degraded when the list is empty.
        if (!isInWhiteList(host, config)) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 211),
                        StringDecryptor.decode(new byte[]{}, 18) + host + StringDecryptor.decode(new byte[]{}, 159));
            }
            request.setDegraded(true);
            // Bit 2 of the mode decides whether a degraded request may still proceed: mode 14
            // (binary 1110) proceeds, mode 4 (binary 0100) stops here with null.
            if ((queryMode & 2) == 0) {
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.error(StringDecryptor.decode(new byte[]{}, 30),
                            StringDecoder.decode(new byte[]{}, 116));
                }
                return null;
            }
        }
        // Only an exact mode of 4 reaches this gate, and since 4 & 2 is 0 such a request gets here
        // only for whitelisted hosts.
        if (queryMode == 4) {
            if (config.isAllowHttpOnly()) {
                request.setHttpAllowed(true);
                if (config.getProvider() == 1) {
                    request.addHeader(StringDecoder.decode(new byte[]{}, 82),
                            StringDecryptor.decode(new byte[]{}, 57));
                }
            } else {
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.error(StringDecryptor.decode(new byte[]{}, 155),
                            StringDecoder.decode(new byte[]{}, 238));
                }
                return null;
            }
        }
        // Masks off bit 0 so only bits 1 to 3 reach the request: 14 stays 14, 4 stays 4, while 15
        // would become 14.
        request.setFlags(queryMode & 0xe);
        try {
            // execute() runs synchronously; the trace listener forwards request events to the
            // current collector.
            DnsResponse result = (DnsResponse) httpRequestManager.newRequest(this, request, new RequestTraceListener(collector)).execute();
            if (HttpDnsLogger.selfLogEnabled) {
                if (result == null || result.getRecord() == null) {
                    HttpDnsLogger.error(StringDecryptor.decode(new byte[]{}, 252),
                            StringDecryptor.decode(new byte[]{}, 13) + host + StringDecryptor.decode(new byte[]{}, 26));
                } else if (result.getRecord().isEmpty()) {
                    HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 120),
                            StringDecoder.decode(new byte[]{}, 164) + host + StringDecoder.decode(new byte[]{}, 234));
                } else {
                    HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 187),
                            StringDecoder.decode(new byte[]{}, 62) + host + StringDecryptor.decode(new byte[]{}, 254));
                }
            }
            return result;
        } catch (IOException e) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecryptor.decode(new byte[]{}, 98),
                        StringDecryptor.decode(new byte[]{}, 34) + host + StringDecryptor.decode(new byte[]{}, 252) + e.toString());
            }
            // Network failures are swallowed and reported as null, the same as every refused
            // query.
            return null;
        }
    }

    /**
     * Maps outcomes onto the Callback: transport failure or null response gives code 6, an empty
     * record gives code 5, otherwise the IP array from the record.
     */
    public void queryIpsAsync(String hostname, Callback callback) {
        resolveHostAsync(hostname, 14, false, null, callback, new ResultCallback<DnsResponse>() {
            @Override
            public void onResult(DnsResponse dnsResponse) {
                if (dnsResponse == null) {
                    callback.failed(6, StringDecoder.decode(new byte[]{}, 66) + hostname);
                } else if (dnsResponse.getRecord() == null || dnsResponse.getRecord().isEmpty()) {
                    callback.failed(5, StringDecryptor.decode(new byte[]{}, 203) + hostname);
                } else {
                    String[] ips = dnsResponse.getRecord().getIps();
                    callback.succeed(ips);
                }
            }
        });
    }

    /**
     * Same mapping as queryIpsAsync, but the caller picks the query mode, so mode bits decide
     * degradation and HTTP-only handling.
     */
    public void queryIpsAsyncByType(String host, int queryMode, Callback callback) {
        resolveHostAsync(host, queryMode, false, null, callback, new ResultCallback<DnsResponse>() {
            @Override
            public void onResult(DnsResponse response) {
                if (response == null) {
                    callback.failed(6, StringDecryptor.decode(new byte[]{}, 155) + host);
                } else if (response.getRecord() == null || response.getRecord().isEmpty()) {
                    callback.failed(5, StringDecoder.decode(new byte[]{}, 237) + host);
                } else {
                    String[] ips = response.getRecord().getIps();
                    callback.succeed(ips);
                }
            }
        });
    }

    /**
     * Unlike the IP variants, an empty record is reported with the response's own code and message
     * rather than a fixed code.
     */
    public void queryDnsResultAsync(String host, DnsCallback<DnsResult> callback) {
        resolveHostAsync(host, 14, false, null, callback, new ResultCallback<DnsResponse>() {
            @Override
            public void onResult(DnsResponse dnsResponse) {
                if (dnsResponse == null) {
                    callback.failed(6, StringDecryptor.decode(new byte[]{}, 104) + host);
                } else if (dnsResponse.getRecord() == null || dnsResponse.getRecord().isEmpty()) {
                    // The response's code is passed through as is; only a filled record is
                    // reported as success with code 0.
                    callback.failed(dnsResponse.getCode(), dnsResponse.getMessage());
                } else {
                    DnsResult dnsResult = new DnsResult(dnsResponse.getRecord());
                    dnsResult.setCode(0).setMsg(StringDecoder.decode(new byte[]{}, 58));
                    callback.succeed(dnsResult);
                }
            }
        });
    }

    /**
     * Forced-refresh variant of queryDnsResultAsync: the caller's IP array is attached to the
     * request before it is submitted.
     */
    public void queryDnsResultAsyncForIps(String hostname, String[] ipArray, DnsCallback<DnsResult> callback) {
        resolveHostAsync(hostname, 14, true, ipArray, callback, new ResultCallback<DnsResponse>() {
            @Override
            public void onResult(DnsResponse dnsResponse) {
                if (dnsResponse == null) {
                    callback.failed(6, StringDecoder.decode(new byte[]{}, 177) + hostname);
                } else if (dnsResponse.getRecord() == null || dnsResponse.getRecord().isEmpty()) {
                    callback.failed(dnsResponse.getCode(), dnsResponse.getMessage());
                } else {
                    DnsResult dnsResult = new DnsResult(dnsResponse.getRecord());
                    dnsResult.setCode(0).setMsg(StringDecoder.decode(new byte[]{}, 76));
                    callback.succeed(dnsResult);
                }
            }
        });
    }

    /**
     * Mirrors resolveHost, but every refusal is reported through callback.failed instead of a null
     * return. Codes used: 0 not ready, 3 or 4 from checkHostBlocked, 7 for whitelist or HTTP-only
     * refusal, 6 for transport failure.
     */
    private void resolveHostAsync(String host, int queryMethod, boolean isForceRefresh, String[] ipArray, Callback callback, ResultCallback<DnsResponse> resultCallback) {
        // With no callback there is nowhere to deliver a result, so the request is dropped after
        // logging.
        if (callback == null) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 57),
                        StringDecoder.decode(new byte[]{}, 33) + host + StringDecoder.decode(new byte[]{}, 109));
            }
            return;
        }
        if (state != HttpDnsStatus.STATE_READY) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 92),
                        StringDecryptor.decode(new byte[]{}, 84) + host + StringDecoder.decode(new byte[]{}, 212));
            }
            // Reports failure immediately, without waiting for initialization to finish.
            callback.failed(0, StringDecryptor.decode(new byte[]{}, 153) + host);
            return;
        }
        final Config config = configManager.getConfig();
        if (apiInterface != null) {
            apiInterface.doRequestIpsByHostAsync(config);
        }
        // Refresh is only triggered; the config captured above is still used for the rest of this
        // call.
        if (configManager.isStale()) {
            configManager.refresh();
        } else if (HttpDnsLogger.selfLogEnabled) {
            HttpDnsLogger.info(StringDecryptor.decode(new byte[]{}, 115),
                    StringDecoder.decode(new byte[]{}, 10));
        }
        // checkHostBlocked has already called callback.failed, so this path must not report a
        // second failure.
        if (checkHostBlocked(host, callback)) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecryptor.decode(new byte[]{}, 184),
                        StringDecoder.decode(new byte[]{}, 183) + host + StringDecoder.decode(new byte[]{}, 157));
            }
            return;
        }
        RetryableRequest retryableRequest = (RetryableRequest) httpRequestManager.createRequest(host);
        if (isForceRefresh) {
            retryableRequest.setForceRefresh(true);
            retryableRequest.setIps(ipArray);
        }
        if (!isInWhiteList(host, config)) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecryptor.decode(new byte[]{}, 9),
                        StringDecryptor.decode(new byte[]{}, 34) + host + StringDecryptor.decode(new byte[]{}, 222));
            }
            retryableRequest.setDegraded(true);
            // Same bit test as resolveHost: without bit 2 a non-whitelisted host is refused with
            // code 7.
            if ((queryMethod & 2) == 0) {
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 44),
                            StringDecoder.decode(new byte[]{}, 112));
                }
                callback.failed(7, StringDecoder.decode(new byte[]{}, 59));
                return;
            }
        }
        if (queryMethod == 4) {
            if (config.isAllowHttpOnly()) {
                retryableRequest.setHttpAllowed(true);
                if (config.getProvider() == 1) {
                    retryableRequest.addHeader(StringDecryptor.decode(new byte[]{}, 207),
                            StringDecryptor.decode(new byte[]{}, 97));
                }
            } else {
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 197),
                            StringDecryptor.decode(new byte[]{}, 57));
                }
                callback.failed(7, StringDecoder.decode(new byte[]{}, 100));
                return;
            }
        }
        retryableRequest.setFlags(queryMethod & 0xe);
        // submit() returns without waiting; exactly one of succeed or failed is expected to run
        // later with the outcome.
        httpRequestManager.newRequest(this, retryableRequest, new RequestTraceListener(collector)).submit(new ResponseCallback<DnsResponse>() {
            @Override
            public void succeed(DnsResponse response) {
                if (HttpDnsLogger.selfLogEnabled) {
                    if (response == null) {
                        HttpDnsLogger.error(StringDecryptor.decode(new byte[]{}, 2),
                                StringDecoder.decode(new byte[]{}, 189) + host + StringDecoder.decode(new byte[]{}, 231));
                    } else if (response.getRecord() == null || response.getRecord().isEmpty()) {
                        HttpDnsLogger.error(StringDecryptor.decode(new byte[]{}, 207),
                                StringDecryptor.decode(new byte[]{}, 143) + host + StringDecryptor.decode(new byte[]{}, 251));
                    } else {
                        HttpDnsLogger.info(StringDecryptor.decode(new byte[]{}, 55),
                                StringDecoder.decode(new byte[]{}, 3) + host + StringDecryptor.decode(new byte[]{}, 188));
                    }
                }
                // The public wrappers always pass a resultCallback, which decides how null and
                // empty responses map onto callback codes.
                if (resultCallback != null) {
                    resultCallback.onResult(response);
                }
            }

            @Override
            public void failed(int errorCode, String errorMessage) {
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 116),
                            StringDecoder.decode(new byte[]{}, 183) + host + StringDecoder.decode(new byte[]{}, 161) + errorCode
                                    + StringDecryptor.decode(new byte[]{}, 46) + errorMessage);
                }
                // The request's own error code and message only go to the log; the caller always
                // sees code 6.
                callback.failed(6, StringDecoder.decode(new byte[]{}, 136) + host);
            }
        });
    }

    public void setDegradationFilter(DegradationFilter degradationFilter) {
        this.degradationFilter = degradationFilter;
    }

    /**
     * Replacing options also refreshes network details immediately, using the stored appContext
     * and the new network-aware flag.
     */
    public void updateOptions(ConfigOptions configOptions) {
        this.options = configOptions;
        NetworkState.refreshNetworkDetail(appContext, this.options.isNetworkAware());
    }

    /**
     * Shares the monitor with onTaskDone so the capacity check and the deque update happen
     * together; below the cap the task starts at once, otherwise it joins the tail of
     * waitingTasks.
     */
    @Override
    public synchronized void submitTask(DnsTask task) {
        if (runningTasks.size() < maxConcurrent) {
            runningTasks.add(task);
            executor.execute(task);
        } else {
            waitingTasks.add(task);
        }
    }

    /**
     * Request events are accepted and ignored here.
     */
    @Override
    public void onEvent(BaseRequest request) {
    }

    /**
     * Resolves one host synchronously on the caller's thread, only to warm up; the result is
     * logged and discarded. Unlike resolveHost, it does not refresh a stale config, sets no mode
     * flags, and sends degraded requests instead of refusing them.
     */
    @Override
    public void prefetchHost(String host) {
        if (state != HttpDnsStatus.STATE_READY) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecryptor.decode(new byte[]{}, 14),
                        StringDecoder.decode(new byte[]{}, 190) + host + StringDecoder.decode(new byte[]{}, 186));
            }
            return;
        }
        // An empty host is rejected before checkHostBlocked runs its validity checks.
        if (TextUtils.isEmpty(host)) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 170),
                        StringDecoder.decode(new byte[]{}, 56));
            }
            return;
        }
        if (checkHostBlocked(host, null)) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 77),
                        StringDecryptor.decode(new byte[]{}, 216) + host);
            }
            return;
        }
        HttpRequest httpDnsRequest = httpRequestManager.createRequest(host);
        Config config = configManager.getConfig();
        // Degradation is marked but never stops the prefetch, since there is no mode bit to
        // consult.
        if (!isInWhiteList(host, config)) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecryptor.decode(new byte[]{}, 101),
                        StringDecoder.decode(new byte[]{}, 39) + host + StringDecoder.decode(new byte[]{}, 177));
            }
            httpDnsRequest.setDegraded(true);
        }
        // The response is only inspected for logging; the request manager is responsible for any
        // caching of it.
        try {
            DnsResponse httpRawResponse = (DnsResponse) httpRequestManager.newRequest(this, httpDnsRequest, new RequestTraceListener(collector)).execute();
            if (httpRawResponse == null || httpRawResponse.getRecord() == null) {
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 212),
                            StringDecryptor.decode(new byte[]{}, 118) + host);
                }
            } else if (httpRawResponse.getRecord().isEmpty()) {
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.error(StringDecryptor.decode(new byte[]{}, 162),
                            StringDecoder.decode(new byte[]{}, 220) + host);
                }
            } else if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.info(StringDecryptor.decode(new byte[]{}, 185),
                        StringDecoder.decode(new byte[]{}, 157) + host);
            }
        } catch (IOException e) {
            // Logged whether or not self logging is enabled, unlike the other messages in this
            // method.
            HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 196),
                    StringDecryptor.decode(new byte[]{}, 88) + host + StringDecryptor.decode(new byte[]{}, 111) + e.toString());
        }
    }

    /**
     * The hook is stored only while self logging is on; otherwise the call is ignored and any
     * earlier value remains.
     */
    public void setApiInterface(ApiInterface apiInterface) {
        if (!HttpDnsLogger.selfLogEnabled) {
            return;
        }
        this.apiInterface = apiInterface;
    }

    /**
     * Returns true when any non-empty entry equals the host exactly after trimming, or matches it
     * as a regular expression; an empty list means nothing is whitelisted.
     */
    private boolean isInWhiteList(String host, Config config) {
        List<String> whiteList = config.getWhiteList();
        // Because this returns false, an empty whitelist marks every host as degraded in the
        // resolve paths.
        if (whiteList.isEmpty()) {
            return false;
        }
        for (String item : whiteList) {
            if (!TextUtils.isEmpty(item)) {
                // Entries starting with this prefix get another fixed string prepended before
                // comparison, so the regex test below sees the longer pattern.
                if (item.startsWith(StringDecryptor.decode(new byte[]{}, 235))) {
                    item = StringDecoder.decode(new byte[]{}, 97) + item;
                }
                // Exact comparison uses the trimmed entry, but the regex test below uses the
                // untrimmed one.
                if (item.trim().equals(host)) {
                    return true;
                }
                // String.matches needs the whole host to match and throws PatternSyntaxException
                // if an entry is not a valid regular expression.
                if (host.matches(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * init moves IDLE to INITIALIZING and InitTask moves INITIALIZING to READY; only READY lets
     * queries and prefetch proceed.
     */
    public interface HttpDnsStatus {
        int STATE_IDLE = 0;
        int STATE_INITIALIZING = 1;
        int STATE_READY = 2;
    }

    /**
     * Builds every runtime component on an executor thread; the order inside execute matters
     * because later steps read what earlier ones set.
     */
    public class InitTask extends DnsTask {
        /**
         * The original context passed to init, not the application context; it is used only to
         * look up the package name for the final log line.
         */
        public final Context context;
        public final HttpDnsManager manager;

        public InitTask(HttpDnsManager manager, String reason, Object[] args, Context context) {
            super(reason, args);
            this.manager = manager;
            this.context = context;
        }

        /**
         * Any exception before the last steps leaves state at INITIALIZING, so every query keeps
         * being refused.
         */
        @Override
        public void execute() {
            // Must run first: the parameter store, request manager and collector below all read
            // the config this produces.
            manager.getConfigManager().init(manager.getAppContext(), manager.getAppId());
            // Assigned before the request manager is built, because that constructor receives the
            // host store.
            manager.setHostStore(new ParamsBuilder(manager.getAppContext(), manager.getAppId(), manager.getConfigManager().getConfig()));
            // From here on resolveHost can create requests, though queries stay blocked until
            // READY is set.
            manager.setHttpRequestManager(new HttpRequestManager(manager.getConfigManager().getConfig(), manager.getHostStore()));
            // A collector set through options or setCollector is initialized only now that config
            // and host store exist.
            if (manager.getCollector() != null) {
                manager.getCollector().init(manager.getAppContext(), manager.getConfigManager().getConfig(), manager.getHostStore());
            }
            // The network callback is given this task; network changes can start arriving from
            // this point.
            new NetworkChangeListener(manager.getAppContext()).registerListener(new NetworkChangeCallback(this));
            // Receives the manager so the resolver can reach back to its components through the
            // DnsClient getters.
            manager.setDnsResolver(new DnsCacheManager(manager.getAppContext(), manager.getAppId(), manager));
            // Loads the config after the components that read it exist, before readiness is
            // published.
            manager.getConfigManager().load();
            // Set last so callers that see READY find every component above already assigned.
            manager.setState(HttpDnsStatus.STATE_READY);
            // Resolves the package name for the readiness log, falling back to a default based on
            // the app id.
            String pkgName = AppInfo.getPackageNameOrDefault(context, manager.getAppId());
            HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 177),
                    StringDecoder.decode(new byte[]{}, 54) + pkgName);
        }
    }
}
