package com.talmetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evtelin.bridge.TrackingAdapter;
import com.fenbezo.UmengAdapter;
import com.game.GameActivity;
import com.reyun.tracking.sdk.Tracking;
import com.talmetec.dispatch.AnalyticsDispatcher;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.config.KvStore;
import analytics.event.session.EventTracker;
import app.analytics.bridge.AnalyticsServiceImpl;
import app.cdkey.dialog.AdCallbacks;
import app.crash.client.CrashClient;
import app.download.AdComponents;
import app.launch.Launcher;
import app.net.api.signing.LogUploader;
import app.sdk.core.base.singleton.BaseSingleton;
import app.sdk.manager.ReportHelper;
import sdk.platform.base.app.context.AppHolder;
import sdk.platform.channel.EventDispatcher;

/**
 * The game's analytics: AdCallbacks → AnalyticsDispatcher → the adapters → the SDK stand-ins, the stats module,
 * the session engine's queue and upload, and crash reports. The component list that names the adapters is hidden
 * (its key decodes to ""), so the boot loads none; the tests load them through the dispatcher's own loader.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    static final String EVENT_ADAPTER = "com.fenbezo.UmengAdapter";
    static final String STATS_ADAPTER = "com.GARLATIX.analytics.stats.StatsAdapter";
    static final String SESSION_ADAPTER = "com.belvavex.AnalyticsBridge";
    static final String ATTRIBUTION_ADAPTER = "com.evtelin.bridge.TrackingAdapter";

    private final Application application = RuntimeEnvironment.getApplication();
    private AnalyticsDispatcher dispatcher;
    private AnalyticsDispatcher boot;
    private LogUploader uploader;

    @Before
    public void setUp() throws Exception {
        boot = AnalyticsDispatcher.getInstance();
        uploader = LogUploader.class.cast(singletons().get(LogUploader.class));
        MobclickAgent.events.clear();
        Tracking.events.clear();
        EventTracker.getInstance().events.clear();
        Launcher.getInstance().events.clear();
    }

    @After
    public void tearDown() throws Exception {
        singletons().put(AnalyticsDispatcher.class, boot);
        singletons().put(LogUploader.class, uploader);
    }

    @SuppressWarnings("unchecked")
    static Map<Class<?>, BaseSingleton> singletons() throws Exception {
        Field field = BaseSingleton.class.getDeclaredField("instances");
        field.setAccessible(true);
        return (Map<Class<?>, BaseSingleton>) field.get(null);
    }

    // A dispatcher in place of the boot's, with the adapters loaded as a component list naming them would
    private AnalyticsDispatcher fresh(String... adapters) throws Exception {
        dispatcher = new AnalyticsDispatcher();
        singletons().put(AnalyticsDispatcher.class, dispatcher);
        Method load = AnalyticsDispatcher.class.getDeclaredMethod("instantiateListener", String.class, android.content.Context.class);
        load.setAccessible(true);
        for (String name : adapters) {
            load.invoke(dispatcher, name, application);
        }
        return dispatcher;
    }

    static List<?> adapters(AnalyticsDispatcher dispatcher) throws Exception {
        Field field = AnalyticsDispatcher.class.getDeclaredField("listeners");
        field.setAccessible(true);
        return (List<?>) field.get(dispatcher);
    }

    // A log uploader with no worker thread, so the queued uploads stay to be read
    static LogUploader quietUploader() throws Exception {
        LogUploader uploader = new LogUploader();
        uploader.started = true;
        singletons().put(LogUploader.class, uploader);
        return uploader;
    }

    static void assertHas(List<String> lines, String... parts) {
        for (String line : lines) {
            boolean all = true;
            for (String part : parts) {
                all &= line.contains(part);
            }
            if (all) {
                return;
            }
        }
        throw new AssertionError(String.join(" + ", parts) + " not in " + lines);
    }

    @Test
    public void gameAnalyticsReachEveryLoadedAdapter() throws Exception {
        fresh(EVENT_ADAPTER, STATS_ADAPTER, SESSION_ADAPTER, ATTRIBUTION_ADAPTER);
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        HashMap<String, String> data = new HashMap<>();
        data.put("coins", "5");
        game.TJCustomEvent("open_shop", data);
        game.startLevel("L1");
        game.finishLevel("L1", "win");
        game.TJBuy("sword", 2, 9.5);
        shadowOf(Looper.getMainLooper()).idle();

        assertHas(MobclickAgent.events, "onEventObject open_shop", "coins=5");
        assertHas(MobclickAgent.events, "UMGameAgent startLevel L1");
        assertHas(MobclickAgent.events, "UMGameAgent finishLevel L1");
        assertHas(MobclickAgent.events, "UMGameAgent buy sword 2 9.5");
        assertHas(EventTracker.getInstance().events, "open_shop", "coins=5");
        assertHas(EventTracker.getInstance().events, "level", "status=1", "level=L1");
        // the key-behaviour engine gets each event (the level events' name prefix is hidden)
        assertTrue(Launcher.getInstance().events.contains("open_shop"));
        assertTrue(Launcher.getInstance().events.contains("L1"));
    }

    @Test
    public void loaderTakesOnlyAnalyticsAdapters() throws Exception {
        // the boot's dispatcher: its component list is hidden, so no adapter is named
        assertTrue(adapters(boot).isEmpty());
        assertTrue(AdComponents.attachedModule instanceof AnalyticsServiceImpl);

        fresh("java.lang.String", "com.missing.Adapter", EVENT_ADAPTER, ATTRIBUTION_ADAPTER);
        List<?> loaded = adapters(dispatcher);
        assertEquals(2, loaded.size());
        assertTrue(loaded.get(0) instanceof UmengAdapter);
        assertTrue(loaded.get(1) instanceof TrackingAdapter);
    }

    @Test
    public void firstStartIsReportedOnceAndInitRunsOnce() throws Exception {
        KvStore.remove("");
        fresh().init(application);
        dispatcher.init(application);
        // the first-launch and the start event (both names hidden) reach the key-behaviour engine
        assertEquals(2, Collections.frequency(Launcher.getInstance().events, ""));
        Launcher.getInstance().events.clear();
        fresh().init(application);
        assertEquals(1, Collections.frequency(Launcher.getInstance().events, ""));
    }

    @Test
    public void attributionAdapterStartsTrackingAndReportsAttribution() throws Exception {
        fresh(ATTRIBUTION_ADAPTER).init(application);
        EventDispatcher.getInstance().eventCallback.onEvent("purchase");
        assertHas(Tracking.events, "preInit");
        assertHas(Tracking.events, "initWithKeyAndChannelId");
        assertHas(Tracking.events, "setEvent purchase");

        Tracking.attributionListener.onComplete(0, "");
        assertEquals(1, AppHolder.getInstance().attributionState);
        assertTrue(Launcher.getInstance().events.contains(""));

        TrackingAdapter adapter = (TrackingAdapter) adapters(dispatcher).get(0);
        adapter.onDestroy(null);
        adapter.onDestroy(Robolectric.buildActivity(GameActivity.class).setup().get());
        assertHas(Tracking.events, "exitSdk");
    }

    @Test
    public void analyticsSdkStartsWithTheAdapterAndCapsTheOnlineTime() throws Exception {
        Field initialized = app.analytics.Analytics.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        fresh(STATS_ADAPTER).applicationOnCreate(application);
        dispatcher.init(application);
        assertHas(MobclickAgent.events, "UMConfigure preInit");
        assertHas(MobclickAgent.events, "UMGameAgent init");
        assertHas(MobclickAgent.events, "setPageCollectionMode LEGACY_MANUAL");

        // 30 days online: over 40 s, so the time is replaced by the cap's (hidden) value; an int cast before
        // dividing would overflow to a negative time instead
        long start = ReportHelper.startTime;
        ReportHelper.startTime = System.currentTimeMillis() - 30L * 24 * 3600 * 1000;
        app.analytics.Analytics.trackEvent("online");
        ReportHelper.startTime = start;
        assertEquals("MobclickAgent onEventObject online {=}", MobclickAgent.events.get(MobclickAgent.events.size() - 1));
    }

    @Test
    public void sessionEventsCarryCommonParamsAndAreUploaded() throws Exception {
        LogUploader uploader = quietUploader();
        fresh(SESSION_ADAPTER);
        AdCallbacks.getInstance().setSceneName("shop");
        AdCallbacks.getInstance().TJCustomEvent("open_shop");
        assertHas(EventTracker.getInstance().events, "open_shop", "scene_name=shop");

        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        dispatcher.activityOnDestroy(game);
        assertHas(uploader.messageQueue, "open_shop", "\"scene_name\":\"shop\"");
    }

    @Test
    public void crashLogIsReportedThroughTheAnalyticsModule() throws Exception {
        LogUploader uploader = quietUploader();
        fresh(SESSION_ADAPTER);
        CrashClient client = new CrashClient();
        client.onLogGenerated(new File("crash.log"), "crash-7");
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= item.msg.contains("crash-7");
        }
        assertTrue(logged);
        // reported at once (event name hidden) and uploaded
        assertEquals(1, EventTracker.getInstance().events.size());
        assertTrue(!uploader.messageQueue.isEmpty());
        // the crash SDK's class is hidden: no callback info
        assertNull(client.onGetCallbackInfo("", false));
    }
}
