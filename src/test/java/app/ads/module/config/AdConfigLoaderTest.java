package app.ads.module.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import ad.bridge.AdConfig;
import ad.bridge.AdItem;
import ad.bridge.AdManager;
import ad.bridge.ReportTracker;
import ad.model.AdSlotConfig;
import ads.config.KvStore;
import analytics.event.session.EventCache;
import analytics.event.session.EventTracker;
import app.sdk.manager.SdkManager;
import gameserver.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class AdConfigLoaderTest {

    @Test
    public void adKeysComeFromTheCacheAndTheAdConfigServer() throws Exception {
        // the cache key and the separator are hidden strings: "" and the one byte the code gives
        KvStore.putString("", "k1\u00bbk2");
        LoopbackServer server = LoopbackServer.start();
        Map<String, String> config = SdkManager.sharedInstance().getAdInfo().values;
        config.put(ads.config.AdConfig.CONFIG_HOST, server.url() + "/adconfig?");
        try {
            AdConfigLoader.loadedKeys.clear();
            AdConfigLoader.loadConfig();
            assertTrue(AdConfigLoader.loadedKeys.containsKey("k1"));
            assertTrue(AdConfigLoader.loadedKeys.containsKey("k2"));
            long end = System.currentTimeMillis() + 5000;
            while (server.requests.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertTrue(server.requests.get(0).startsWith("adconfig"));
        } finally {
            config.remove(ads.config.AdConfig.CONFIG_HOST);
            server.stop();
        }
    }

    @Test
    public void adSourceSettingsLoadOnlyWithTheirMarkerKey() {
        AdConfig config = new AdConfig();
        assertFalse(config.loadConfig("{\"appId\":\"a1\"}"));
        assertEquals("", config.getAppId());
        assertTrue(config.loadConfig("{\"\":\"1\",\"appId\":\"a1\"}"));
        assertEquals("a1", config.getAppId());
    }

    @Test
    public void preloadedImageSizeGoesIntoTheRequest() {
        AdItem adItem = new AdItem(new HashMap<>());
        AdSlotConfig data = new AdSlotConfig(RuntimeEnvironment.getApplication(), adItem);
        data.setBigBitmap(Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888));
        AdManager.getInstance().putNativeAd(adItem, data);
        AdImageLoader.loadAdImage(adItem);
        // both size keys are hidden strings, so the last one written (the height) stays
        assertEquals("32", adItem.getParams().get(""));
        AdManager.getInstance().removeAd(adItem);
    }

    @Test
    public void reportTrackerCatchesClickBursts() {
        ReportTracker tracker = new ReportTracker();
        for (int i = 0; i < 9; i++) {
            tracker.trackEvent("click");
        }
        assertEquals(9, tracker.timestamps.size());
        // a tenth click within 180 ms of the first is a burst: reported and counted anew
        tracker.trackEvent("click");
        assertEquals(0, tracker.timestamps.size());
        assertEquals(10, tracker.requestCount);
        // the words that exclude an event are hidden strings, so every name is excluded from the ring and the window
        assertFalse(tracker.isAllowed("request"));
        tracker.reportRateLimited("request");
        assertEquals(0, tracker.windowCount);
    }

    @Test
    public void sessionCacheKeepsOneRecordPerEventAndUploadsIt() {
        EventCache.records = null;
        Map<String, Object> params = new HashMap<>();
        params.put("", "e1");
        EventCache.mergeCachedRecords(params);
        EventCache.mergeCachedRecords(params);
        assertEquals(1, EventCache.records.length());
        EventTracker.getInstance().events.clear();
        EventCache.getInstance().uploadRecords(3);
        assertEquals(1, EventTracker.getInstance().events.size());
        assertTrue(EventTracker.getInstance().events.get(0).contains("e1"));
    }
}
