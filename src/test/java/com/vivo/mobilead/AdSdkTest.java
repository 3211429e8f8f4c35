package com.vivo.mobilead;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.deviceid.ServerIdClient;
import com.vivo.mobilead.antifraud.deviceid.UidListener;
import com.vivo.mobilead.appmonitor.ActivityTracker;
import com.vivo.mobilead.appmonitor.PackageReceiver;
import com.vivo.mobilead.cache.AdCacheDatabase;
import com.vivo.mobilead.cache.AdRequest;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.download.AdDownloadTask;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.ApiEndpoints;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.net.AdListTask;
import com.vivo.mobilead.net.AdLoadListener;
import com.vivo.mobilead.net.PreloadTask;
import com.vivo.mobilead.net.LoadCallback;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.oaid.OaidHelper;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.receiver.NetworkReceiver;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.DeviceConfig2;
import com.vivo.mobilead.util.image.loader.ImageCallbacks.ImageLoadCallback;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.intent.AdIdHelper;
import com.vivo.mobilead.util.intent.IntentDispatcher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

// The bundled ad SDK's jobs through their own entries: start-up, ad list, material cache, images, the request queue,
// the installed-app hint, the broadcast dispatch, downloads and the device ids.
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    private Application app;
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private byte[] body = new byte[0];

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AdManager.getInstance().init(app, "media-1");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            try {
                Thread.sleep(600);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        VivoAntiFraud.option = null;
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    private static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void startUpStartsTheSdkParts() {
        AtomicInteger ready = new AtomicInteger();
        Application other = app;
        VivoAdManager.getInstance().init(other, "media-1", new VivoAdManager.InitCallback() {
            @Override
            public void onSuccess() {
                ready.incrementAndGet();
            }

            @Override
            public void onFailed(com.vivo.mobilead.unified.base.VivoAdError error) {
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(1, ready.get());
        assertEquals(app, AdManager.getInstance().getContext());
        assertEquals("media-1", AdManager.getInstance().getMediaId());
        assertTrue(DownloadManager.getInstance().isInit());
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof NetworkReceiver));
        // the activity tracker follows the app's activities
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals("Activity", ActivityTracker.getInstance().getTopActivityName());
    }

    @Test
    public void adListRunsToItsErrorPathWithTheHiddenRequestMethod() throws Exception {
        ApiEndpoints.AD_LIST = url("/list");
        List<Integer> codes = new ArrayList<>();
        AdListTask task = new AdListTask("pos-1", "", 1, 0, 0, 1, 0, "key", null, null, new AdLoadListener() {
            @Override
            public void onAdLoaded(List<AdModel> ads) {
            }

            @Override
            public void onAdFailed(int code, String message) {
                codes.add(code);
            }
        }, 1, -1, "ch", "", 0, 1);
        assertNull(task.call());
        assertEquals(List.of(40216), codes);
        assertEquals(0, hits.get());
    }

    @Test
    public void adListParserRules() throws Exception {
        // any code but 1 is the server's error; this one also turns the exit float off for that version
        try {
            new AdListParser(5, 43).parse(new JSONObject().put("", 20240401));
            throw new AssertionError("no error");
        } catch (RequestException e) {
            assertEquals(20240401, e.getCode());
        }
        assertFalse(ExitFloatManager.getInstance().isEnabled());
        try {
            new AdListParser(1, 1).parse(null);
            throw new AssertionError("no error");
        } catch (RequestException e) {
            assertEquals(402123, e.getCode());
        }
        // a video ad keeps the request id it came with
        AdModel video = new AdModel(new JSONObject().put("requestId", "req-1").put("videoInfo", new JSONObject().put("width", 720)));
        AdIdHelper.fillRequestId(video);
        assertEquals("req-1", video.getRequestId());
    }

    @Test
    public void preloadDownloadsMaterialIntoTheCacheOnce() throws Exception {
        body = "material".getBytes();
        AtomicInteger ok = new AtomicInteger();
        LoadCallback callback = new LoadCallback() {
            @Override
            public void onSuccess() {
                ok.incrementAndGet();
            }

            @Override
            public void onFailure(com.vivo.ad.model.AdError error) {
            }
        };
        String material = url("/material.bin");
        assertEquals(0, (int) new PreloadTask("t", material, callback).call());
        assertEquals(0, (int) new PreloadTask("t", material, callback).call());
        assertEquals(2, ok.get());
        assertEquals(1, hits.get());
        assertArrayEquals(body, ResourceCache.getInstance().readBytes(material));
    }

    @Test
    public void cachePutGetSurvivesReopening() {
        ResourceCache cache = ResourceCache.getInstance();
        assertTrue(cache.savePrimary("http://ads/a.png", new ByteArrayInputStream(new byte[]{1, 2, 3})));
        assertTrue(cache.hasPrimary("http://ads/a.png"));
        assertFalse(cache.hasPrimary("http://ads/b.png"));
        cache.init(app);
        assertArrayEquals(new byte[]{1, 2, 3}, cache.readBytes("http://ads/a.png"));
        assertEquals(List.of("http://ads/b.png"),
                cache.filterUncached(new ArrayList<>(List.of("http://ads/a.png", "http://ads/b.png"))));
    }

    @Test
    public void emptyImageUrlIsAnsweredOnceWithNothing() throws Exception {
        List<Bitmap> answers = new ArrayList<>();
        ResourceCache.getInstance().loadImageAsync("", 100, new ImageLoadCallback() {
            @Override
            public void onImageLoaded(String url, Bitmap bitmap) {
                answers.add(bitmap);
            }
        });
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    @Test
    public void imageLoaderLoadsAUrlOnceForTwoRequests() throws Exception {
        body = png();
        String image = url("/img.png");
        List<String> loaded = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            final int n = i;
            // the hidden GIF suffix is empty, so every url counts as a GIF and comes as its cached file
            ImageLoader.getInstance().loadImage(image, new ImageLoadCallback() {
                @Override
                public void onDataLoaded(String u, byte[] data, java.io.File file) {
                    loaded.add(n + ":" + (file != null && file.length() == body.length));
                }
            });
            Thread.sleep(150);
        }
        await(() -> loaded.size() == 2);
        assertEquals(2, loaded.size());
        assertTrue(loaded.containsAll(List.of("0:true", "1:true")));
        assertEquals(1, hits.get());

        List<VivoAdError> errors = new ArrayList<>();
        ImageLoader.getInstance().loadImage("", new ImageLoadCallback() {
            @Override
            public void onLoadFailed(VivoAdError error) {
                errors.add(error);
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(40219, errors.get(0).getErrorCode());
    }

    @Test
    public void requestQueueRunsToItsErrorPathWithTheHiddenTable() throws Exception {
        AdCacheDatabase db = AdCacheDatabase.instance();
        AdRequest request = new AdRequest(url("/track"), "src");
        db.saveAd(request);
        db.updateRetryCount(request);
        db.removeAd(request);
        Thread.sleep(200);
        assertTrue(db.queryAll().isEmpty());
        // the network coming back resends the (empty) queue without failing
        new NetworkReceiver().onReceive(app, new Intent());
        Thread.sleep(200);
        assertEquals(0, hits.get());
    }

    @Test
    public void installedAppHintShowsOncePerFiveMinutes() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Example Game";
        shadowOf(app.getPackageManager()).installPackage(info);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);

        ActivityTracker tracker = ActivityTracker.getInstance();
        tracker.addPage(info.packageName);
        Thread.sleep(100);
        new PackageReceiver().onReceive(app, new Intent("").setData(Uri.parse("package:" + info.packageName)));
        await(() -> content.getChildCount() > 0);
        assertEquals("Example Game", ((TextView) content.getChildAt(0)).getText().toString());

        tracker.addPage(info.packageName);
        Thread.sleep(100);
        new PackageReceiver().onReceive(app, new Intent("").setData(Uri.parse("package:" + info.packageName)));
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void broadcastDispatchReachesTheListenersOfItsContent() {
        Robolectric.buildActivity(Activity.class).setup();
        List<String> messages = new ArrayList<>();
        IntentDispatcher dispatcher = IntentDispatcher.getInstance();
        dispatcher.addListener("ad-7", message -> messages.add(message.getContent()));
        dispatcher.ensureReceiver("ad-7");
        app.sendBroadcast(new Intent("").putExtra("", "ad-7"));
        app.sendBroadcast(new Intent("").putExtra("", "ad-8"));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("ad-7"), messages);
        dispatcher.removeListeners("ad-7");
    }

    @Test
    public void downloadStatesDriveTheDownloadManager() throws Exception {
        AdModel ad = new AdModel(new JSONObject().put("adId", "a1").put("appInfo",
                new JSONObject().put("packageName", "com.example.app").put("downloadUrl", url("/app.apk"))));
        String apk = url("/app.apk");
        DownloadManager dm = DownloadManager.getInstance();
        AdDownloadTask task = new AdDownloadTask(ad);
        assertTrue(task.isIdle());

        task.onStateChanged(1, 1);
        await(() -> dm.findDownload(apk) != -1);
        long id = dm.findDownload(apk);
        assertEquals(190, dm.getStatus(id));

        task.onStatusChanged(192);
        assertEquals(3, task.getButtonState());
        task.onStateChanged(1, 1);
        await(() -> dm.getStatus(id) == 193);
        assertEquals(193, dm.getStatus(id));

        task.onStatusChanged(193);
        assertEquals(2, task.getButtonState());
        task.onStateChanged(1, 1);
        await(() -> dm.getStatus(id) == 192);
        assertEquals(192, dm.getStatus(id));

        task.cancel2();
        await(() -> dm.findDownload(apk) == -1);
        assertEquals(-1, dm.findDownload(apk));
    }

    @Test
    public void deviceIdsFollowTheAntiFraudSwitch() {
        // disabled: no anti-fraud id in requests
        VivoAntiFraud.init(app, new VivoAntiFraud.VivoOption("app", "key", "secret", "client", false, false), null);
        assertEquals("", DeviceConfig2.getInstance().getDeviceId());

        VivoAntiFraud.option = new VivoAntiFraud.VivoOption("app", "key", "secret", "client", true, false);
        DeviceIdManager ids = DeviceIdManager.getInstance();
        ids.init("app", app.getPackageName());
        List<String> uids = new ArrayList<>();
        ids.populate(new UidCollector(uids));
        assertEquals(7, uids.size());
        // without a stored id the id is built locally; a stored id wins
        assertFalse(ServerIdClient.getInstance().getDeviceId().isEmpty());
        ids.saveAll("dev-1");
        assertEquals("dev-1", ServerIdClient.getInstance().getDeviceId());
        assertEquals("dev-1", DeviceConfig2.getInstance().getDeviceId());

        // no identifier provider on this device
        OaidHelper.getInstance().attachContext(app);
        assertNull(OaidHelper.getInstance().getOaid());
        assertEquals(2, OaidHelper.getInstance().getSupportState());
    }

    private static class UidCollector implements UidListener {
        private final List<String> values;

        UidCollector(List<String> values) {
            this.values = values;
        }

        public void setPackageValue(String v) {
            values.add(v);
        }

        public void setFileValue(String v) {
            values.add(v);
        }

        public void setPropertyValue(String v) {
            values.add(v);
        }

        public void setListValue(String v) {
            values.add(v);
        }

        public void setPackageHashValue(String v) {
            values.add(v);
        }

        public void setStorageValue(String v) {
            values.add(v);
        }

        public void setAnyValue(String v) {
            values.add(v);
        }

        public void onUidResolved(String uid) {
            values.add(uid);
        }
    }
}
