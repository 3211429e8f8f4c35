/*
 * Runs a rewarded video ad inside a virtual-view layout: it binds an ad model to named views,
 * drives the embedded video player through its callbacks, grants the reward at most once, and
 * routes taps, skips and closes into click handling, reporting and the close or landing flow.
 * bindAd must run first, because it stores adInfo and reads the video config, then binds the views
 * through bindCardViews, registers this view as the layout's event processor and attaches the
 * video callback in bindLanding. After that, VideoCallbackImpl and process drive all changes of
 * state. The boolean rewarded is shared by every reward path and is checked before onRewardVerify
 * is called, so the listener hears it at most once. The flags dialogShowing, playError and
 * pendingResume decide whether onResume and focus changes restart playback.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.ad.list.ListDialogs;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdRewardItem;
import com.vivo.ad.model.AdSettings;
import com.vivo.ad.model.VideoInfo;
import com.vivo.ad.view.RewardDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.AdContainer;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.AdConstants.AdClickType;
import com.vivo.mobilead.model.constant.EventType;
import com.vivo.mobilead.nnative.NativeBridge;
import com.vivo.mobilead.parser.Parser;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.strings.MessageTable;
import com.vivo.mobilead.unified.base.vafview.ClickListener;
import com.vivo.mobilead.unified.base.vafview.VafViewUtils;
import com.vivo.mobilead.unified.base.interaction.lottie.LottieInteractView;
import com.vivo.mobilead.unified.base.interaction.lottie.NativeFrameImage;
import com.vivo.mobilead.unified.base.vafview.widget.NativeRatingBar;
import com.vivo.mobilead.unified.base.interaction.lottie.NativeTextView;
import com.vivo.mobilead.unified.base.vafview.widget.NativeVideoView;
import com.vivo.mobilead.unified.base.view.CoverHintView;
import com.vivo.mobilead.unified.base.view.ProgressController;
import com.vivo.mobilead.unified.base.view.SimpleController;
import com.vivo.mobilead.unified.base.view.dialog.AdViewController;
import com.vivo.mobilead.unified.base.view.dialog.item.ActionItem;
import com.vivo.mobilead.unified.base.view.dialog.listener.ActionListener;
import com.vivo.mobilead.unified.base.view.card.AdCardBinder;
import com.vivo.mobilead.unified.base.view.reward.card.CardCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdFlagUtils;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.AppInstallUtils;
import com.vivo.mobilead.util.ClickConfigUtils;
import com.vivo.mobilead.util.ClickHandler;
import com.vivo.mobilead.util.EventReporter;
import com.vivo.mobilead.util.ImageUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.ReportUtils;
import com.vivo.mobilead.util.StringUtils;
import com.vivo.mobilead.util.TimerManager;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ViewLocationUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.VideoCallback;

import java.util.HashMap;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import org.json.JSONObject;

/**
 * Implements IEventProcessor so the layout's event manager sends named actions to process, and
 * ClickListener so the interactive animation view can report taps through onClick and its
 * variants.
 */
public class RewardVideoView extends BaseRewardView implements IEventProcessor, ClickListener {
    /**
     * Last duration passed to onVideoProgress. onVideoComplete falls back to it once releasePlayer
     * has cleared videoPlayer.
     */
    public long totalDuration;
    public MediaListener mediaListener;
    public UnifiedVivoRewardVideoAdListener rewardListener;
    public ViewBase endCardView;
    public NativeVideoView videoPlayer;
    public NativeTextView functionTextView;
    private NativeText titleText;
    private NativeImage iconImage;
    private NativeImage feedbackImage;
    private NativeText closeText;
    private NativeText countdownText;
    private NativeLine dividerLine;
    public LottieInteractView lottieView;
    public NativeFrameImage muteIcon;
    public AdModel adInfo;
    public BackUrlInfo backUrlInfo;
    /**
     * Single-thread executor. startScheduler creates a new one on each onVideoStart and overwrites
     * this field. It stops itself on the first tick with a positive position, and stopTimers also
     * shuts it down.
     */
    private ScheduledExecutorService scheduler;
    public String sourceAppend;
    /**
     * Guards onVideoExit so the exit report is sent once per instance.
     */
    private boolean exitReported;
    public int sourceType;
    /**
     * Value returned by ClickHandler.handle in handleClick. It is attached to later click reports.
     */
    public int clickIndex;
    /**
     * Last value from onWindowFocusChanged. onVideoStateChanged plays immediately only when this
     * is true; otherwise it sets pendingResume.
     */
    private boolean windowFocused;
    public String requestId;
    /**
     * Source string taken from the bound LottieInteractView. It stays null when the layout has no
     * such view, and it is passed to every click and exposure report.
     */
    private String interactSource;
    /**
     * Raw screen coordinates of the last touch, recorded in dispatchTouchEvent. openAdPageDirect
     * uses them in place of the click's own raw values.
     */
    private int touchRawX;
    private int touchRawY;
    /**
     * Set by bindLanding from the ad's extra info. It is empty when there is none and is sent with
     * the exit report.
     */
    private String landingUrl;
    /**
     * Set once in onVideoComplete. reportPlayState and closeView switch to a different source
     * string when playback completed without an error.
     */
    public boolean completeReported;
    /**
     * Read from the video config. onVideoStart, the scheduler and the pre-draw listener use it to
     * decide when the show event fires: 0 and 1 from the first positive position, 2 at start, 3 at
     * the first pre-draw. bindLanding can reset it to 0.
     */
    private int playState;
    /**
     * Set by onVideoError. It makes handleCloseRequest show the close dialog and stops onResume
     * from restarting playback.
     */
    private boolean playError;
    private boolean clickHandled;
    /**
     * True while any dialog or sheet is on screen. It is set and cleared through onDialogShow and
     * onDialogDismiss, and onResume does nothing while it is set.
     */
    public boolean dialogShowing;
    /**
     * True when the video type matches 3 in AppInstallUtils.matchType. A close request then opens
     * the close dialog unless the reward was already granted.
     */
    public boolean useEndCard;
    /**
     * Requests a restart on the next focus gain or onResume. It is set on a video error while
     * offline, or when a state change arrives without window focus.
     */
    private boolean pendingResume;
    private RewardDialog tipDialog;
    /**
     * Player position captured in onVideoError. onResume seeks back to it when pendingResume is
     * set.
     */
    private long lastPosition;
    /**
     * Last position passed to onVideoProgress. It is the fallback whenever videoPlayer is null.
     */
    public long currentPosition;
    /**
     * From AdFlagUtils.isInteractive in bindAd. Clicks and closes on interactive ads switch to the
     * card's video mode instead of opening the landing flow.
     */
    private boolean interactive;
    public boolean muted;
    /**
     * Set in closeByAd. showExitDialog does nothing once it is set.
     */
    private boolean adFinished;
    /**
     * Set by the card callback in portrait when rendering fails. Together with cardReady it
     * decides whether updateDisplayState shows the click view before the end-card delay has
     * passed.
     */
    private boolean cardFailed;
    private boolean cardReady;
    /**
     * Volatile because startScheduler runs work on an executor thread. Every path that grants the
     * reward tests it and sets it before calling onRewardVerify.
     */
    public volatile boolean rewarded;
    /**
     * Set once progress passes exitHintPercent, or on a video error. After that, a close request
     * on an unrewarded ad opens the close dialog instead of closing at once.
     */
    private boolean thresholdReached;
    public boolean cardShown;
    /**
     * Percentage of the video after which the countdown and close views appear. It defaults to 80
     * and is replaced by the video config.
     */
    private int exitHintPercent;
    /**
     * Number of progress ticks between stall checks. It defaults to 5 and is replaced only by a
     * positive configured value.
     */
    private int stallCheckInterval;
    /**
     * Whole seconds of playback that earn the reward. It defaults to 30; a value of 0 grants the
     * reward as soon as the video starts.
     */
    private int rewardSeconds;
    private int progressTick;
    private long lastCheckedPosition;
    /**
     * Number of seconds the countdown text starts from, computed by updateCountdown when the video
     * is prepared.
     */
    private int countdownSeconds;
    /**
     * Bound to the main looper, so the delayed click-view reveal in updateDisplayState runs on the
     * UI thread.
     */
    private Handler handler;
    /**
     * Delay in seconds before updateDisplayState reveals the card's click view. It is multiplied
     * by 1000 for postDelayed.
     */
    private long endCardDelay;
    /**
     * False until markReady runs. While it is false, process consumes events without acting on
     * them.
     */
    private boolean touchEnabled;
    private boolean muteToggleEnabled;
    private boolean playReported;
    private boolean endCardShown;
    private boolean showProgress;
    /**
     * Wall-clock milliseconds at which the show was recorded. It also serves as the key for
     * TimerManager schedule, cancel and remove, so it must not change between those calls.
     */
    public long startTime;
    private ClickHandler.Callback clickCallback;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;
    public VideoCallback videoCallback;
    private RewardDialog.Listener dialogCallback;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    private Context viewContext;
    private AdContainer container;
    private int requestType;
    /**
     * True only for request type 45. This changes how card render failures and card clicks are
     * handled.
     */
    private boolean landscape;
    private CoverHintView coverView;
    /**
     * Close dialog controller. bindAd replaces the default SimpleController with a
     * ProgressController for style-1 videos.
     */
    private AdViewController<AdModel> dialogContainer;
    /**
     * Card binder that owns the end-card and click-view media. Pause, resume, mute and destroy are
     * forwarded to it along with the player.
     */
    public AdCardBinder videoPlayerView;

