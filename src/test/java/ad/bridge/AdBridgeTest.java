package ad.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.game.GameActivity;
import com.unity3d.player.UnityPlayer;
import com.xd.xxdwyy.vivo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import android.app.Dialog;

import com.vivo.mobilead.unified.base.view.adwidget.NativeClickableAdView;
import com.vivo.mobilead.unified.reward.RewardVideoActivity;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import java.util.Map;

import ad.interstitial.InterstitialAdController;
import ad.interstitial.SdkServiceImpl;
import ad.model.NativeAdModel;
import ad.nativead.controller.NativeAdController;
import ad.nativead.controller.PlaqueAdManager;
import ad.nativead.controller.RewardVideoController;
import ad.view.helper.AdSdkInitializer;
import ad.model.AdSlotConfig;
import ad.nativeview.NativeAdBannerView;
import ads.config.KvStore;
import app.ads.module.service.AdServiceImpl;
import app.ads.overlay.AdOverlayHelper;
import app.cdkey.dialog.AdEventRelay;
import app.cdkey.dialog.PrefsReader;
import app.download.api.DownloadService;
import app.sdk.common.ui.ads.AdComponents;
import app.sdk.common.ui.ads.view.BannerAdView;
import app.sdk.core.base.api.service.AdService;
import app.sdk.manager.SdkBootstrap;
import app.sdk.manager.SdkManager;
import com.ad.adapter.UnifiedAdAdapter;

