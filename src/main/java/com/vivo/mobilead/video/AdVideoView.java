/*
 * Shows an ad as a still image that plays on a simulated timeline. bindAdModel loads the first
 * image URL. On success, a once-per-second scheduled task reports progress through the
 * VideoCallback and advances currentPosition by 1000 ms until it reaches durationMs, and then
 * completes. start, pause and resume change playState inside runnables posted to mainHandler, so
 * view and callback work runs on the UI thread. pause stops the timer and resume restarts it, so
 * position advances only while playing. initViews must run before complete, because complete reads
 * the reportInfo that initViews creates.
 */
package com.vivo.mobilead.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.MaterialInfo;
import com.vivo.ad.model.VideoInfo;
import com.vivo.ad.view.AdImageView;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ReportUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.ImageCallbacks.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class AdVideoView extends BaseVideoView {

    private static final String TAG = VideoPlayer.class.getSimpleName();

    /**
     * May be null; every use below checks it before calling.
     */
    private VideoCallback mediaCallback;

    /**
     * Non-null only while the progress timer exists; startProgressTimer treats non-null as already
     * running, and stopProgressTimer clears it so the next start builds a fresh executor.
     */
    private ScheduledExecutorService progressScheduler;
    private AdModel adModel;
    private AdImageView imageView;

    /**
     * Set in bindAdModel as VideoInfo seconds times 1000; without VideoInfo it stays 0, so the
     * first tick finds position 0 >= 0 and completes at once.
     */
    private int durationMs;
    // 4/6: playing, 5: paused, 10: completed, 11: stopped
    private int playState = 1;
    /**
     * Only ever assigned 0 (in stop) and returned by getLastCurrentPosition.
     */
    private long lastPosition;
    private int currentPosition;
    /**
     * Holds the fields complete passes to the play report.
     */
    private PlayReport reportInfo;
    /**
     * Never below durationMs: a 15 s duration gives durationMs 15000, and a smaller max value is
     * raised to 15000.
     */
    private int maxPosition;
    /**
     * Bound to the main looper, so runnables posted from the scheduler thread touch views and
     * callbacks on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Records whether playback was active when focus was lost, so regaining focus resumes only a
     * video that was playing.
     */
    private boolean resumeOnFocus = true;
    /**
     * Seconds used by getDuration when the model has no VideoInfo (15 gives 15000 ms); getDuration
     * overwrites it with the model's value.
     */
    private int defaultDuration = 15;

    public AdVideoView(Context context) {
        super(context);
        VideoConstant.PlayerType type = VideoConstant.PlayerType.EXO;
    }

    /**
     * These static accessors and the setters below let the anonymous runnables and listeners read
     * and write the private fields.
     */
    public static AdImageView getImageView(AdVideoView adVideoView) {
        return adVideoView.imageView;
    }

    public static VideoCallback getMediaCallback(AdVideoView adVideoView) {
        return adVideoView.mediaCallback;
    }

    public static int getPlayState(AdVideoView adVideoView) {
        return adVideoView.playState;
    }

    public static ScheduledExecutorService getProgressScheduler(AdVideoView adVideoView) {
        return adVideoView.progressScheduler;
    }

    public static int getPlayPosition(AdVideoView adVideoView) {
        return adVideoView.currentPosition;
    }

    public static int getDurationMs(AdVideoView adVideoView) {
        return adVideoView.durationMs;
    }

    public static Handler getMainHandler(AdVideoView adVideoView) {
        return adVideoView.mainHandler;
    }

    public static float getTouchDownY(AdVideoView adVideoView) {
        return adVideoView.touchDownY;
    }

    @Override
    public void initViews() {
        imageView = new AdImageView(getContext());
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Taps on the image are forwarded to performClick, so this view's own click handling
        // receives them.
        imageView.setOnADWidgetClickListener(new AdWidgetClickListener() {

            @Override
            public void onClick(View view, ClickInfo clickInfo) {
                performClick();
            }

        });
        addView(imageView);

        setBackgroundColor(Color.BLACK);

        reportInfo = new PlayReport();

        onViewsCreated();
    }

    @Override
    public void bindAdModel(AdModel adModel) {
        this.adModel = adModel;

        String imageUrl = "";
        MaterialInfo materialInfo = adModel.getMaterialInfo();
        // Only the first image URL is used; a missing or empty list leaves imageUrl empty, so no
        // load happens and neither prepared nor start fires.
        if (materialInfo != null && materialInfo.getImageUrls() != null && materialInfo.getImageUrls().size() > 0) {
            imageUrl = materialInfo.getImageUrls().get(0);
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(String url, Bitmap bitmap) {
                    // The prepared callback fires before start; the direct startProgressTimer call
                    // here and the one inside start's posted runnable do not stack, because the
                    // second finds progressScheduler set and returns.
                    getImageView(AdVideoView.this).setImageBitmap(bitmap);
                    if (getMediaCallback(AdVideoView.this) != null) {
                        getMediaCallback(AdVideoView.this).onVideoPrepared();
                    }
                    start();
                    startProgressTimer();
                }

                @Override
                public void onLoadFailed(VivoAdError error) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 86) + error.getErrorMsg());
                    // 素材加载失败
                    if (getMediaCallback(AdVideoView.this) != null){
                        // Reports the load failure with this error code, an extra of 0 and the
                        // loader's message; playback is not started.
                        getMediaCallback(AdVideoView.this).onVideoError(40214, 0, error.getErrorMsg());
                    }
                }
            });
        }

        VideoInfo videoInfo = adModel.getVideoInfo();
        if (videoInfo != null) {
            // s 转成 ms
            durationMs = videoInfo.getDuration() * 1000;
            // Raised to durationMs below when smaller.
            maxPosition = videoInfo.getMaxDuration();
            if (maxPosition < durationMs) {
                maxPosition = durationMs;
            }
        }
    }

    /**
     * Looping is not supported; the flag is ignored.
     */
    @Override
    public void setNeedLooper(boolean loop) {

    }

    /**
     * playState becomes 11 on the calling thread at once, while the view changes are posted to the
     * main thread.
     */
    private void resetView() {
        try {
            playState = 11;
            mainHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    loadingView.setVisibility(View.GONE);
                    setKeepScreenOn(false);
                }
            });
        } catch (Exception e) {
            LogUtil.error(TAG, "" + e.getMessage());
        }
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getDuration() {
        // Returns the model's duration in ms and caches its seconds in defaultDuration; a duration
        // of 30 yields 30000, and with no model the last cached or default value is used.
        if (adModel != null && adModel.getVideoInfo() != null) {
            return (defaultDuration = adModel.getVideoInfo().getDuration()) * 1000;
        }
        return defaultDuration * 1000;
    }

    @Override
    public int getLastCurrentPosition() {
        return (int) lastPosition;
    }

    /**
     * Sets state 10, notifies, sends the play report with status 1, then calls stop, which leaves
     * playState at 11.
     */
    public void complete() {
        playState = 10;
        if (mediaCallback != null) {
            mediaCallback.onVideoCompletion();
        }
        reportInfo.playStatus = 1;
        ReportUtils.reportVideoPlay(reportInfo.adData, reportInfo.sceneType, reportInfo.requestId, reportInfo.materialId, 1, reportInfo.playTime, reportInfo.totalTime, reportInfo.extra, null);
        stop();
    }

    public void start() {
        // The state change to 4 and the timer start run on the main thread; exceptions are logged,
        // not thrown.
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (getMediaCallback(AdVideoView.this) != null) {
                        getMediaCallback(AdVideoView.this).onVideoStart();
                    }
                    setPlayState(AdVideoView.this, 4);
                    loadingView.setVisibility(View.GONE);
                    setKeepScreenOn(true);
                    startProgressTimer();
                } catch (Exception e) {
                    String errorMsg = "" + e.getMessage();
                    LogUtil.error(StringDecryptor.decryptString(new byte[]{}, 133), errorMsg);
                }
            }
        });
    }

    /**
     * The first tick runs with no delay, then every 1000 ms on a single background thread. Each
     * tick only compares values there and posts the real work to the main thread. With durationMs
     * 15000, progress is reported for 0, 1000, … 14000 when each posted update runs before the
     * next tick; a tick that then sees 15000 posts complete.
     */
    public void startProgressTimer() {
        if (progressScheduler != null) {
            return;
        }
        progressScheduler = Executors.newSingleThreadScheduledExecutor();
        progressScheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (getProgressScheduler(AdVideoView.this) == null || getProgressScheduler(AdVideoView.this).isShutdown()) {
                    stop();
                }
                // The check reads position on the scheduler thread, while complete runs on the
                // main thread.
                if (getPlayPosition(AdVideoView.this) >= getDurationMs(AdVideoView.this)) {
                    getMainHandler(AdVideoView.this).post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            complete();
                            // 移除后续Runnable
                            getMainHandler(AdVideoView.this).removeCallbacks(this);
                        }
                    });
                } else {
                    getMainHandler(AdVideoView.this).post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (getMediaCallback(AdVideoView.this) != null) {
                                // Progress reports the position before the advance below, paired
                                // with getDuration in ms.
                                getMediaCallback(AdVideoView.this).onVideoProgress(getPlayPosition(AdVideoView.this), getDuration());
                            }
                            // Advances by 1000 to match the timer period, so position tracks
                            // elapsed playing time in ms.
                            setCurrentPosition(AdVideoView.this, getPlayPosition(AdVideoView.this) + 1000);
                        }
                    });
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    public void stopProgressTimer() {
        try {
            if (progressScheduler != null) {
                // shutdownNow cancels future ticks; clearing the field lets startProgressTimer
                // create a new executor later. Any exception is ignored.
                progressScheduler.shutdownNow();
                progressScheduler = null;
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // On focus loss, the current playing state is saved before pausing. On regain, resume is
        // called only if the video was playing, and resume itself acts only from state 5.
        if (hasWindowFocus) {
            if (resumeOnFocus) {
                resume();
            }
        } else {
            resumeOnFocus = isPlaying();
            pause();
        }
    }

    @Override
    public void setMediaCallback(VideoCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    /**
     * Y of the last ACTION_DOWN, compared against the ACTION_UP Y.
     */
    private float touchDownY;

    @Override
    public void setOnTouchListenerIntercept(final boolean intercept) {
        // When intercept is false, an ACTION_UP more than 5 dp from the down point vertically is
        // consumed by returning true, so a vertical drag is not passed on as a tap. At density 3,
        // a down at 100 px and an up at 130 px differ by 30 > 15 px and are consumed. When
        // intercept is true, every event is returned as false.
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float upY = event.getY();
                        if (!intercept && Math.abs(upY - getTouchDownY(AdVideoView.this)) > DensityUtils.dp2px(AdVideoView.this.getContext(), 5f)) {
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Returns the value it stored.
     */
    public static int setPlayState(AdVideoView adVideoView, int playState) {
        adVideoView.playState = playState;
        return playState;
    }

    public static int setCurrentPosition(AdVideoView adVideoView, int currentPosition) {
        adVideoView.currentPosition = currentPosition;
        return currentPosition;
    }

    @Override
    public void pause() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Acts only in state 4 or 6. It moves to 5 and stops the timer, so position
                    // freezes until resume.
                    if (getPlayState(AdVideoView.this) == 4 || getPlayState(AdVideoView.this) == 6) {
                        if (getMediaCallback(AdVideoView.this) != null) {
                            getMediaCallback(AdVideoView.this).onVideoPause();
                        }
                        loadingView.setVisibility(View.GONE);
                        setPlayState(AdVideoView.this, 5);
                        setKeepScreenOn(false);
                        stopProgressTimer();
                    }
                } catch (Exception e) {
                    String errorMsg = "" + e.getMessage();
                    LogUtil.error(StringDecryptor.decryptString(new byte[]{}, 6), errorMsg);
                }
            }
        });
    }

    @Override
    public void stop() {
        // Resets lastPosition, stops the timer, then resets the view; currentPosition is left as
        // it was.
        lastPosition = 0;
        stopProgressTimer();
        resetView();
    }

    @Override
    public void resume() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Acts only from paused state 5. It moves to 6 and restarts the timer, so
                    // after stop or complete this does nothing.
                    if (getPlayState(AdVideoView.this) == 5) {
                        if (getMediaCallback(AdVideoView.this) != null) {
                            getMediaCallback(AdVideoView.this).onVideoResume();
                        }
                        loadingView.setVisibility(View.GONE);
                        setPlayState(AdVideoView.this, 6);
                        setKeepScreenOn(true);
                        startProgressTimer();
                    }
                } catch (Exception e) {
                    String errorMsg = "" + e.getMessage();
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 224), errorMsg);
                }
            }
        });
    }

    public boolean isPlaying() {
        // 4 is set by start and 6 by resume.
        return playState == 4 || playState == 6;
    }

    public static float setTouchDownY(AdVideoView adVideoView, float touchDownY) {
        adVideoView.touchDownY = touchDownY;
        return touchDownY;
    }

}
