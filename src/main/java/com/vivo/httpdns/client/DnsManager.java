/*
 * Routes DNS queries to one resolver per column id, each an HttpDnsManager held in resolverMap.
 * init stores the context and registers a new resolver under the options' column id, or under the
 * app package name when no id is given. Every query and setter then finds its resolver through
 * getResolver and passes the call on unchanged. When init never ran or the id has no entry,
 * getResolver logs an error and falls back to the shared defaultResolver.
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
import com.vivo.httpdns.test.ApiInterface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import com.vivo.httpdns.log.HttpDnsLogger;

public class DnsManager implements DnsService {
    private static final String TAG = null;
    private Context context;
    /**
     * Fallback for unmatched lookups; this class never calls init on it, so queries reaching it
     * get whatever its constructor set up.
     */
    private final HttpDnsManager defaultResolver = new HttpDnsManager();

    // <columnId, Resolver>
    private final Map<String, HttpDnsManager> resolverMap = new ConcurrentHashMap<>();

    @Override
    public boolean init(Context context, ConfigOptions options) {
        // Set before the init attempt, so it stays non-null even if the resolver fails;
        // getResolver only uses it to tell whether init was ever called.
        this.context = context;
        // Key choice, e.g. options null or column id "" gives the package name, so two such inits
        // collide on one key.
        String columnId = (options != null && !TextUtils.isEmpty(options.getColumnId())) ? options.getColumnId() : context.getPackageName();

        boolean result = false;
        // A duplicate key keeps the first resolver, logs the id and returns false without creating
        // a second one.
        if (resolverMap.containsKey(columnId)) {
            String log = StringDecoder.decodeString(new byte[]{},38) + columnId;
            HttpDnsLogger.error(StringDecoder.decodeString(new byte[]{},33), log);
        } else {
            HttpDnsManager resolver = new HttpDnsManager();
            result = resolver.init(context, options);
            // A failed init leaves no entry, so later calls for this id fall back to
            // defaultResolver.
            if (result) {
                resolverMap.put(columnId, resolver);
            }
        }

        return result;
    }

    @Override
    public DnsResult resolve(String columnId, String host) {
        return getResolver(columnId).queryDnsResult(host);
    }

    /**
     * Resolution order: no context gives the default; an empty id gives the package-name entry;
     * otherwise the exact id entry; a miss gives the default after logging.
     */
    private HttpDnsManager getResolver(String columnId) {
        if (this.context == null) {
            HttpDnsLogger.error(StringDecryptor.decryptString(new byte[]{},49),
                    StringDecoder.decodeString(new byte[]{},109));
            return this.defaultResolver;
        }

        HttpDnsManager resolver = null;

        // Null and "" both map to the package-name key, which mirrors the default key that init
        // uses.
        if (TextUtils.isEmpty(columnId)) {
            resolver = resolverMap.get(this.context.getPackageName());
        } else {
            if (resolverMap.containsKey(columnId)) {
                resolver = resolverMap.get(columnId);
            }
        }

        if (resolver == null) {
            resolver = this.defaultResolver;
            String log = StringDecoder.decodeString(new byte[]{},18) + columnId;
            HttpDnsLogger.error(StringDecoder.decodeString(new byte[]{},88), log);
        }
        return resolver;
    }

    /**
     * Like every public method here, a setter for an unknown id changes defaultResolver instead of
     * failing, so it can affect other unmatched callers.
     */
    @Override
    public void setCollector(String columnId, BaseCollector baseCollector) {
        getResolver(columnId).setCollector(baseCollector);
    }

    @Override
    public String[] lookupIps(String columnId, String host) {
        return getResolver(columnId).queryIps(host);
    }

    @Override
    public void resolveAsync(String columnId, String host, Callback callback) {
        getResolver(columnId).queryIpsAsync(host, callback);
    }

    @Override
    public String[] lookupIpsWithType(String columnId, String host, int type) {
        return getResolver(columnId).queryIpsByType(host, type);
    }

    @Override
    public void resolveAsyncWithType(String columnId, String host, int type, Callback callback) {
        getResolver(columnId).queryIpsAsyncByType(host, type, callback);
    }

    @Override
    public void resolveWithCallback(String columnId, String host, DnsCallback<DnsResult> callback) {
        getResolver(columnId).queryDnsResultAsync(host, callback);
    }

    @Override
    public DnsResult resolveWithHosts(String columnId, String host, String[] ips) {
        return getResolver(columnId).queryDnsResultForIps(host, ips);
    }

    @Override
    public void resolveWithHostsCallback(String columnId, String host, String[] ips, DnsCallback<DnsResult> callback) {
        getResolver(columnId).queryDnsResultAsyncForIps(host, ips, callback);
    }

    @Override
    public void setDegradationFilter(String columnId, DegradationFilter filter) {
        getResolver(columnId).setDegradationFilter(filter);
    }

    @Override
    public void setConfigOptions(String columnId, ConfigOptions options) {
        getResolver(columnId).updateOptions(options);

    }

    @Override
    public void setApiInterface(String id, ApiInterface testInterface) {
        getResolver(id).setApiInterface(testInterface);
    }

}
