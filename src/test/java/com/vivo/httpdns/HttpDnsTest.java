package com.vivo.httpdns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.sun.net.httpserver.HttpServer;
import com.vivo.httpdns.chain.Interceptor;
import com.vivo.httpdns.client.DnsManager;
import com.vivo.httpdns.client.HttpDnsManager;
import com.vivo.httpdns.client.NetworkChangeCallback;
import com.vivo.httpdns.collector.ReflectiveEventCollector;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.device.NetworkState;
import com.vivo.httpdns.http.RetryableRequest;
import com.vivo.httpdns.interceptor.CacheInterceptor;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.model.DnsCacheManager;
import com.vivo.httpdns.model.DnsRecord;
import com.vivo.httpdns.model.PreferenceStore;
import com.vivo.httpdns.resolve.DnsResponse;
import com.vivo.httpdns.resolve.parser.NestedResponseParser;
import com.vivo.httpdns.sync.ConfigFetcher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

// The hidden strings are empty at run time: the IP pattern matches nothing (so no record is served from the
// cache), the HTTP-DNS server list is split by an empty separator, and every JSON key the parsers read is "".
@RunWith(RobolectricTestRunner.class)
public class HttpDnsTest {
    private static final String[] LOOPBACK = {"127.0.0.1"};
    private final Application app = RuntimeEnvironment.getApplication();

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    // a config kept under the appId before the resolver starts, as a fetch would have left it
    private Config storedConfig(String appId) {
        Config config = new Config(app, appId);
        config.readAll();
        return config;
    }

    // starts a resolver for the column and waits until it is READY (system DNS answers)
    private DnsManager start(String column, String appId) throws InterruptedException {
        DnsManager dns = new DnsManager();
        assertTrue(dns.init(app, new ConfigOptions.Builder().setColumnId(column).setAppId(appId).build()));
        await(() -> dns.lookupIpsWithType(column, "localhost", 2).length > 0);
        return dns;
    }

    // the first IP or the error code of an async look-up
    private static BlockingQueue<Object> resolveAsync(DnsManager dns, String column, String host, int mode) {
        BlockingQueue<Object> out = new ArrayBlockingQueue<>(1);
        dns.resolveAsyncWithType(column, host, mode, new Callback() {
            public void succeed(String[] ips) {
                out.add(ips[0]);
            }

            public void failed(int code, String message) {
                out.add(code);
            }
        });
        return out;
    }

    @Test
    public void serviceResolvesThroughSystemDnsAndReportsToCollector() throws Exception {
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        BaseCollector collector = new BaseCollector() {
            public void init(Context context) {
            }

            public void onEvent(String event) {
                events.add(event);
            }
        };
        // the ad SDK's entry: before init nothing resolves
        assertEquals(0, HttpDnsSDKService.getIpsByHostSync("ad", "localhost").length);
        assertTrue(HttpDnsSDKService.init(app, new ConfigOptions.Builder().setColumnId("ad").setCollector(collector).build()));
        await(() -> HttpDnsSDKService.getIpsByHostSync("ad", "localhost").length > 0);
        // not white-listed: degraded to system DNS; the cache misses (and is not served) each time
        assertArrayEquals(LOOPBACK, HttpDnsSDKService.getIpsByHostSync("ad", "localhost"));
        // each answer reaches the collector as a session event
        assertTrue(new JSONObject(events.get(events.size() - 1)).length() > 0);
    }

