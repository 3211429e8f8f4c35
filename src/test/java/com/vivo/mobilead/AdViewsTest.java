package com.vivo.mobilead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.dialog.MetaDataItem;
import com.vivo.ad.dialog.NativeAdDialog;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.unified.base.view.adwidget.ClickableAdLayout;
import com.vivo.mobilead.unified.base.view.adwidget.ClickableAdOverlayView;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativeexpress.NativeExpressAdController;
import com.vivo.mobilead.unified.reward.RewardVideoActivity;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.ReportUtils;
import com.vivo.mobilead.video.AdVideoView;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

// The SDK's ad views, shown by the public-API stand-in where the SDK shows them: click widgets, the interstitial
// dialog, native ads on the click widget, the reward screen and its reward rule; the bidding gate.
@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(), "media-1", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        VivoAdManager.loadError = null;
    }

    private static void tap(View view, float downX, float downY, float upX, float upY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, downX, downY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, upX, upY, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void widgetClickRecordsWhereTheFingerWent() {
        List<ClickInfo> clicks = new ArrayList<>();
        AdWidgetClickListener listener = (view, info) -> clicks.add(info);
        ClickableAdLayout layout = new ClickableAdLayout(activity);
        layout.setOnADWidgetClickListener(listener);
        activity.setContentView(layout, new FrameLayout.LayoutParams(200, 200));
        tap(layout, 10, 20, 30, 40);
        assertEquals(1, clicks.size());
        ClickInfo click = clicks.get(0);
        assertEquals(30, click.x);
        assertEquals(40, click.y);
        assertEquals(AdConstants.AdClickType.CLICK, click.clickType);
        assertSame(layout, click.view);

        // the overlay button records both offsets and the area its tag names
        ClickableAdOverlayView overlay = new ClickableAdOverlayView(activity);
        overlay.setTag(9);
        overlay.setOnADWidgetClickListener(listener);
        overlay.performClick();
        ClickInfo button = clicks.get(1);
        assertEquals(-1.0, button.offsetX, 0);
        assertEquals(-1.0, button.offsetY, 0);
        assertEquals(9, button.area);
        assertEquals(1, button.mode);
    }

    @Test
    public void interstitialShowsTheNativeAdDialog() {
        UnifiedVivoInterstitialAdListener listener = new UnifiedVivoInterstitialAdListener() {
            public void onAdReady() {
                events.add("ready");
            }

            public void onAdFailed(VivoAdError error) {
                events.add("failed " + error.getCode());
            }

            public void onAdShow() {
                events.add("show");
            }

            public void onAdClick() {
                events.add("click");
            }

            public void onAdClose() {
                events.add("close");
            }
        };
        UnifiedVivoInterstitialAd ad = new UnifiedVivoInterstitialAd(activity, new AdParams.Builder("inter-1").build(), listener);
        ad.loadAd();
        ShadowLooper.idleMainLooper();
        ad.showAd();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NativeAdDialog && dialog.isShowing());
        NativeAdDialog adDialog = (NativeAdDialog) dialog;
        assertEquals("Ad inter-1", adDialog.titleView.getText().toString());
        adDialog.actionButton.performClick();
        adDialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("ready", "show", "click", "close"), events);

        VivoAdManager.loadError = new VivoAdError(40218, "no fill");
        ad.loadAd();
        ShadowLooper.idleMainLooper();
        assertEquals("failed 40218", events.get(4));
    }

    @Test
    public void videoDialogReportsTheTouchOnItsShownInteractionView() throws Exception {
        AdModel model = new AdModel(new JSONObject().put("adId", "v1").put("materialType", 20).put("renderType", 1)
                .put("appInfo", new JSONObject().put("name", "Game")));
        NativeAdDialog dialog = new NativeAdDialog(activity, model, model.getAppInfo(), new MetaDataItem(model), "inter-1",
                (view, clickInfo) -> { }, null, 1);
        dialog.show();
        View interaction = dialog.videoContainer.getChildAt(1);
        long now = SystemClock.uptimeMillis();
        interaction.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12f, 34f, 0));
        ReportUtils.reports.clear();
        dialog.dismiss();
        assertTrue(ReportUtils.reports.get(0), ReportUtils.reports.get(0).endsWith("inter-1, 12.0, 34.0, 0.0]"));
    }

    @Test
    public void nativeAdRegistersItsClickWidget() {
        List<NativeResponse> loaded = new ArrayList<>();
        NativeAdListener listener = new NativeAdListener() {
            public void onADLoaded(List<NativeResponse> list) {
                loaded.addAll(list);
            }

            public void onNoAD(AdError error) {
                events.add("none " + error.getErrorCode());
            }

            public void onAdShow(NativeResponse response) {
                events.add("show");
            }

            public void onClick(NativeResponse response) {
                events.add("click");
            }
        };
        new VivoNativeAd(activity, new NativeAdParams.Builder("native-1").build(), listener).loadAd();
        ShadowLooper.idleMainLooper();
        NativeResponse response = loaded.get(0);
        assertEquals("Ad native-1", response.getTitle());
        VivoNativeAdContainer container = new VivoNativeAdContainer(activity);
        activity.setContentView(container, new FrameLayout.LayoutParams(300, 200));
        response.registerView(container, container);
        tap(container.getChildAt(0), 5, 5, 50, 60);
        assertEquals(List.of("show", "click"), events);
        assertEquals(50, response.getLastClick().x);
    }

    @Test
    public void rewardIsGrantedOnlyAtTheRewardTime() throws Exception {
        UnifiedVivoRewardVideoAdListener listener = new UnifiedVivoRewardVideoAdListener() {
            public void onAdReady() {
                events.add("ready");
            }

            public void onAdFailed(VivoAdError error) {
            }

            public void onAdShow() {
                events.add("show");
            }

            public void onAdClick() {
            }

            public void onAdClose() {
                events.add("close");
            }

            public void onRewardVerify() {
                events.add("reward");
            }
        };
        UnifiedVivoRewardVideoAd ad = new UnifiedVivoRewardVideoAd(activity, new AdParams.Builder("reward-1").build(), listener);
        ad.loadAd();
        ShadowLooper.idleMainLooper();
        ad.showAd(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<RewardVideoActivity> screen = Robolectric.buildActivity(RewardVideoActivity.class, intent).setup();
        RewardVideoView view = screen.get().getRewardView();
        assertNotNull(view);

        // the ad's reward time is 10 s of a 15 s video
        for (long position = 0; position < 10000; position += 1000) {
            view.videoCallback.onVideoProgress(position, 15000);
        }
        assertFalse(events.contains("reward"));
        view.videoCallback.onVideoProgress(10000, 15000);
        view.videoCallback.onVideoProgress(11000, 15000);
        view.videoCallback.onVideoCompletion();
        assertEquals(1, events.stream().filter("reward"::equals).count());
        assertTrue(events.contains("close"));
        // a video config without a progress interval plays on
        view.bindAd(new AdModel(new JSONObject().put("videoInfo", new JSONObject().put("progressInterval", 0))), null, "", 0, 0);
        view.videoCallback.onVideoProgress(1000, 15000);
        screen.destroy();
    }

    @Test
    public void videoViewCountsInMillisecondsAndAdvancesWithoutACallback() throws Exception {
        AdVideoView video = new AdVideoView(activity);
        assertEquals(15000, video.getDuration());
        video.bindAdModel(VivoAdManager.createAd("video-1", 9));
        video.startProgressTimer();
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        video.stopProgressTimer();
        assertTrue(AdVideoView.getPlayPosition(video) >= 1000);
    }

    @Test
    public void videoCompletesWhenTheMainThreadWasBusyPastItsEnd() throws Exception {
        AdVideoView video = new AdVideoView(activity);
        video.bindAdModel(new AdModel(new JSONObject().put("videoInfo", new JSONObject().put("duration", 1))));
        video.startProgressTimer();
        // the main thread runs nothing for 2.5 s, so three ticks' steps land at once and pass the 1 s end
        Thread.sleep(2500);
        ShadowLooper.idleMainLooper();
        Thread.sleep(1200);
        ShadowLooper.idleMainLooper();
        assertEquals(11, AdVideoView.getPlayState(video));
        assertNull(AdVideoView.getProgressScheduler(video));
    }

    @Test
    public void expressPriceIsHiddenUntilTheBidIsReady() throws Exception {
        NativeExpressAdController controller = new NativeExpressAdController(activity, new AdParams.Builder("express-1").build());
        assertEquals(-3002, controller.getPrice());
        controller.loadWithAdModel(new AdModel(new JSONObject().put("bidToken", "t").put("price", 150)), 0);
        assertEquals(150, controller.getPrice());
    }
}
