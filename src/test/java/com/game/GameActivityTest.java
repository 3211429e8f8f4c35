package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.xd.xxdwyy.vivo.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import ads.config.PreferenceStore;
import app.cdkey.dialog.AdCallbacks;
import app.config.AdConfig;
import app.sdk.manager.SdkManager;
import app.download.task.DownloadWorker;
import app.download.task.TaskRecord;
import app.settings.model.UpdateHelper;
import app.ui.dialog.SdkConfig;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private Map<String, String> config;

    @Before
    public void setUp() {
        config = SdkManager.sharedInstance().getAdInfo().values;
        UnityPlayer.messages.clear();
    }

    @After
    public void tearDown() {
        config.clear();
        AdConfig.getInstance().setShowBadge(false);
        AdConfig.getInstance().setShowSubtitle(false);
        UpdateHelper.getInstance().hidden = false;
    }

    private ActivityController<GameActivity> start() {
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    @Test
    public void answersDeviceAndAppFacts() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        GameActivity game = start().get();
        assertEquals("a1b2c3", game.getAndroidId());
        assertEquals("com.xd.xxdwyy.vivo", game.getPkgName());
        assertEquals(0, game.getNetState());
        assertTrue(game.getScreenSafeRect().startsWith("{\"left\""));
    }

    @Test
    public void readsConfigSwitches() {
        config.put("appid", "10086");
        config.put("market_type", "not a number");
        config.put("vigame_key", "on");
        GameActivity game = start().get();
        assertEquals("10086", game.getAppid());
        assertEquals(0, game.getMarketType());
        assertEquals("on", game.getConfigVigameValue("vigame_key"));
        assertEquals("", game.getConfigVigameValue("absent"));
    }

    @Test
    public void asksOnlyForMissingPermissionsAndAnswersUnity() {
        GameActivity game = start().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(game.grantedPermission(Manifest.permission.CAMERA));
        game.requestPermissions(Manifest.permission.CAMERA);
        assertNull(shadowOf(game).getLastRequestedPermission());

        game.requestPermissions("android.permission.CAMERA, android.permission.VIBRATE");
        assertEquals(1, shadowOf(game).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.VIBRATE, shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(1, shadowOf(game).getLastRequestedPermission().requestedPermissions.length);

        // any other request code goes back to Unity with status 3
        game.onRequestPermissionsResult(7, new String[0], new int[0]);
        assertEquals(1, UnityPlayer.messages.size());
    }

    @Test
    public void exitRunsTheGameExitCallback() {
        GameActivity game = start().get();
        UnityPlayer player = (UnityPlayer) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        game.applicationExit();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(player.destroyed);
        assertTrue(game.isFinishing());
    }

    @Test
    public void keysReachTheGameOnlyWhileEnabled() {
        ActivityController<GameActivity> controller = start();
        GameActivity game = controller.get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        controller.pause();
        assertFalse(game.getKeyEnable());
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, back));
        controller.resume();
        assertFalse(game.getKeyEnable());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(game.getKeyEnable());
        game.setKeyEnable(false);
        assertFalse(game.getKeyEnable());
    }

    @Test
    public void forcedUpdateShowsTheConfiguredPrompt() throws Exception {
        config.put("update_mode", "2");
        config.put("update_desc", "Version 2 is out");
        AdConfig.getInstance().setShowBadge(true);
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Version 2 is out", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("1", new JSONObject(AdCallbacks.getInstance().getUpdateInfo()).getString("mode"));
        dialog.findViewById(R.id.tv_right_btn).performClick();
        assertTrue(AdCallbacks.getInstance().activity.isFinishing());
    }

    @Test
    public void hiddenUpdateWindowStaysHidden() {
        config.put("update_mode", "1");
        AdConfig.getInstance().setShowBadge(true);
        AdConfig.getInstance().setShowSubtitle(true);
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
    }

    @Test
    public void missingLayoutIsNotInflated() {
        // hidden preference keys are all "": drop what other tests stored under it
        PreferenceStore.prefs.edit().clear().commit();
        SdkConfig dialog = new SdkConfig(start().get());
        assertNull(dialog.theLayout);
    }

    @Test
    public void blacklistedDeviceGetsTheExitDialog() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "banned-1");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] out = "[\"other\",\"banned-1\"]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        try {
            GameActivity game = start().get();
            game.checkAndShowDialogIfBlacklist();
            assertNull(ShadowDialog.getLatestDialog());
            game.getBlackConfig("http://127.0.0.1:" + server.getAddress().getPort() + "/black");
            for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
                Thread.sleep(20);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(game.getString(R.string.device_blocked),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void updateDownloadsThePackageThroughTheTaskScheduler() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] out = "package bytes".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        try {
            config.put("update_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk");
            UpdateHelper helper = UpdateHelper.getInstance();
            helper.settings = helper.loadSettings();
            java.util.List<TaskRecord> records = new java.util.concurrent.CopyOnWriteArrayList<>();
            helper.startDownload(RuntimeEnvironment.getApplication(), records::add);
            for (int i = 0; i < 200 && (records.isEmpty() || records.get(records.size() - 1).getKind() == DownloadWorker.KIND_PROGRESS); i++) {
                Thread.sleep(50);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            TaskRecord last = records.get(records.size() - 1);
            assertEquals(DownloadWorker.KIND_DONE, last.getKind());
            assertTrue(last.getPath().endsWith("game.apk"));
            assertEquals("package bytes", new String(java.nio.file.Files.readAllBytes(new java.io.File(last.getPath()).toPath()), StandardCharsets.UTF_8));
            assertTrue(helper.downloaded);
            assertEquals(last.getPath(), helper.getFilePath());
        } finally {
            server.stop(0);
        }
    }
}