    @Test
    public void queryModesWhiteListAndDegrade() throws Exception {
        DnsManager dns = start("c1", "t1");
        // no white list: HTTP-DNS only (4) is refused, system DNS (2) and the default mask answer
        assertEquals(0, dns.lookupIpsWithType("c1", "localhost", 4).length);
        assertEquals(7, resolveAsync(dns, "c1", "localhost", 4).poll(5, TimeUnit.SECONDS));
        assertEquals("127.0.0.1", resolveAsync(dns, "c1", "localhost", 14).poll(5, TimeUnit.SECONDS));
        DnsResult result = dns.resolve("c1", "localhost");
        assertEquals(0, result.getCode());
        assertArrayEquals(LOOPBACK, result.getIps());
        // invalid host and the app's degrade filter
        assertEquals(3, resolveAsync(dns, "c1", "bad host", 14).poll(5, TimeUnit.SECONDS));
        dns.setDegradationFilter("c1", host -> true);
        assertEquals(0, dns.lookupIps("c1", "localhost").length);
        assertEquals(4, resolveAsync(dns, "c1", "localhost", 14).poll(5, TimeUnit.SECONDS));
        // an unknown column falls to the default resolver, which is never READY
        assertEquals(0, resolveAsync(dns, "none", "localhost", 14).poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void whiteListedHostTriesHttpDnsThenFallsBack() throws Exception {
        storedConfig("t2").setWhiteList("[\"localhost\"]").setIpGuaranteedEnable(true)
                .setGuaranteedDomainIps("[{\"localhost\":\"10.1.2.3\"}]").commit();
        DnsManager dns = start("c2", "t2");
        // the HTTP-DNS servers are out of reach, so the full mask ends at system DNS
        assertArrayEquals(LOOPBACK, dns.lookupIps("c2", "localhost"));
        // HTTP-only needs allowHttpOnly; fixed IPs (8) come from the config without a lookup
        assertEquals(0, dns.lookupIpsWithType("c2", "localhost", 4).length);
        assertArrayEquals(new String[]{"10.1.2.3"}, dns.lookupIpsWithType("c2", "localhost", 8));
        // retry leaves out the IPs the caller found failing
        assertArrayEquals(LOOPBACK, dns.resolveWithHosts("c2", "localhost", new String[]{"10.9.9.9"}).getIps());
        DnsResult none = dns.resolveWithHosts("c2", "localhost", LOOPBACK);
        assertEquals(0, none.getIps().length);
        assertEquals(-6, none.getCode());
    }

    @Test
    public void cacheKeepsRecordsInMemoryAndChecksExpiry() throws Exception {
        HttpDnsManager resolver = new HttpDnsManager();
        resolver.init(app, null);
        await(() -> resolver.queryIps("localhost").length > 0);
        DnsCacheManager cache = resolver.getDnsResolver();
        // the forced retry wrote what system DNS found
        resolver.queryDnsResultForIps("localhost", new String[]{"10.9.9.9"});
        assertArrayEquals(LOOPBACK, cache.get("localhost").getIps());
        DnsRecord record = DnsRecord.create("h", new String[]{"10.0.0.1"});
        cache.put("h", record);
        assertEquals(record, cache.get("h"));
        Config config = resolver.getConfigManager().getConfig();
        assertTrue(record.isExpired(config.setCacheTime(0)));
        assertFalse(record.isExpired(config.setCacheTime(60)));
        record.setTimestamp(DnsRecord.nowSeconds() - 61);
        assertTrue(record.isExpired(config));
        // the network listener could not register (its service name is hidden) and set the type to "other";
        // a network change refreshes the detail in the cache keys
        assertEquals(NetworkState.TYPE_OTHER_MOBILE, NetworkState.getNetworkType());
        new NetworkChangeCallback(resolver.new InitTask(resolver, "", new Object[0], app)).onNetworkChanged();
        assertEquals("", NetworkState.getCachedNetworkDetail());
    }

    @Test
    public void configFetchFromLoopbackServerAndParseRules() throws Exception {
        List<String> requests = Collections.synchronizedList(new ArrayList<>());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            byte[] body = "{\"\":[{\"\":[\"localhost\"]}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            storedConfig("t3").setBackDomains("[\"127.0.0.1:" + server.getAddress().getPort() + "\"]").commit();
            DnsManager dns = new DnsManager();
            dns.init(app, new ConfigOptions.Builder().setColumnId("c3").setAppId("t3").build());
            // a stale config is fetched on the next look-up (here of a host that is then refused)
            await(() -> dns.lookupIps("c3", "bad host").length == 0 && !requests.isEmpty());
            // the device parameters have hidden (empty) names, which the param writer leaves out
            assertEquals("GET /", requests.get(0));
            await(() -> storedConfig("t3").getWhiteList().contains("localhost"));
        } finally {
            server.stop(0);
        }
        // only status 0 or 30000 is applied
        Config config = storedConfig("t4");
        new ConfigFetcher.ConfigParser(new JSONObject("{\"\":5}"), config).run();
        assertTrue(config.shouldShiftServer());
        assertTrue(config.getWhiteList().isEmpty());
        new ConfigFetcher.ConfigParser(new JSONObject("{\"\":[{\"\":[\"a.b\"]}]}"), config).run();
        assertFalse(config.shouldShiftServer());
        assertEquals(Collections.singletonList("a.b"), config.getWhiteList());
    }

    @Test
    public void nestedParserAndPreferenceStore() {
        Config config = storedConfig("t5");
        Interceptor.Chain<DnsResponse> chain = new Interceptor.Chain<>(Collections.emptyList(),
                new Interceptor.Context(new RetryableRequest("h", config, null), config, null, null, null));
        // no domain object: an empty record instead of a NullPointerException
        assertTrue(new DnsResponse.Builder(chain, new CacheInterceptor()).resolve("{\"\":5}", new NestedResponseParser())
                .create().getRecord().isEmpty());
        assertArrayEquals(new String[]{"1.2.3.4"}, new DnsResponse.Builder(chain, new CacheInterceptor())
                .resolve("{\"\":{\"h\":{\"\":[\"1.2.3.4\"]}}}", new NestedResponseParser()).create().getRecord().getIps());

        // field defaults survive readAll; short fields are stored as ints
        Prefs prefs = new Prefs(app);
        prefs.readAll();
        assertEquals(3, prefs.count);
        assertTrue(prefs.on);
        prefs.count = 9;
        prefs.commit();
        Prefs again = new Prefs(app);
        again.readAll();
        assertEquals(9, again.count);
        assertEquals(5L, again.total);
    }

    @PreferenceStore.PrefFile("test_prefs")
    public static class Prefs extends PreferenceStore {
        @PrefField("count")
        short count = 3;
        @PrefField("on")
        boolean on = true;
        @PrefField("total")
        long total = 5L;
        @PrefField("ratio")
        float ratio = 0.5f;
        @PrefField("size")
        int size = 1;

        public Prefs(Context context) {
            super(context, "x");
        }
    }

    @Test
    public void loggerLevelsAndReflectiveCollector() {
        HttpDnsLogger.init(app, true);
        ShadowLog.clear();
        HttpDnsLogger.verbose("t", "m-v");
        HttpDnsLogger.debug("t", "m-d");
        HttpDnsLogger.info("t", "m-i");
        HttpDnsLogger.warn("t", "m-w", new Exception());
        HttpDnsLogger.error("t", "m-e", new Exception());
        int[] levels = {Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR};
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs().stream().filter(item -> item.msg.contains("m-"))
                .collect(Collectors.toList());
        assertEquals(levels.length, logs.size());
        for (int i = 0; i < levels.length; i++) {
            assertEquals(levels[i], logs.get(i).type);
        }
        // the file log exists once switched on
        assertTrue(HttpDnsLogger.flushDiskLog());

        // the reporting classes are named by hidden strings: the collector logs its error path and goes on
        ReflectiveEventCollector collector = new ReflectiveEventCollector();
        collector.init(app, null, null);
        ShadowLog.clear();
        collector.onEvent("{}");
        assertTrue(ShadowLog.getLogs().stream().anyMatch(item -> item.type == Log.ERROR));
    }
}