    /**
     * Passed to ClickHandler so that, after a click is handled, interactive ads switch to the
     * card's video mode and all other ads go through reportPlayState into the landing flow.
     */
    class ClickCallbackImpl implements ClickHandler.Callback {

        @Override
        public void onEvent(AdModel ad) {
            if (interactive) {
                updateDisplayState(false, 1);
            } else {
                reportPlayState(false, 1);
            }
        }

        /**
         * Returns true when it has taken over the click. Only interactive ads and video ads are
         * taken over; for any other ad every branch falls through and the method returns false.
         */
        @Override
        public boolean onEventHandled(AdModel ad) {
            if (interactive) {
                updateDisplayState(false, 1);
                return true;
            }
            if (ad.isVideoAd()) {
                clickHandled = true;
                reportPlayState(false, 1);
                return true;
            }
            AdAppInfo appInfo = ad.getAppInfo();
            if (interactive && appInfo != null && appInfo.getOpenType() == 1) {
                updateDisplayState(false, 1);
                return true;
            }
            if (appInfo != null && appInfo.getOpenType() == 1 && ad.isVideoAd()
                    && !AppInstallUtils.isInstalled(viewContext, appInfo.getPackageName())) {
                clickHandled = true;
                reportPlayState(false, 1);
                return true;
            }
            return false;
        }
    }

    /**
     * Routes dialog show events to onDialogShow, which pauses playback.
     */
    class DialogShowListener implements DialogInterface.OnShowListener {

        @Override
        public void onShow(DialogInterface dialog) {
            onDialogShow();
        }
    }