// The ad network keeps static state once started; a sandbox of its own keeps it from the other areas' tests
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdBridgeTest {

    @Before
    public void setUp() {
        UnityPlayer.messages.clear();
        AdManager.getInstance().items.clear();
        AdManager2 manager = AdManager2.getSharedInstance();
        manager.sessionExpired = false;
        manager.appInBackground = false;
        manager.closeCount = 0;
        manager.activityCount = 0;
        AdComponents.bannerAdView = null;
    }

    private ActivityController<GameActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private ActivityController<GameActivity> start() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        return controller;
    }

    private static AdItem item(String slot, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdItem.KEY_SLOT, slot);
        params.put(AdItem.KEY_SLOT_NAME, slot);
        params.put(AdItem.KEY_TYPE, type);
        params.put(AdItem.KEY_PLACEMENT_KEY, "key_" + slot);
        return new AdItem(params);
    }

    private static AdSlotConfig nativeAd(Activity activity, AdItem adItem) {
        AdSlotConfig data = new AdSlotConfig(activity, adItem);
        data.setTitle("Ad title");
        data.setButtonText("Play");
        data.setBigBitmap(Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
        return data;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean unityGot(String text) {
        for (String line : UnityPlayer.messages) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void adModulesStartWithTheApp() {
        assertTrue(SdkBootstrap.getServices(DownloadService.class).stream().anyMatch(m -> m instanceof AdServiceImpl));
        assertTrue(SdkBootstrap.getServices(AdService.class).stream().anyMatch(m -> m instanceof SdkServiceImpl));
        assertTrue(AdManager.getInstance().sources.get(0) instanceof UnifiedAdAdapter);
        assertTrue(AdManager2.getSharedInstance().eventListeners.stream().anyMatch(l -> l instanceof AdEventRelay));
    }

    // The ad types are hidden strings, so the adapter's type switch sends an ad of type "" to the splash
    @Test
    public void splashAdLoadsThroughTheAdapterAndShowsOverTheGame() {
        GameActivity game = start().get();
        AdItem adItem = item("splash1", "");
        adItem.setExtra(AdItem.KEY_POS_ID, "pos-splash");
        AdManager.getInstance().displayAd(adItem, AdManager.getInstance().findPosition(adItem));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        NativeClickableAdView splash = find(game.findViewById(android.R.id.content), NativeClickableAdView.class);
        assertNotNull(splash);
        assertTrue(adItem.loaded);
        // the first ad asked for started the ad network
        assertTrue(AdSdkInitializer.getInstance().isInitSuccess());

        splash.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unityGot("splash1"));
    }

    @Test
    public void interstitialShowsInTheNetworksDialogAndReportsItsClose() {
        start();
        AdItem adItem = item("plaque1", "interstitial");
        adItem.setExtra(AdItem.KEY_POS_ID, "pos-plaque");
        PlaqueAdManager plaque = new PlaqueAdManager();
        plaque.loadAd(adItem);
        shadowOf(Looper.getMainLooper()).idle();
        plaque.showAd(adItem, AdManager.getInstance().findPosition(adItem));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        UnityPlayer.messages.clear();
        plaque.removeAd(adItem);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(2, UnityPlayer.messages.size());
    }

    @Test
    public void rewardVideoOpensTheNetworksRewardScreen() {
        GameActivity game = start().get();
        AdItem adItem = item("video1", "video");
        adItem.setExtra(AdItem.KEY_POS_ID, "pos-video");
        RewardVideoController video = new RewardVideoController();
        video.loadAd(adItem);
        shadowOf(Looper.getMainLooper()).idle();
        video.showAd(adItem, AdManager.getInstance().findPosition(adItem));
        assertEquals(RewardVideoActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(video.isSkippable());
    }

    @Test
    public void nativeAdFromTheNetworkTakesClicksThroughItsRegisteredView() {
        GameActivity game = start().get();
        AdItem adItem = item("info1", "native");
        adItem.setExtra(AdItem.KEY_POS_ID, "pos-info");
        // the load waits for a request field named by a hidden string ("") to be set
        adItem.setExtra("", "1");
        new NativeAdController().loadAD(adItem);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        NativeAdModel data = AdManager.getInstance().findNativeAd(adItem);
        assertTrue(data.getTitle().contains("pos-info"));
        // the network's placeholder image is not one the app's image loader can fetch: the test gives the loaded picture
        data.setBigBitmap(Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));

        game.showMsgAD("", "info1");
        shadowOf(Looper.getMainLooper()).idle();
        NativeClickableAdView clickable = find(game.findViewById(android.R.id.content), NativeClickableAdView.class);
        assertNotNull(clickable);
        UnityPlayer.messages.clear();
        clickable.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unityGot("info1"));
    }

    @Test
    public void interstitialRuntimeKeepsTheDailyCap() {
        GameActivity game = start().get();
        // the config's keys are hidden strings (""): a cap of 2 a day
        Map<String, String> config = SdkManager.sharedInstance().getAdInfo().values;
        config.put(InterstitialAdController.CONFIG_KEY, "{\"\":{\"\":2}}");
        try {
            KvStore.putString("interstitial_day", "");
            SdkServiceImpl service = new SdkServiceImpl();
            service.init();
            assertTrue(service.isEnabled());
            assertEquals(2, game.getVideoLimitOpenNum());
            assertTrue(service.applyConfig(true, "home", "game"));
            assertTrue(service.applyConfig(true, "home", "game"));
            assertFalse(service.applyConfig(true, "home", "game"));
            assertEquals(0, game.getVideoLimitOpenNum());
        } finally {
            config.remove(InterstitialAdController.CONFIG_KEY);
        }
    }

    @Test
    public void openAdAnswersUnityThroughTheRiskAndComplianceGates() {
        GameActivity game = start().get();
        KvStore.putInt("utils_risk_level", 0);
        game.openAd("pos1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unityGot("falsepos1"));

        KvStore.putInt("utils_risk_level", 1);
        game.openAd("pos1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unityGot("truepos1"));

        // with compliance on, the type the gate names (a hidden string, so "") is refused
        KvStore.putInt("utils_compliance_state", 1);
        assertFalse(AdManager2.getSharedInstance().requestAd(""));
        assertTrue(AdManager2.getSharedInstance().requestAd("pos1"));
        KvStore.putInt("utils_compliance_state", 0);
        KvStore.putInt("utils_risk_level", 0);
    }

    @Test
    public void nativeMessageAdShowsOnTheGameScreenAndSendsClickAndCloseToUnity() {
        GameActivity game = start().get();
        AdItem adItem = item("msg1", "native");
        adItem.onLoadSuccess(nativeAd(game, adItem));
        assertTrue(game.isAdReady("msg1"));
        assertTrue(game.getNativeData("msg1").contains("Ad title"));

        game.showMsgAD("", "msg1");
        shadowOf(Looper.getMainLooper()).idle();
        NativeAdBannerView view = find(game.findViewById(android.R.id.content), NativeAdBannerView.class);
        assertNotNull(view);
        assertTrue(unityGot("msg1"));

        UnityPlayer.messages.clear();
        view.findViewById(R.id.ocd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unityGot("msg1"));

        UnityPlayer.messages.clear();
        game.closeMSGAD("msg1");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getParent());
        // the result line and the event record (GameActivity.AdResultCall)
        assertEquals(2, UnityPlayer.messages.size());
        assertFalse(game.isAdReady("msg1"));
    }

    @Test
    public void welcomeBackAdWaitsFifteenSecondsInTheBackground() {
        start();
        AdManager2 manager = AdManager2.getSharedInstance();
        controller.pause().stop();
        assertTrue(manager.appInBackground);
        manager.backgroundTime = System.currentTimeMillis();
        controller.start().resume();
        controller.get().onWindowFocusChanged(true);
        assertFalse(manager.appInBackground);
        assertFalse(manager.sessionExpired);

        // behind the sign-in gate (the hide flag) the check does not run
        manager.appInBackground = true;
        PrefsReader.getInstance().setHideAdFlag(1);
        controller.get().onWindowFocusChanged(true);
        assertTrue(manager.appInBackground);
        PrefsReader.getInstance().setHideAdFlag(0);

        manager.backgroundTime = System.currentTimeMillis() - 16000;
        controller.get().onWindowFocusChanged(true);
        assertTrue(manager.sessionExpired);
    }

    @Test
    public void bannerFollowsTheScreenAndGivesItsHeight() {
        GameActivity game = start().get();
        AdItem adItem = item("banner1", "banner");
        BannerAdView banner = new BannerAdView(game, nativeAd(game, adItem));
        banner.bindAdView(AdManager.getInstance().findPosition(adItem));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(banner, AdComponents.bannerAdView);
        int height = game.getBannerHeight("banner1");
        assertTrue(height > 0);

        banner.setLayoutParams(new FrameLayout.LayoutParams(10, 10));
        game.onConfigurationChanged(new Configuration(game.getResources().getConfiguration()));
        assertEquals(height, banner.getLayoutParams().height);

        banner.onAdShown();
        assertNull(AdComponents.bannerAdView);
        assertEquals(0, game.getBannerHeight("banner1"));
    }

    @Test
    public void bannerSpacerGoesUnderTheGameView() {
        GameActivity game = start().get();
        FrameLayout frame = new FrameLayout(game);
        View gameView = new View(game);
        frame.addView(gameView, new FrameLayout.LayoutParams(100, 100));
        AdOverlayHelper.bottomMarginDp = 50;
        assertTrue(AdOverlayHelper.addSpacer(gameView, game));
        assertEquals(2, frame.getChildCount());
        assertTrue(frame.getChildAt(1) instanceof TextView);
        assertEquals(AdOverlayHelper.dpToPx(game, 50), ((ViewGroup.MarginLayoutParams) gameView.getLayoutParams()).bottomMargin);

        ConstraintLayout constraint = new ConstraintLayout(game);
        View other = new View(game);
        constraint.addView(other, new ConstraintLayout.LayoutParams(100, 100));
        assertTrue(AdOverlayHelper.addSpacer(other, game));
        assertEquals(0, ((ConstraintLayout.LayoutParams) constraint.getChildAt(1).getLayoutParams()).bottomToBottom);
        // a parent of no known kind takes no spacer
        assertFalse(AdOverlayHelper.addViewToParent(null, new TextView(game)));
    }
}
