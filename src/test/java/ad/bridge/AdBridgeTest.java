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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import ad.interstitial.SdkServiceImpl;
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
import com.ad.adapter.UnifiedAdAdapter;

@RunWith(RobolectricTestRunner.class)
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

    private ActivityController<GameActivity> start() {
        return Robolectric.buildActivity(GameActivity.class).setup();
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
        AdManager.getInstance().putNativeAd(adItem, nativeAd(game, adItem));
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
        ActivityController<GameActivity> controller = start();
        AdManager2 manager = AdManager2.getSharedInstance();
        controller.pause().stop();
        assertTrue(manager.appInBackground);
        manager.backgroundTime = System.currentTimeMillis();
        controller.start().resume();
        controller.get().onWindowFocusChanged(true);
        assertFalse(manager.appInBackground);
        assertFalse(manager.sessionExpired);

        // behind the sign-in gate (the hide flag) the check does not run
        controller.pause().stop();
        PrefsReader.getInstance().setHideAdFlag(1);
        controller.get().onWindowFocusChanged(true);
        assertTrue(manager.appInBackground);
        PrefsReader.getInstance().setHideAdFlag(0);

        manager.backgroundTime = System.currentTimeMillis() - 16000;
        controller.start().resume();
        controller.get().onWindowFocusChanged(true);
        assertTrue(manager.sessionExpired);
    }

    @Test
    public void bannerFollowsTheScreenAndGivesItsHeight() {
        ActivityController<GameActivity> controller = start();
        GameActivity game = controller.get();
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