    /**
     * Routes dialog dismiss events to onDialogDismiss, which resumes playback.
     */
    class DialogDismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            onDialogDismiss();
        }
    }

    /**
     * Player callback attached in bindLanding. It feeds position into the reward, countdown, stall
     * check and exit-hint logic, and starts the show-reporting scheduler.
     */
    class VideoCallbackImpl implements VideoCallback {
        /**
         * Ensures the near-end runnable that re-enables touch is posted only once per callback
         * instance.
         */
        private boolean scheduled = false;
        private Runnable runnable = new Runnable() {
            @Override
            public void run() {
                markReady();
            }
        };

        /**
         * Marks the threshold and the error first, so a later close request shows the dialog. It
         * also re-enables touch so the close controls work without a video. When offline,
         * pendingResume makes the next focus gain or resume seek back to lastPosition.
         */
        @Override
        public void onVideoError(int errorCode, int extra, String message) {
            thresholdReached = true;
            playError = true;
            markReady();
            hideActionViews();
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(MessageTable.toErrorCode(errorCode), message));
            }
            if (videoPlayer != null) {
                lastPosition = videoPlayer.getCurrentPosition();
            }
            if (!NetworkUtil.isConnected(getContext())) {
                pendingResume = true;
            }
            ReportUtils.report(adInfo, 1, sourceAppend, requestId);
        }

        /**
         * updateCountdown must run before the text is set, because updateCountdownText reads
         * countdownSeconds. Example: with a 15000 ms video and rewardSeconds 30, the text starts
         * at 15.
         */
        @Override
        public void onVideoPrepared() {
            updateCountdown();
            updateCountdownText(countdownSeconds, 0L);
            markReady();
        }

        @Override
        public void onVideoCompletion() {
            onVideoComplete();
        }

        @Override
        public void onVideoPause() {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        }

        /**
         * When rewardSeconds is 0 the reward is granted here, before any progress arrives. A new
         * scheduler is started on every start callback, and it finishes the show reporting for
         * play states 0 and 1.
         */
        @Override
        public void onVideoStart() {
            if (videoPlayer != null) {
                videoPlayer.markStarted();
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoPlay();
            }
            if (playState == 0) {
                if (rewardListener != null) {
                    rewardListener.onAdShow();
                }
            }
            if (!rewarded && rewardSeconds == 0) {
                rewarded = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                hideActionViews();
            }
            ReportUtils.reportPlayState(adInfo, sourceAppend, requestId, String.valueOf(Parser.Constants.value));
            if (!playReported) {
                playReported = true;
                EventReporter.report(adInfo, EventType.VIDEO_START, sourceAppend);
            }
            if (playState == 2) {
                onRewardShown();
            }
            showCoverHint();
            startScheduler();
        }

        /**
         * Any non-zero state restarts playback when the window has focus. Otherwise the restart
         * waits for onWindowFocusChanged.
         */
        @Override
        public void onVideoStateChanged(int state) {
            if (videoPlayer != null && state != 0) {
                if (windowFocused) {
                    videoPlayer.play();
                } else {
                    pendingResume = true;
                }
            }
        }

        /**
         * Called repeatedly with the player position. Within the last 500 ms it disables touch and
         * posts markReady 500 ms later, once. Example: duration 20000, position 19600 gives 400 ≤
         * 500, so touch goes off and comes back about half a second later.
         */
        @Override
        public void onVideoProgress(long position, long duration) {
            currentPosition = position;
            totalDuration = duration;
            if (duration - position <= 500L) {
                resetSkipFlag();
                if (!scheduled) {
                    scheduled = true;
                    postDelayed(runnable, 500L);
                }
            }
            progressTick++;
            // every few ticks, treat a position that barely moved as a stalled video
            if (progressTick % stallCheckInterval == 0) {
                if (Math.abs(lastCheckedPosition - position) < 1000L) {
                    stopTimers();
                    if (mediaListener != null) {
                        mediaListener.onVideoError(new VivoAdError(40221, StringDecoder.decryptString(new byte[]{}, 3)));
                    }
                    if (videoPlayer != null) {
                        videoPlayer.markStalled();
                    }
                    closeByAd(adInfo);
                    return;
                }
                lastCheckedPosition = position;
            }
            // Integer seconds are compared. Example with rewardSeconds 30: 29999 ms gives 29 and
            // is not rewarded; 30000 ms gives 30 and is rewarded.
            if (!rewarded && position / 1000L >= rewardSeconds) {
                rewarded = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                hideActionViews();
            }
            // Shows the seconds left, countdownSeconds minus whole elapsed seconds. Example: 15 −
            // 4 = 11.
            if (!rewarded) {
                updateCountdownText(countdownSeconds, position / 1000L);
            }
            // Looks one second ahead. Example: duration 20000 and 80 percent gives 16001/20000 >
            // 0.8 at position 15001, but not at 15000. A duration of 0 gives float infinity, which
            // passes at once.
            if (!thresholdReached && (float) (position + 1000L) / duration > exitHintPercent / 100.0F) {
                thresholdReached = true;
                if (rewarded) {
                    hideActionViews();
                } else {
                    showActionViews();
                }
            }
        }

        /**
         * Sends the exit report once, with the player's current time (0 after release) and the
         * landing URL.
         */
        @Override
        public void onVideoExit() {
            if (!exitReported) {
                exitReported = true;
                long currentTime = videoPlayer == null ? 0L : videoPlayer.getCurrentTime();
                ReportUtils.report(adInfo, sourceAppend, requestId, String.valueOf(Parser.Constants.value), currentTime, landingUrl);
            }
        }
    }

    /**
     * Lets RewardDialog pause and resume playback through the same paths as the other dialogs.
     */
    class RewardDialogListener implements RewardDialog.Listener {

        @Override
        public void dismiss() {
            onDialogDismiss();
        }

        @Override
        public void onShow() {
            onDialogShow();
        }
    }

    /**
     * Removes itself before acting, so it runs once per attach. onAttachedToWindow registers it
     * again on each attach.
     */
    class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            if (playState == 3) {
                onRewardShown();
            }
            return true;
        }
    }

    /**
     * Sets all defaults before bindAd overrides them from the video config. A request type of 45
     * selects landscape handling.
     */
    public RewardVideoView(Context context, AdContainer container, int requestType) {
        super(context);
        this.interactive = false;
        this.muted = false;
        this.adFinished = false;
        this.cardFailed = false;
        this.cardReady = false;
        this.rewarded = false;
        this.thresholdReached = false;
        this.cardShown = false;
        this.exitHintPercent = 80;
        this.stallCheckInterval = 5;
        this.rewardSeconds = 30;
        this.progressTick = 0;
        this.lastCheckedPosition = 0L;
        this.countdownSeconds = 0;
        this.handler = new Handler(Looper.getMainLooper());
        this.endCardDelay = 0L;
        this.touchEnabled = false;
        this.muteToggleEnabled = true;
        this.playReported = false;
        this.endCardShown = false;
        this.showProgress = true;
        this.startTime = 0L;
        this.clickCallback = new ClickCallbackImpl();
        this.showListener = new DialogShowListener();
        this.dismissListener = new DialogDismissListener();
        this.videoCallback = new VideoCallbackImpl();
        this.dialogCallback = new RewardDialogListener();
        this.preDrawListener = new PreDrawListener();
        this.viewContext = context;
        this.container = container;
        this.requestType = requestType;
        this.landscape = requestType == 45;
        this.coverView = new CoverHintView(context);
        this.dialogContainer = new SimpleController(context);
        this.videoPlayerView = new AdCardBinder(context);
    }

    /**
     * Turns touch handling off; process then ignores events until markReady.
     */
    private void resetSkipFlag() {
        this.touchEnabled = false;
    }

    /**
     * Records the show time on the view tag and on the ad, then reports an exposure with this
     * view's on-screen location taken from ViewLocationUtils.
     */
    private void onRewardShown() {
        if (rewardListener != null) {
            rewardListener.onAdShow();
        }
        startTime = System.currentTimeMillis();
        setTag(538120228, Long.valueOf(startTime));
        adInfo.setShowTime(startTime);
        adInfo.setStartTime(startTime);
        ReportUtils.reportEvent(adInfo, sourceAppend, requestId, String.valueOf(Parser.Constants.value), 1, interactSource, playState);
        int[] loc = ViewLocationUtils.getLocation(this);
        EventReporter.report(adInfo, EventType.EXPOSURE, loc[0], loc[1], loc[2], loc[3], sourceAppend);
        NativeBridge.release();
    }

    /**
     * The message depends on whether the close text or the card's click view is visible. No hint
     * is shown once closeByAd has finished the ad.
     */
    public void showExitDialog() {
        if (!adFinished && getContext() != null) {
            String msg = isEndCardVisible() ? StringDecryptor.decryptString(new byte[]{}, 54) : StringDecoder.decryptString(new byte[]{}, 205);
            showHint(msg);
        }
    }

    /**
     * Used once the reward is granted: it hides the countdown and divider but makes the close text
     * visible. Throughout this class, 1 is the shown value and 2 the hidden value.
     */
    public void hideActionViews() {
        if (countdownText != null && countdownText.getVisibility() != 2) {
            countdownText.setVisibility(2);
        }
        if (dividerLine != null && dividerLine.getVisibility() != 2) {
            dividerLine.setVisibility(2);
        }
        if (closeText != null && closeText.getVisibility() != 1) {
            closeText.setVisibility(1);
        }
    }

    /**
     * Shows the end-card view found by name in bindCardViews, if one exists.
     */
    public void showEndCard() {
        if (endCardView != null) {
            endCardView.setVisibility(1);
        }
    }

    /**
     * Sets a new action listener on the dialog controller each time before showing it. Codes 501
     * and 504 close without force, 502 resumes, 503 and 505 are clicks that open the ad page and
     * grant the reward. The show and dismiss listeners pause and resume playback around the
     * dialog.
     */
    public void showCloseDialog() {
        dialogContainer.setActionListener(new ActionListener() {
            @Override
            public void onAction(int clickType, ActionItem item, AdClickType adClickType) {
                AdModel ad = adInfo;
                switch (clickType) {
                    case 501: {
                        closeAd();
                    }
                    break;
                    case 502: {
                        onResume();
                    }
                    break;
                    case 503: {
                        // item is only checked here; the 505 branch reads item coordinates with
                        // only adInfo checked.
                        if (ad != null && item != null) {
                            onPlayableClick(item.getX(), item.getY(), clickType, adInfo, adClickType);
                        }
                    }
                    break;
                    case 504: {
                        if (ad != null) {
                            closeFromAction();
                        }
                    }
                    break;
                    case 505: {
                        if (ad != null) {
                            onCloseClick(item.getX(), item.getY(), clickType, ad, adClickType);
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        dialogContainer.setDismissListener(dismissListener);
        dialogContainer.setShowListener(showListener);
        dialogContainer.show();
    }


    /**
     * Shows the countdown, divider and close text before the reward is granted, once the exit-hint
     * threshold is passed.
     */
    public void showActionViews() {
        if (countdownText != null && countdownText.getVisibility() != 1) {
            countdownText.setVisibility(1);
        }
        if (dividerLine != null && dividerLine.getVisibility() != 1) {
            dividerLine.setVisibility(1);
        }
        if (closeText != null && closeText.getVisibility() != 1) {
            closeText.setVisibility(1);
        }
    }

    /**
     * Puts a fixed text on the cover hint view when playback starts.
     */
    public void showCoverHint() {
        if (coverView == null) return;
        coverView.setText(StringDecoder.decryptString(new byte[]{}, 50));
    }

    /**
     * Runs the normal dispatch first, then records the raw coordinates for openAdPageDirect, which
     * has no coordinates of its own.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean dispatch = super.dispatchTouchEvent(event);
        this.touchRawX = (int) event.getRawX();
        this.touchRawY = (int) event.getRawY();
        return dispatch;
    }

    /**
     * The pre-draw listener lets play state 3 report the show on the first frame drawn after
     * attaching.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    /**
     * Gaining focus restarts playback that was deferred by a state change or an offline error.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        windowFocused = hasFocus;
        if (hasFocus) {
            NativeVideoView videoView = videoPlayer;
            if (pendingResume && videoView != null) {
                videoView.play();
                pendingResume = false;
            }
        }
    }

    /**
     * Returns false only for an incomplete event; every other event is consumed, even while touch
     * is disabled. One fixed action counts as a full click. Any other non-empty action outside the
     * excluded list is only reported. The named actions after that handle feedback, video load and
     * pause, mute, skip and close.
     */
    @Override
    public boolean process(EventData eventData) {
        if (eventData == null || eventData.mVB == null || eventData.mContainer == null) return false;
        if (!touchEnabled) return true;
        String action = eventData.mVB.getAction();
        int rawX = eventData.rawX;
        int rawY = eventData.rawY;
        int x = eventData.x;
        int y = eventData.y;
        String msg = StringDecryptor.decryptString(new byte[]{}, 5) + action + StringDecoder.decryptString(new byte[]{}, 67) + eventData.mView.getVisibility() + StringDecryptor.decryptString(new byte[]{}, 129) + eventData.mVB.decideFinalVisibility();
        VOpenLog.d(StringDecryptor.decryptString(new byte[]{}, 112), msg);
        // Reads the click URL from the action's JSON parameter. A parse failure is logged and the
        // click continues with an empty URL.
        if (StringDecoder.decryptString(new byte[]{}, 76).equals(action)) {
            boolean autoDl = eventData.mVB.isAutoDL();
            String url = "";
            if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                String param = eventData.mVB.getActionParam();
                if (!com.vivo.advv.TextUtils.isEmpty(param)) {
                    try {
                        JSONObject json = new JSONObject(param);
                        String key = StringDecryptor.decryptString(new byte[]{}, 63);
                        url = JsonParserUtil.getString(key, json);
                    } catch (Exception e) {
                        String errorMsg = "" + e.getMessage();
                        LogUtil.e(StringDecoder.decryptString(new byte[]{}, 106), errorMsg);
                    }
                }
            }

            if (rewardListener != null) {
                rewardListener.onAdClick();
            }

            ClickInfo info = new ClickInfo()
                    .setAutoDownload(autoDl)
                    .setRawX(rawX)
                    .setRawY(rawY)
                    .setX(x)
                    .setY(y)
                    .setClickType(AdClickType.NORMAL);
            handleClick(null, info, url, interactSource, clickCallback);
        } else if (!com.vivo.advv.TextUtils.isEmpty(action) && !Arrays.asList(StringDecoder.decryptString(new byte[]{}, 175), // feedback, mute, skip and close are not clicks
                StringDecoder.decryptString(new byte[]{}, 252), StringDecoder.decryptString(new byte[]{}, 224), StringDecryptor.decryptString(new byte[]{}, 136),
                StringDecoder.decryptString(new byte[]{}, 150), StringDecoder.decryptString(new byte[]{}, 249)).contains(action)) {
            // For these actions only the click report is sent; no page is opened and ClickHandler
            // is not called.
            eventData.mVB.isAutoDL();
            String url = "";
            if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                try {
                    JSONObject json = new JSONObject(eventData.mVB.getActionParam());
                    String key = StringDecryptor.decryptString(new byte[]{}, 124);
                    url = JsonParserUtil.getString(key, json);
                } catch (Exception e) {
                    String text = StringDecoder.decryptString(new byte[]{}, 107);
                    String errorMsg = text + e.getMessage();
                    LogUtil.e(StringDecoder.decryptString(new byte[]{}, 53), errorMsg);
                }
            }

            ClickInfo info = new ClickInfo()
                    .setRawX(rawX)
                    .setRawY(rawY)
                    .setX(x)
                    .setY(y)
                    .setClickIndex(clickIndex)
                    .setSourceAppend(sourceAppend)
                    .setRequestId(requestId)
                    .setScene(1)
                    .setClickType(AdClickType.NORMAL);
            ReportUtils.report(adInfo, info, url, String.valueOf(Parser.Constants.value), "", -1, interactSource);
        }

        // The feedback sheet opens only while the feedback image is visible. Its style picks
        // bottom for 2, top for 3 and center otherwise, and a ratio is read as well; both stay at
        // center and 0 if the JSON fails.
        if (StringDecoder.decryptString(new byte[]{}, 175).equals(action)) {
            if (feedbackImage != null && feedbackImage.getVisibility() == 1) {
                int position = Gravity.CENTER;
                float ratio = 0.0F;
                if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                    try {
                        JSONObject json = new JSONObject(eventData.mVB.getActionParam());
                        int style = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[]{100, 104, 57, 43, 69, 110, 48, 97, 86, 106, 108, 97, 79, 48, 56, 109, 83, 83, 99, 61, 10}, 18), json);
                        switch (style) {
                            case 2:
                                position = Gravity.BOTTOM;
                                break;
                            case 3:
                                position = Gravity.TOP;
                                break;
                            default:
                                position = Gravity.CENTER;
                        }
                        ratio = JsonParserUtil.getFloat(StringDecryptor.decryptString(new byte[]{}, 116), json);
                    } catch (Exception e) {
                        String text = StringDecryptor.decryptString(new byte[]{}, 111);
                        String errorMsg = text + e.getMessage();
                        LogUtil.e(StringDecryptor.decryptString(new byte[]{}, 60), errorMsg);
                    }
                }

                new ListDialogs.Builder(viewContext)
                        .setAd(adInfo)
                        .setSourceAppend(sourceAppend)
                        .setOnShowListener(showListener)
                        .setOnDismissListener(dismissListener)
                        .show(position, ratio);
            }
            return true;
        }

        // These two actions find the player by name in the current virtual tree and load it or
        // pause it.
        if (StringDecryptor.decryptString(new byte[]{}, 119).equals(action)) {
            ViewBase virtualView = eventData.mContainer.getVirtualView();
            if (virtualView != null) {
                String key = StringDecryptor.decryptString(new byte[]{}, 178);
                ViewBase target = virtualView.findViewBaseByName(key);
                if (target instanceof NativeVideoView) {
                    ((NativeVideoView) target).load();
                }
            }
        } else if (StringDecoder.decryptString(new byte[]{}, 139).equals(action)) {
            ViewBase virtualView = eventData.mContainer.getVirtualView();
            if (virtualView != null) {
                String key = StringDecryptor.decryptString(new byte[]{}, 131);
                ViewBase target = virtualView.findViewBaseByName(key);
                if (target instanceof NativeVideoView) {
                    ((NativeVideoView) target).pause();
                }
            }
        }

        // Mute toggling is ignored while muteToggleEnabled is false. The muted state flips and is
        // applied to the player, and the mask image shows its first frame for muted and its second
        // for unmuted.
        if (StringDecoder.decryptString(new byte[]{}, 252).equals(action)) {
            if (!muteToggleEnabled) {
                return true;
            }

            ViewBase virtualView = eventData.mContainer.getVirtualView();
            if (virtualView != null) {
                String key1 = StringDecryptor.decryptString(new byte[]{}, 45);
                ViewBase videoBase = virtualView.findViewBaseByName(key1);
                if (videoBase instanceof NativeVideoView) {
                    NativeVideoView videoView = (NativeVideoView) videoBase;
                    muted = !muted;
                    videoView.setMuted(muted);

                    String key2 = StringDecryptor.decryptString(new byte[]{}, 164);
                    ViewBase maskBase = virtualView.findViewBaseByName(key2);
                    if (maskBase instanceof NativeFrameImage) {
                        NativeFrameImage image = (NativeFrameImage) maskBase;
                        if (muted) {
                            image.showFirstFrame();
                        } else {
                            image.showSecondFrame();
                        }
                    }
                }
            }
        } else if (StringDecoder.decryptString(new byte[]{}, 224).equals(action)) {
            ReportUtils.reportSkip(adInfo, sourceAppend);
            showRewardDialog(1);
        } else if (StringDecryptor.decryptString(new byte[]{}, 136).equals(action)) {
            ReportUtils.reportSkip(adInfo, sourceAppend);
            showRewardDialog(0);
        } else if (StringDecoder.decryptString(new byte[]{}, 150).equals(action)) {
            VOpenLog.w(StringDecryptor.decryptString(new byte[]{}, 7), StringDecryptor.decryptString(new byte[]{}, 72));
            onCloseRequest();
        } else if (StringDecoder.decryptString(new byte[]{}, 249).equals(action)) {
            VOpenLog.w(StringDecryptor.decryptString(new byte[]{}, 17), StringDecoder.decryptString(new byte[]{}, 237));
            handleSkipOrClose();
        }

        return true;
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardListener = listener;
    }

    /**
     * Polls every 100 ms starting at once. On the first tick with a positive position it runs the
     * delayed reward for play state 0 or the show report for state 1, then shuts the executor
     * down. This work runs on the executor thread, not the main thread.
     */
    private void startScheduler() {
        scheduler = new ScheduledThreadPoolExecutor(1);
        scheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                int position = videoPlayer == null ? (int) currentPosition : videoPlayer.getPosition();
                if (position > 0) {
                    if (playState == 0) {
                        startDelayedReward();
                    }
                    if (playState == 1) {
                        onRewardShown();
                    }
                    scheduler.shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    /**
     * Non-forced close: closeView sends the ordinary close report rather than the forced one.
     */
    private void closeAd() {
        closeView(false);
    }

    /**
     * Re-enables touch handling in process.
     */
    private void markReady() {
        touchEnabled = true;
    }

    /**
     * Returns true only when this call granted the reward and a listener received it. The reward
     * is still marked as granted when there is no listener.
     */
    private boolean grantRewardOnce() {
        boolean granted = false;
        if (!rewarded) {
            rewarded = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
                granted = true;
            }
            hideActionViews();
        }
        return granted;
    }

    /**
     * True when the close text is visible or the card binder reports its click view as visible.
     * This picks the exit hint message.
     */
    private boolean isEndCardVisible() {
        if (closeText != null && closeText.getVisibility() == 1) {
            return true;
        }

        if (videoPlayerView.isClickViewVisible()) {
            return true;
        }

        return false;
    }

    /**
     * End-card ads: close if rewarded, else pause and open the dialog. Other ads: close if
     * rewarded; pause and open the dialog when past the threshold or after an error; otherwise
     * stop and close at once. Example: an unrewarded ad at 50 percent of playback, with no error
     * and no end card, closes right away.
     */
    private void handleCloseRequest() {
        if (useEndCard) {
            if (rewarded) {
                closeAd();
            } else {
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }
                showCloseDialog();
            }
        } else if (rewarded) {
            stopTimers();
            closeByAd(adInfo);
        } else if (thresholdReached || playError) {
            if (videoPlayer != null) {
                videoPlayer.pause();
            }
            showCloseDialog();
        } else {
            stopTimers();
            closeByAd(adInfo);
        }
    }

    /**
     * Without a configured end time the exposure is reported at once. Otherwise it is scheduled
     * under startTime with endTime − 100 as the delay, never below 0. Example: 3000 gives 2900,
     * and 50 gives 0.
     */
    private void startDelayedReward() {
        VideoInfo video = adInfo.getVideoInfo();
        ReportUtils.report(adInfo, sourceAppend, requestId, String.valueOf(Parser.Constants.value), 1, interactSource);
        if (video == null || video.getEndTime() == 0) {
            ReportUtils.report(adInfo, sourceAppend, requestId, String.valueOf(Parser.Constants.value), 1, interactSource, -1);
            int[] loc = ViewLocationUtils.getLocation(this);
            EventReporter.report(adInfo, EventType.EXPOSURE, loc[0], loc[1], loc[2], loc[3], sourceAppend);
        } else {
            long endTime = video.getEndTime();
            long delay = 0;
            if (endTime != 0) {
                delay = endTime - 100;
                if (delay <= 0) {
                    delay = 0;
                }
            }
            startTime = System.currentTimeMillis();
            setTag(538120228, Long.valueOf(startTime));
            adInfo.setShowTime(startTime);
            adInfo.setStartTime(startTime);
            // A progress-style close dialog gets the same start time, so its display matches the
            // scheduled exposure.
            if (dialogContainer instanceof ProgressController) {
                ((ProgressController) dialogContainer).setStartTime(startTime);
            }
            TimerManager.getInstance().schedule(startTime, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    ReportUtils.report(adInfo, sourceAppend, requestId, String.valueOf(Parser.Constants.value), 1, interactSource, -1);
                    int[] loc = ViewLocationUtils.getLocation(RewardVideoView.this);
                    EventReporter.report(adInfo, EventType.EXPOSURE, loc[0], loc[1], loc[2], loc[3], sourceAppend);
                }

            }, delay, adInfo);
        }
    }

    /**
     * Grants the reward if it has not been granted yet, then reports completion. Position and
     * duration fall back to the stored values after the player is released. The completion event
     * is sent once, and the ad is then finished through closeByAd.
     */
    public void onVideoComplete() {
        if (!rewarded) {
            rewarded = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
            }
            hideActionViews();
        }

        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }

        int pos = videoPlayer == null ? (int) currentPosition : videoPlayer.getPosition();
        int total = videoPlayer == null ? (int) totalDuration : videoPlayer.getDuration();
        ReportUtils.reportComplete(adInfo, pos, total, 1, sourceAppend, requestId);
        if (!completeReported) {
            completeReported = true;
            EventReporter.report(adInfo, EventType.VIDEO_COMPLETE, sourceAppend);
        }

        stopTimers();
        closeByAd(adInfo);
    }

    public void hideCover() {
        if (coverView != null) {
            coverView.hide();
        }
    }

    /**
     * Entry point for the close action from process. The decision logic is in handleCloseRequest.
     */
    public void onCloseRequest() {
        handleCloseRequest();
    }

    /**
     * Clearing dialogShowing first is needed, because onResume does nothing while it is still set.
     */
    public void onDialogDismiss() {
        dialogShowing = false;
        onResume();
    }

    public void closeFromAction() {
        closeAd();
    }

    /**
     * Setting dialogShowing before pausing keeps any resume from restarting playback while the
     * dialog is visible.
     */
    public void onDialogShow() {
        dialogShowing = true;
        onPause();
    }

    /**
     * Closes with force when the end card is already showing or the ad is not interactive.
     * Otherwise it resumes the animation and the player, shows the end card and plays the card
     * media. Any exception is logged and does not propagate.
     */
    public void handleSkipOrClose() {
        try {
            if (endCardShown || !interactive) {
                if (lottieView != null) {
                    lottieView.cancel();
                }
                closeView(true);
                ReportUtils.reportClose(adInfo, sourceAppend);
            } else {
                if (lottieView != null) {
                    lottieView.resume();
                }
                if (videoPlayer != null) {
                    videoPlayer.resume();
                }
                showEndCard();
                videoPlayerView.playMedia();
            }
        } catch (Exception e) {
            String text = StringDecryptor.decryptString(new byte[]{}, 42);
            String msg = text + e.getMessage();
            LogUtil.e(StringDecoder.decryptString(new byte[]{}, 167), msg);
        }
    }

    /**
     * Hides the end-card view when it exists.
     */
    public void hideEndCard() {
        if (endCardView != null) {
            endCardView.setVisibility(2);
        }
    }

    /**
     * Re-enables mute toggling, hides the cover and stops the player before shutting down the
     * scheduler. Exceptions from the shutdown are swallowed.
     */
    public void stopTimers() {
        muteToggleEnabled = true;
        hideCover();
        if (videoPlayer != null) {
            videoPlayer.stop();
        }
        try {
            if (scheduler != null) {
                scheduler.shutdown();
            }
        } catch (Exception e) {
            // shutdown failures are ignored
        }
    }

    /**
     * After this runs, videoPlayer is null and every position read falls back to currentPosition,
     * totalDuration or 0.
     */
    public void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.setVisibility(2);
            videoPlayer = null;
        }
    }

    /**
     * Example: a 12500 ms video with rewardSeconds 30 gives min(12, 30) = 12. The value is
     * unchanged when there is no player.
     */
    private void updateCountdown() {
        if (videoPlayer != null) {
            countdownSeconds = Math.min(videoPlayer.getDuration() / 1000, rewardSeconds);
        }
    }

    /**
     * Reports the animation's shake start, shake end and touch values (all 0 when there is no
     * animation view). It then stops playback, cancels the scheduled exposure keyed by startTime,
     * destroys the card media and releases the container.
     */
    @Override
    public void release() {
        double ta;
        double tb;
        double pc;
        if (lottieView != null) {
            ta = lottieView.triggerShakeStart();
            tb = lottieView.triggerShakeEnd();
            pc = lottieView.getTouchValue();
        } else {
            ta = 0.0;
            tb = 0.0;
            pc = 0.0;
        }
        ReportUtils.report(adInfo, sourceAppend, ta, tb, pc);
        stopTimers();
        TimerManager.getInstance().cancel(this.startTime);
        videoPlayerView.destroyMedia();

        if (container != null) {
            container.release();
        }
    }

    /**
     * The host's exit request only shows a hint; it does not close the ad.
     */
    @Override
    public void onExitRequest() {
        showExitDialog();
    }

    /**
     * Pauses both the player and the card media and mutes the card media. onResume restores mute
     * from the muted field.
     */
    @Override
    public void onPause() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        videoPlayerView.pauseMedia();
        videoPlayerView.setMediaMuteState(true);
    }

    /**
     * Does nothing while a dialog is showing or after a video error. A pending restart stops the
     * player and seeks to lastPosition first. It then resumes the player, or the card media when
     * the card's normal view is visible, restoring the card's mute state.
     */
    @Override
    public void onResume() {
        if (!dialogShowing && !playError) {
            NativeVideoView videoView = videoPlayer;
            if (pendingResume && videoView != null) {
                pendingResume = false;
                videoView.stop();
                videoView.seekTo(lastPosition);
            }
            if (!videoPlayerView.isNormalViewVisible()) {
                if (videoView != null) {
                    videoView.resume();
                }
            } else {
                videoPlayerView.resumeMedia();
                videoPlayerView.setMediaMuteState(muted);
            }
        }
    }

    /**
     * clickState is 1 on the click path and 2 from closeByAd. The video is paused only when the
     * end card is not being shown. With a delay, the click view appears at once only for a card
     * that rendered without failure, and it always appears after endCardDelay seconds. Example: a
     * delay of 3 posts the reveal after 3000 ms.
     */
    private void updateDisplayState(boolean showEndCard, int clickState) {
        try {
            endCardShown = showEndCard;
            if (!showEndCard && videoPlayer != null) {
                videoPlayer.pause();
            }
            if (lottieView != null) {
                lottieView.pause();
            }
            if (videoPlayerView != null) {
                if (endCardDelay > 0L) {
                    if (!cardFailed && cardReady) {
                        videoPlayerView.showClickView();
                    } else {
                        videoPlayerView.hideClickView();
                    }

                    hideEndCard();
                    videoPlayerView.showVideoMode();
                    videoPlayerView.setMediaProgress(clickState);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            videoPlayerView.showClickView();
                        }

                    }, endCardDelay * 1000L);
                } else {
                    hideEndCard();
                    videoPlayerView.showVideoMode();
                    videoPlayerView.setMediaProgress(clickState);
                    videoPlayerView.showClickView();
                }
            }
        } catch (Exception e) {
            String text = StringDecoder.decryptString(new byte[]{}, 232);
            String errorMsg = text + e.getMessage();
            LogUtil.e(StringDecoder.decryptString(new byte[]{}, 223), errorMsg);
        }
    }

    /**
     * end is true only for a non-close call after an error or a completion. The source string
     * changes when playback completed without an error. The landing flow gets the current
     * position, or the stored one after release.
     */
    private void reportPlayState(boolean isClose, int displayType) {
        String source = StringDecryptor.decryptString(new byte[]{}, 225);
        boolean end = !isClose && (playError || completeReported);
        if (completeReported && !playError) {
            source = StringDecryptor.decryptString(new byte[]{}, 70);
        }

        int position = videoPlayer == null ? (int) currentPosition : videoPlayer.getPosition();
        AppInstallUtils.openLanding(viewContext, adInfo, false, false, backUrlInfo, sourceAppend, -1, 1, sourceType, end, source, position, isClose, displayType);
    }

    /**
     * Notifies the listener first, then reports the close (forced and non-forced use different
     * report forms). It cancels the scheduled exposure and stops timers, and finishes the host
     * only when the context is an Activity.
     */
    public void closeView(boolean isForce) {
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }

        int position = videoPlayer == null ? 0 : videoPlayer.getPosition();

        if (!isForce) {
            ReportUtils.report(adInfo, sourceAppend, requestId, 1, position, 7);
        } else {
            String source = StringDecryptor.decryptString(new byte[]{}, 89);
            if (completeReported && !playError) {
                source = StringDecryptor.decryptString(new byte[]{}, 222);
            }
            ReportUtils.report(adInfo, sourceAppend, requestId, -1, position, 16, source, -1, null);
        }

        TimerManager.getInstance().cancel(this.startTime);
        stopTimers();

        Context ctx = getContext();
        if (ctx instanceof Activity) {
            ((Activity) ctx).finish();
        }
    }

    /**
     * Finds the title text, icon and feedback image inside a named group. When the icon is not
     * cached, the title is prefixed to the description: Chinese names are cut to 4 characters,
     * others to 8. Example: a non-Chinese "ExampleGame" becomes "ExampleG" + description. The same
     * text and bitmap go to the card cover.
     */
    private void bindAdTitle(ViewBase root, AdModel ad, Context context) {
        String key = StringDecoder.decryptString(new byte[]{}, 133);
        ViewBase group = root.findViewBaseByName(key);
        if (group != null) {
            String key2 = StringDecryptor.decryptString(new byte[]{}, 123);
            ViewBase textBase = group.findViewBaseByName(key2);
            if (textBase instanceof NativeText) {
                titleText = (NativeText) textBase;
            }

            String key1 = StringDecoder.decryptString(new byte[]{}, 227);
            ViewBase imageBase = group.findViewBaseByName(key1);
            if (imageBase instanceof NativeImage) {
                iconImage = (NativeImage) imageBase;
            }
        }

        String name = ad.getTitle();
        String desc = ad.getDescription();
        if (desc == null) {
            desc = "";
        }
        // Only the cache is read here; a bitmap that is not cached yet leads to a hidden icon in
        // setTitleAndIcon.
        Bitmap bitmap = ResourceCache.getInstance().getBitmap(ad.getIconUrl());
        if (bitmap == null && !TextUtils.isEmpty(name)) {
            if (StringUtils.isChinese(name)) {
                if (name.length() > 4) {
                    name = name.substring(0, 4);
                }
            } else {
                if (name.length() > 8) {
                    name = name.substring(0, 8);
                }
            }
            desc = name + desc;
        }

        setTitleAndIcon(desc, bitmap);

        if (group != null) {
            String key1 = StringDecryptor.decryptString(new byte[]{}, 41);
            ViewBase base = group.findViewBaseByName(key1);
            // The feedback image gets a default drawable only when the template gives it no
            // source.
            if (base instanceof NativeImage) {
                NativeImage image = (NativeImage) base;
                feedbackImage = image;
                String url = image.getSrc();
                if (com.vivo.advv.TextUtils.isEmpty(url)) {
                    String id = StringDecryptor.decryptString(new byte[]{}, 55);
                    image.setImageDrawable(ImageUtils.loadDrawable(context, id), true);
                }
            }
        }

        videoPlayerView.setCover(desc, bitmap);
    }

    /**
     * ad must be non-null, because getRequestId is called on it before any check. Style-1 videos
     * whose layout is not 1 get a progress dialog controller with the poster URL. The video config
     * then overrides the defaults before the card and the views are bound.
     */
    @Override
    public void bindAd(AdModel ad, BackUrlInfo backUrlInfo, String source, int sourceType, int requestType) {
        adInfo = ad;
        this.backUrlInfo = backUrlInfo;
        sourceAppend = source;
        requestId = ad.getRequestId();
        this.sourceType = sourceType;
        interactive = AdFlagUtils.isInteractive(ad);

        if (ad != null) {
            if (ad.getVideoInfo() != null && viewContext != null) {
                if (ad.getVideoInfo().getStyle() == 1 && ad.getVideoInfo().getLayout() != 1) {
                    dialogContainer = new ProgressController(viewContext, ad.getVideoInfo().getPosterUrl());
                } else {
                    dialogContainer = new SimpleController(viewContext);
                }

                muted = ad.getVideoInfo().isMuted();
            }
            if (dialogContainer != null) {
                dialogContainer.bindAd(ad);
            }
        }

        resetSkipFlag();

        VideoInfo video = ad.getVideoInfo();
        if (video != null) {
            useEndCard = AppInstallUtils.matchType(video.getType(), 3) == 1;
            exitHintPercent = video.getPercentThreshold();
            // A configured interval of 0 or less keeps the current value, so the stall check's
            // modulo never divides by zero.
            stallCheckInterval = video.getProgressInterval() > 0 ? video.getProgressInterval() : stallCheckInterval;
            video.getFlag();
            rewardSeconds = video.getMaxCountdown();
            endCardDelay = video.getEndCardDelay();
            showProgress = video.isShowProgress();
            // bindCardViews runs later and calls bindLanding, which resets this to 0 unless the ad
            // has type 9 and a non-empty landing URL.
            playState = video.getPlayState();
            muted = video.isMuted();
        }

        videoPlayerView.bindAdData(ad, source, backUrlInfo, sourceType, requestType);

        // params is null here, so the source-append and policy branches in bindCardViews are
        // skipped.
        bindCardViews(ad, null, viewContext);

        videoPlayerView.setInteractive(interactive);
        videoPlayerView.setLandscape(landscape);
        videoPlayerView.setMediaMuteState(muted);
        if (videoPlayer != null) {
            videoPlayer.setMuted(muted);
        }

        // In landscape a render failure only clears cardShown. In portrait it sets cardFailed and
        // reports once per listener. A card click is reported with -999 coordinates only in
        // landscape.
        videoPlayerView.setCardListener(new CardCallback() {
            private boolean reported = false;

            @Override
            public void onRenderFailed(String message) {
                if (landscape) {
                    cardShown = false;
                } else {
                    cardFailed = true;
                    if (!reported) {
                        String reportType = StringDecoder.decryptString(new byte[]{}, 154);
                        ReportUtils.report(adInfo, reportType, source, "");
                        reported = true;
                    }
                }
            }

            @Override
            public void onRenderSuccess() {
                cardShown = true;
                cardReady = true;
            }

            @Override
            public void onCardClick(int action, boolean closeFlag, AdClickType adClickType) {
                if (landscape) {
                    ClickInfo info = new ClickInfo()
                            .setRawX(-999)
                            .setRawY(-999)
                            .setX(-999)
                            .setY(-999)
                            .setOffsetX(0.0)
                            .setOffsetY(0.0)
                            .setClickSource(6)
                            .setTriggerType(1)
                            .setClickType(adClickType);
                    reportAdEvent(info, false, "", -1);
                    if (rewardListener != null) {
                        rewardListener.onAdClick();
                    }
                }
            }

            @Override
            public void onComplete() {
            }
        });

        // Starts the card binder after all its data, views, mute state and listener are set.
        videoPlayerView.start();
    }

    /**
     * Only with a non-empty landing URL and a bound player does it configure the player, attach
     * videoCallback, play and load. This is the only place in this class that attaches
     * videoCallback, so the video callbacks depend on it.
     */
    private void bindLanding(AdModel ad) {
        AdExtraInfo extra = ad.getExtraInfo();
        landingUrl = "";
        if (extra != null) {
            landingUrl = extra.getLandingUrl();
            NativeVideoView player = videoPlayer;
            if (!TextUtils.isEmpty(landingUrl) && player != null) {
                player.setVideoParam(extra.getWidth());
                player.setCoverUrl(extra.getCoverUrl());
                player.setCoverUrl(ad.getCoverUrl());
                player.setVideoParam(ad.getVideoDuration());
                player.setMuted(muted);
                player.setCallback(videoCallback);
                player.play();
                player.load();
            }
        }

        // For ad type 9 with a landing URL, the configured play state is kept; every other case
        // falls through to 0.
        if (ad.getAdType() == 9) {
            if (!TextUtils.isEmpty(landingUrl)) {
                return;
            }
        }
        playState = 0;
    }

    /**
     * Looks up named views in the container's virtual tree: end card, player, mute icon, title
     * group, action views, info texts, rating, function text and interactive animation. The player
     * is set to autoplay, loop and the current mute state. Registration with the event manager,
     * adding the view and bindLanding happen only when the container has a VafContext.
     */
    private void bindCardViews(AdModel ad, AdParams params, Context context) {
        if (params != null) {
            sourceAppend = params.getSourceAppend();
        }

        if (params != null) {
            params.getVideoPolicy();
        }

        View view = container.getView();
        if (view instanceof IContainer) {
            ViewBase contentRoot = ((IContainer) view).getVirtualView();
            if (contentRoot != null) {
                String key = StringDecryptor.decryptString(new byte[]{}, 104);
                endCardView = contentRoot.findViewBaseByName(key);
                if (endCardView != null) {
                    endCardView.setVisibility(1);
                }
                videoPlayerView.bindViews(this, contentRoot);

                String key2 = StringDecoder.decryptString(new byte[]{}, 177);
                ViewBase videoBase = contentRoot.findViewBaseByName(key2);
                if (videoBase instanceof NativeVideoView) {
                    NativeVideoView player = (NativeVideoView) videoBase;
                    videoPlayer = player;
                    player.setAutoPlay(true);
                    AdExtraInfo extra = ad.getExtraInfo();
                    if (extra != null) {
                        player.setVideoParam(extra.getWidth());
                        player.setCoverUrl(extra.getCoverUrl());
                    }
                    player.setCoverUrl(ad.getCoverUrl());
                    player.setVideoParam(ad.getVideoDuration());
                    if (!showProgress) {
                        player.setShowProgress(false);
                    }
                    player.setLoop(true);
                    player.setMuted(muted);
                }

                // The mute icon is hidden unless AdTypeUtils returns type 4. Default frame sources
                // replace both when either one is empty, and the frames are applied only if both
                // bitmaps load.
                boolean isImageAd = AdTypeUtils.getType(ad) == 4;

                String key3 = StringDecryptor.decryptString(new byte[]{}, 12);
                ViewBase iconBase = contentRoot.findViewBaseByName(key3);
                if (iconBase instanceof NativeFrameImage) {
                    muteIcon = (NativeFrameImage) iconBase;
                    if (!isImageAd) {
                        iconBase.setVisibility(2);
                    } else {
                        String str1 = muteIcon.getFirstSrc();
                        String str2 = muteIcon.getSecondSrc();
                        if (com.vivo.advv.TextUtils.isEmpty(str1) || com.vivo.advv.TextUtils.isEmpty(str2)) {
                            str1 = StringDecryptor.decryptString(new byte[]{}, 197);
                            str2 = StringDecoder.decryptString(new byte[]{}, 52);
                        }

                        Bitmap bmp1 = ImageUtils.loadBitmap(context, str1);
                        Bitmap bmp2 = ImageUtils.loadBitmap(context, str2);
                        if (bmp1 != null && bmp2 != null) {
                            muteIcon.setFrameBitmaps(new Bitmap[]{bmp1, bmp2});
                        }

                        if (muted) {
                            muteIcon.showFirstFrame();
                        } else {
                            muteIcon.showSecondFrame();
                        }
                    }
                }

                bindAdTitle(contentRoot, ad, context);
                bindActionViews(contentRoot);
                bindAdInfoTexts(contentRoot, ad);
                bindStarRating(contentRoot, ad, context);
                videoPlayerView.setContext(context);

                String key4 = StringDecoder.decryptString(new byte[]{}, 203);
                ViewBase cardBase = contentRoot.findViewBaseByName(key4);
                if (cardBase instanceof NativeTextView) {
                    functionTextView = (NativeTextView) cardBase;
                    functionTextView.bindAd(ad);
                }

                videoPlayerView.bindInteractive();

                String key5 = StringDecoder.decryptString(new byte[]{}, 118);
                ViewBase lottieBase = contentRoot.findViewBaseByName(key5);
                // The animation view gives interactSource, sends its taps back through this
                // class's onClick methods and loads with the ad and a named scene view.
                if (lottieBase instanceof LottieInteractView) {
                    lottieView = (LottieInteractView) lottieBase;
                    interactSource = lottieView.getSource();
                    lottieView.setClickListener(this);
                    String key6 = StringDecryptor.decryptString(new byte[]{}, 132);
                    ViewBase sceneBase = contentRoot.findViewBaseByName(key6);
                    lottieView.load(adInfo, sceneBase);
                }
            }

            if (container != null) {
                VafContext vafContext = container.getVafContext();
                if (vafContext != null) {
                    vafContext.getEventManager().register(0, this);
                    addView(view);
                    bindLanding(ad);
                }
            }
        }
    }

    /**
     * Code 505 opens the ad page through the click callback and grants the reward. Any other code
     * opens the page directly without a reward. The listener hears a click in both cases.
     */
    public void onCloseClick(int x, int y, int clickType, AdModel adModel, AdClickType adClickType) {
        boolean autoDownload = ClickConfigUtils.isCloseAutoDownload(adModel);
        if (clickType == 505) {
            ClickInfo clickInfo = new ClickInfo().setAutoDownload(autoDownload).setClickSource(4).setClickArea(1).setTriggerType(1).setX(x).setY(y).setClickType(adClickType);
            this.openAdPage(clickInfo, false, clickType, clickCallback);
            this.grantRewardOnce();
        } else {
            ClickInfo clickInfo = new ClickInfo().setAutoDownload(autoDownload).setClickSource(4).setClickArea(1).setTriggerType(1).setX(x).setY(y).setClickType(adClickType);
            this.openAdPageDirect(clickInfo);
        }

        if (this.rewardListener != null) {
            this.rewardListener.onAdClick();
        }
    }

    /**
     * Cancels the animation, marks the ad finished and releases the player. Without an action URL:
     * interactive ads switch to the end-card display, video ads open the landing flow as a close
     * and close with force, and other ads hide the end card and the card view and report. With an
     * action URL, the landing flow opens and the ad closes without force.
     */
    private void closeByAd(AdModel adModel) {
        if (this.lottieView != null) {
            this.lottieView.cancel();
        }

        adFinished = true;
        if (TextUtils.isEmpty(adModel.getActionUrl())) {
            releasePlayer();

            if (interactive) {
                updateDisplayState(true, 2);
            } else if (adModel.isVideoAd()) {
                reportPlayState(true, 2);
                closeView(true);
            } else {
                if (endCardView != null) {
                    endCardView.setVisibility(2);
                }
                videoPlayerView.hideNormalView();

                String reportType2 = StringDecryptor.decryptString(new byte[]{}, 119);
                ReportUtils.report(adModel, reportType2, sourceAppend, "");
            }
        } else {
            releasePlayer();
            AppInstallUtils.openLanding(getContext(), adModel, false, false, backUrlInfo, sourceAppend, -1, 1, sourceType, false, "", -1, false);
            closeAd();
        }
    }

    /**
     * All three views start hidden; the progress callbacks reveal them. The close text gets a
     * default only when the template leaves it empty.
     */
    private void bindActionViews(ViewBase root) {
        String key = StringDecryptor.decryptString(new byte[]{}, 175);
        ViewBase closeBase = root.findViewBaseByName(key);
        if (closeBase instanceof NativeText) {
            closeBase.setVisibility(2);
            closeText = (NativeText) closeBase;
            if (com.vivo.advv.TextUtils.isEmpty(closeText.getText())) {
                closeText.setText(StringDecryptor.decryptString(new byte[]{}, 32));
            }
        }

        String key2 = StringDecryptor.decryptString(new byte[]{}, 195);
        ViewBase line = root.findViewBaseByName(key2);
        if (line instanceof NativeLine) {
            line.setVisibility(2);
            dividerLine = (NativeLine) line;
        }

        String key3 = StringDecoder.decryptString(new byte[]{}, 48);
        ViewBase countdownBase = root.findViewBaseByName(key3);
        if (countdownBase instanceof NativeText) {
            countdownBase.setVisibility(2);
            countdownText = (NativeText) countdownBase;
        }
    }

    /**
     * Without a bitmap the icon is hidden. An empty text leaves the title as it is.
     */
    public void setTitleAndIcon(String text, Bitmap bitmap) {
        if (bitmap != null) {
            ImageBase image = iconImage;
            if (image != null) {
                image.setBitmap(bitmap);
            }
        } else if (iconImage != null) {
            iconImage.setVisibility(2);
        }

        if (titleText != null && !TextUtils.isEmpty(text)) {
            titleText.setText(text);
        }
    }

    /**
     * Example: a rating of 3.2 shows as 4.0, and 5.3 as 5.0. Texts and images are filled only
     * where the template left them empty. Without app info, all five views are hidden.
     */
    private void bindStarRating(ViewBase root, AdModel ad, Context context) {
        AdAppInfo appInfo = ad.getAppInfo();
        ViewBase ratingBase = root.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 37));
        ViewBase ratingTextBase = root.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 247));
        ViewBase extraBase = root.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 113));
        ViewBase developerBase = root.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 252));
        ViewBase badgeBase = root.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 78));
        if (appInfo != null) {
            // rating is kept between 4 and 5
            float rating = appInfo.getRating();
            if (rating < 4.0F) {
                rating = 4.0F;
            }
            if (rating > 5.0F) {
                rating = 5.0F;
            }

            if (ratingBase instanceof NativeRatingBar) {
                ((NativeRatingBar) ratingBase).setRating(rating);
            }

            if (ratingTextBase instanceof NativeText) {
                NativeText ratingText = (NativeText) ratingTextBase;
                if (com.vivo.advv.TextUtils.isEmpty(ratingText.getText())) {
                    ratingText.setText(String.valueOf(rating));
                }
            }

            if (developerBase instanceof NativeText) {
                NativeText developerText = (NativeText) developerBase;
                if (com.vivo.advv.TextUtils.isEmpty(developerText.getText())) {
                    String developer = appInfo.getDeveloper();
                    if (!com.vivo.advv.TextUtils.isEmpty(developer)) {
                        developerText.setText(developer + StringDecoder.decryptString(new byte[]{}, 97));
                    }
                }
            }

            if (badgeBase instanceof NativeImage) {
                NativeImage badgeImage = (NativeImage) badgeBase;
                if (com.vivo.advv.TextUtils.isEmpty(badgeImage.getSrc())) {
                    String id = StringDecryptor.decryptString(new byte[]{}, 119);
                    badgeImage.setImageDrawable(ImageUtils.loadDrawable(context, id), true);
                }
            }
        } else {
            if (ratingBase != null) {
                ratingBase.setVisibility(2);
            }

            if (ratingTextBase != null) {
                ratingTextBase.setVisibility(2);
            }

            if (extraBase != null) {
                extraBase.setVisibility(2);
            }

            if (developerBase != null) {
                developerBase.setVisibility(2);
            }

            if (badgeBase != null) {
                badgeBase.setVisibility(2);
            }
        }
    }

    /**
     * For an ad that fails AdValidator, all six views are hidden. Otherwise, empty texts are
     * filled from the app info. Example: a size of 52428800 is shown as 51200 by integer division
     * by 1024, followed by a fixed suffix.
     */
    private void bindAdInfoTexts(ViewBase root, AdModel ad) {
        ViewBase versionBase = root.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 234));
        ViewBase downloadBase = root.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 191));
        ViewBase sizeBase = root.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 233));
        ViewBase firstLabelBase = root.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 251));
        ViewBase secondLabelBase = root.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 66));
        ViewBase permissionBase = root.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 11));
        if (!AdValidator.isValid(ad)) {
            if (versionBase != null) {
                versionBase.setVisibility(2);
            }

            if (downloadBase != null) {
                downloadBase.setVisibility(2);
            }

            if (sizeBase != null) {
                sizeBase.setVisibility(2);
            }

            if (firstLabelBase != null) {
                firstLabelBase.setVisibility(2);
            }

            if (secondLabelBase != null) {
                secondLabelBase.setVisibility(2);
            }

            if (permissionBase != null) {
                permissionBase.setVisibility(2);
            }
        } else {
            AdAppInfo appInfo = ad.getAppInfo();
            if (versionBase instanceof NativeText) {
                NativeText text = (NativeText) versionBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(appInfo.getVersion());
                }
            }

            if (downloadBase instanceof NativeText) {
                NativeText text = (NativeText) downloadBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(StringDecryptor.decryptString(new byte[]{}, 151) + appInfo.getDownloadCount());
                }
            }

            if (sizeBase instanceof NativeText) {
                NativeText text = (NativeText) sizeBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(appInfo.getApkSize() / 1024L + StringDecoder.decryptString(new byte[]{}, 161));
                }
            }

            if (firstLabelBase instanceof NativeText) {
                NativeText text = (NativeText) firstLabelBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(StringDecoder.decryptString(new byte[]{}, 29));
                }
            }

            if (secondLabelBase instanceof NativeText) {
                NativeText text = (NativeText) secondLabelBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(StringDecoder.decryptString(new byte[]{}, 245));
                }
            }

            if (permissionBase instanceof NativeText) {
                NativeText text = (NativeText) permissionBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(appInfo.getPermissionInfo());
                }
            }
        }
    }

    /**
     * A new dialog is built on each call. type is whatever the skip action passed, 1 or 0, and the
     * dialog listener pauses and resumes playback.
     */
    private void showRewardDialog(int type) {
        if (this.adInfo == null) {
            return;
        }

        tipDialog = new RewardDialog(getContext(), adInfo, sourceAppend);
        if (this.dialogCallback != null) {
            this.tipDialog.setListener(this.dialogCallback);
        }

        Dialog dialog = this.tipDialog;
        if (dialog != null && !dialog.isShowing()) {
            this.tipDialog.show(type);
        }
    }

    /**
     * Does nothing unless the host is an Activity that is not finishing. Jump type 2 makes the
     * open direct, and the click report carries the caller's clickType.
     */
    private void openAdPage(ClickInfo clickInfo, boolean isClose, int clickType, ClickHandler.Callback callback) {
        Context context = this.getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean directOpen = clickInfo.jumpType == 2;
            clickInfo.setSourceAppend(this.sourceAppend).setRequestId(this.requestId).setBackUrlInfo(this.backUrlInfo).setScene(1).setSourceType(this.sourceType).setDirectOpen(directOpen);
            ClickHandler.handle(context, this.adInfo, clickInfo, callback);
            this.reportAdEvent(clickInfo, isClose, "", clickType);
        }
    }

    /**
     * Like openAdPage but without a callback. It overrides the raw coordinates with the last touch
     * and zeroes the offsets, and the report uses type -2.
     */
    private void openAdPageDirect(ClickInfo clickInfo) {
        Context context = this.getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean directOpen = clickInfo.jumpType == 2;
            clickInfo.setSourceAppend(this.sourceAppend).setRequestId(this.requestId).setBackUrlInfo(this.backUrlInfo).setScene(1).setSourceType(this.sourceType).setRawX(this.touchRawX).setRawY(this.touchRawY).setOffsetY(0.0).setOffsetX(0.0).setDirectOpen(directOpen);
            ClickHandler.handle(context, this.adInfo, clickInfo);
            String event = StringDecoder.decryptString(new byte[]{}, 188);
            this.reportAdEvent(clickInfo, false, event, -2);
        }
    }

    /**
     * Code 503 uses area 1 and trigger 1, opens through the click callback and grants the reward.
     * Other codes use area 2 and trigger 2 and open directly.
     */
    public void onPlayableClick(int x, int y, int clickType, AdModel adModel, AdClickType adClickType) {
        boolean autoDownload = ClickConfigUtils.isPlayableAutoDownload(adModel);
        if (clickType == 503) {
            ClickInfo clickInfo = new ClickInfo().setX(x).setY(y).setClickSource(4).setClickArea(1).setTriggerType(1).setClickType(adClickType).setAutoDownload(autoDownload);
            this.openAdPage(clickInfo, false, clickType, clickCallback);
            this.grantRewardOnce();
        } else {
            ClickInfo clickInfo = new ClickInfo().setX(x).setY(y).setClickSource(4).setClickArea(2).setTriggerType(2).setClickType(adClickType).setAutoDownload(autoDownload);
            this.openAdPageDirect(clickInfo);
        }

        if (this.rewardListener != null) {
            this.rewardListener.onAdClick();
        }
    }

    /**
     * Shows text on the cover hint view, if there is one.
     */
    public void showHint(String text) {
        if (coverView != null) {
            coverView.setText(text);
        }
    }

    /**
     * Negative inputs are ignored. Otherwise the countdown is made visible and shows total −
     * elapsed between two fixed strings.
     */
    public void updateCountdownText(long total, long elapsed) {
        if (total >= 0L && elapsed >= 0L) {
            if (countdownText != null) {
                if (countdownText.getVisibility() != 1) {
                    countdownText.setVisibility(1);
                }
                countdownText.setText(StringDecryptor.decryptString(new byte[]{}, 249) + (total - elapsed)
                        + StringDecoder.decryptString(new byte[]{}, 153));
            }
        }
    }

    /**
     * Plain taps from the animation view are normal clicks.
     */
    @Override
    public void onClick(ViewBase view, boolean flag, String param, int rawX, int rawY, int x, int y) {
        ClickInfo clickInfo = new ClickInfo();
        clickInfo.setRawX(rawX).setRawY(rawY).setX(x).setY(y).setClickType(AdClickType.NORMAL);
        this.handleClick(null, clickInfo, param, this.interactSource, this.clickCallback);
    }

    /**
     * Value-carrying gestures are marked as interactive clicks; the type and value are not used.
     */
    @Override
    public void onClickWithValue(ViewBase view, boolean flag, String param, int type, double value, int rawX, int rawY, int x, int y) {
        ClickInfo clickInfo = new ClickInfo();
        clickInfo.setRawX(rawX).setRawY(rawY).setX(x).setY(y).setClickType(AdClickType.INTERACTIVE);
        this.handleClick(null, clickInfo, param, this.interactSource, this.clickCallback);
    }

    /**
     * Settings-based clicks have no position, so -999 fills every coordinate, and the settings go
     * on to the click report.
     */
    @Override
    public void onClickWithSettings(ViewBase view, AdSettings settings, boolean flag) {
        String param = VafViewUtils.getActionParamValue(view);
        ClickInfo clickInfo = new ClickInfo();
        clickInfo.setRawX(-999).setRawY(-999).setX(-999).setY(-999).setClickType(AdClickType.INTERACTIVE);
        this.handleClick(settings, clickInfo, param, this.interactSource, this.clickCallback);
    }

    /**
     * The listener hears the click even when the host is finishing; handling and reporting need a
     * live Activity. The index returned by ClickHandler is stored before reportClick reads it.
     */
    private void handleClick(AdSettings settings, ClickInfo clickInfo, String param, String source, ClickHandler.Callback callback) {
        if (this.rewardListener != null) {
            this.rewardListener.onAdClick();
        }

        Context context = this.getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            clickInfo.setClickSource(-1).setClickArea(-1).setSourceAppend(this.sourceAppend).setRequestId(this.requestId).setBackUrlInfo(this.backUrlInfo).setScene(1).setSourceType(this.sourceType).setDirectOpen(false);
            this.clickIndex = ClickHandler.handle(context, this.adInfo, clickInfo, callback);
            this.reportClick(settings, clickInfo, param, "", -1, source);
        }
    }

    /**
     * Also removes the TimerManager entry stored under startTime, the same key startDelayedReward
     * scheduled its exposure under.
     */
    public void reportClick(AdSettings settings, ClickInfo clickInfo, String param, String extra, int type, String source) {
        EventReporter.report(this.adInfo, EventType.CLICK, clickInfo.rawX, clickInfo.rawY, clickInfo.x, clickInfo.y, -999, -999, -999, -999, settings, this.sourceAppend, clickInfo.triggerMode);
        clickInfo.setSourceAppend(this.sourceAppend).setClickIndex(this.clickIndex).setRequestId(this.requestId).setScene(1);
        ReportUtils.report(this.adInfo, clickInfo, param, String.valueOf(Parser.Constants.value), extra, type, source);
        TimerManager.getInstance().remove(this.startTime);
    }

    /**
     * Builds settings holding the click's start coordinates for the click event. It then attaches
     * index, source and request id to the click info and removes the TimerManager entry keyed by
     * startTime.
     */
    public void reportAdEvent(ClickInfo clickInfo, boolean isClose, String event, int type) {
        AdSettings settings = new AdSettings(this.adInfo.getAdId());
        settings.setStartX(clickInfo.startX);
        settings.setStartY(clickInfo.startY);
        EventReporter.report(this.adInfo, EventType.CLICK, clickInfo.rawX, clickInfo.rawY, clickInfo.x, clickInfo.y, -999, -999, -999, -999, settings, this.sourceAppend, clickInfo.triggerMode);
        AdModel ad = adInfo;
        Map<String, String> extraMap = new HashMap<>();
        if ((type == 3 || type == 4 || type == 505 || type == 503) && ad != null && ad.getVideoInfo() != null
                && ad.getVideoInfo().getStyle() == 1) {
            List<AdRewardItem> rewardItems = ad.getVideoInfo().getRewardItems();
            if (rewardItems != null && rewardItems.size() > 0) {
                AdRewardItem item = rewardItems.get(0);
                if (item != null) {
                    int threshold = item.getThreshold();
                    if (type != 505 && type != 503) {
                        if (threshold > 0) {
                            extraMap.put(StringDecryptor.decryptString(new byte[]{}, 247), String.valueOf(threshold));
                        }
                    } else if (threshold >= 10) {
                        extraMap.put(StringDecryptor.decryptString(new byte[]{}, 62), String.valueOf(10));
                    }
                }
            }
        }

        if (type == 505) {
            extraMap.put(StringDecryptor.decryptString(new byte[]{}, 238), String.valueOf(0));
        } else if (type == 503) {
            extraMap.put(StringDecoder.decryptString(new byte[]{}, 186), String.valueOf(1));
        }

        clickInfo.setClickIndex(this.clickIndex).setSourceAppend(this.sourceAppend).setRequestId(this.requestId).setScene(1);
        ReportUtils.report(this.adInfo, -1, clickInfo, String.valueOf(Parser.Constants.value), isClose, event, -999);
        TimerManager.getInstance().remove(this.startTime);
    }

    /**
     * Nothing to do on stop; pausing happens in onPause.
     */
    @Override
    public void onStop() {
    }
}
