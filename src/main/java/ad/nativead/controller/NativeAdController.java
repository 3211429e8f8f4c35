/*
 * Requests native ads, wraps the host's ad views in the SDK's ad container, and keeps one shared
 * video view playing in step with the activity. loadAD holds back the first request until three
 * seconds after SDK initialization, and each request gets its own AdLoadListener, which fills
 * mNativeBeans and wires RegisterCallback to registerView. registerView records the current
 * activity and, for video ads, stores the video view in tVideoView. The lifecycle callback
 * registered in the constructor resumes that video when the recorded activity resumes. closeMsg
 * and clearTimeOutAd release the video and drop the per-message entries.
 */
package ad.nativead.controller;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.xd.xxdwyy.vivo.R;

import java.util.ArrayList;
import java.util.List;

import ad.bridge.AdItem;
import ad.bridge.AdManager;
import ad.model.AdSlotConfig;
import ad.view.helper.AdSdkInitializer;
import ads.config.AppLog2;
import ads.config.ThreadUtils2;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.ads.core.common.view.AdViewUtil;
import app.sdk.manager.SdkManager;

public class NativeAdController {


    private static final String TAG = null;
    /**
     * 缓存每个消息和对应的广告配置
     */
    SparseArray<AdSlotConfig> mNativeBeans = new SparseArray<>();
    /**
     * 缓存每个消息和对应的广告View
     */
    SparseArray<View> mNativeViews = new SparseArray<>();

    /**
     * Holds the items that were registered with a video view, keyed by message id; entries are
     * added in registerView and removed only in clearTimeOutAd.
     */
    private SparseArray<AdItem> msgParams = new SparseArray<>();

    /**
     * Only one video view is tracked at a time: each video registration replaces it, and after
     * closeMsg clears it, onResume, onPause and onDestroy do nothing.
     */
    private NativeVideoView tVideoView;

    /**
     * This is set on every registerView call, so resume handling follows whichever activity was
     * current at the latest registration.
     */
    private Activity currentActivity;
    /**
     * Decided by a one-shot layout check in registerView and read by onResume; closeMsg and
     * onDestroy reset it to false.
     */
    public boolean isQQVideo;


    /**
     * Only the first loadAD call is subject to the start-up delay.
     */
    private boolean isFirstTime = true;
    private int plaqueWidth = -1;

    public NativeAdController() {
        // Only the resumed callback acts; the others are empty, so onPause is not driven by these
        // callbacks.
        SdkManager.sharedInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // The check compares by identity with the activity captured in registerView, so
                // other activities resuming do not touch the video.
                if (currentActivity != null && currentActivity == activity) {
                    onResume();
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    final void registerView(ViewGroup group, List<View> list, AdItem adItem,
            ViewGroup.LayoutParams params, AdSlotConfig data) {
        // Without a stored SDK response, the render fails at once and the views are left
        // unchanged.
        NativeResponse response = (NativeResponse) data.getResponse();
        if (response == null) {
            adItem.onRenderFailed(StringDecoder.decode(new byte[]{}, 108),
                    StringDecryptor.decrypt(new byte[]{}, 81), "", "");
            return;
        }
        currentActivity = AdManager.getInstance().getCurrentActivity();
        VivoNativeAdContainer container = new VivoNativeAdContainer(SdkManager.sharedInstance().getApplication());
        // The ad view must end up inside a VivoNativeAdContainer before the SDK registration
        // below; how it gets there depends on whether it already has a parent.
        ViewGroup parent = (ViewGroup) group.getParent();
        if (parent != null) {
            // 用广告容器替换原View的位置，再把原View放进容器
            ViewGroup.LayoutParams layoutParams = params == null ? group.getLayoutParams() : params;
            parent.removeView(group);
            parent.addView(container, layoutParams);
            container.addView(group, new ViewGroup.LayoutParams(-2, -2));
        } else {
            // 没有父布局时，把子View逐个移入广告容器，再把容器放回原View
            List<View> children = new ArrayList<>();
            List<ViewGroup.LayoutParams> childParams = new ArrayList<>();
            // Children and their layout params are copied out first, because removing views while
            // indexing into the group would shift the indices.
            for (int i = 0; i < group.getChildCount(); i++) {
                children.add(group.getChildAt(i));
                childParams.add(group.getChildAt(i).getLayoutParams());
            }
            for (int i = 0; i < children.size(); i++) {
                // A child that fails to move is logged and skipped, and the remaining children are
                // still moved.
                try {
                    View view = children.get(i);
                    group.removeView(view);
                    container.addView(view, childParams.get(i));
                } catch (Exception e) {
                    AppLog2.logVerbose(StringDecoder.decode(new byte[]{}, 77),
                            StringDecoder.decode(new byte[]{}, 125) + e.getMessage());
                }
            }
            // The container fills the group's width and wraps its height; gravity 17 is
            // Gravity.CENTER.
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(-1, -2);
            containerParams.gravity = 17;
            group.addView(container, containerParams);
        }
        // Only the video render type registers a media view; other render types, and video configs
        // without a view, pass the container for both arguments.
        if (StringDecoder.decode(new byte[]{}, 120).equals(data.getRenderType())) {
            NativeVideoView videoView = (NativeVideoView) data.getMediaView();
            if (videoView != null) {
                tVideoView = videoView;
                videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on the first layout, so the check below runs
                        // once per registration.
                        videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        View videoContent = container.findViewById(R.id.tp8);
                        // The flag changes only when the container has a first child and a view
                        // with id tp8 is found; otherwise the previous value stays.
                        if (container.getChildCount() > 0 && videoContent != null) {
                            if (((ViewGroup) container.getChildAt(0)).getClass().getName()
                                    .contains(StringDecryptor.decrypt(new byte[]{}, 223))) {
                                isQQVideo = true;
                            } else {
                                isQQVideo = false;
                            }
                        }
                    }
                });
                // Items are remembered only on this path, so msgParams holds entries only for
                // video ads registered with a view.
                msgParams.put(adItem.getMsgId(), adItem);
                response.registerView(container, container, videoView);
            } else {
                response.registerView(container, container);
            }
        } else {
            response.registerView(container, container);
        }
    }


    /**
     * When isQQVideo is false, the video is paused before start is called; any error from the
     * player is printed and swallowed.
     */
    public void onResume() {
        if (tVideoView != null) {
            AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 143), StringDecryptor.decrypt(new byte[]{}, 80) + isQQVideo);
            try {
                if (!isQQVideo)
                    tVideoView.pause();
                tVideoView.start();//开始播放
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

    }

    public void onPause() {
        if (tVideoView != null) {
            AppLog2.logInfo(StringDecryptor.decrypt(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 124));
            tVideoView.pause();
        }
    }

    /**
     * Releases the player and resets the flag, affecting only a video that registerView has
     * stored.
     */
    public void onDestroy() {
        if (tVideoView != null) {
            tVideoView.release();
            isQQVideo = false;
        }
    }

    /**
     * Pauses, releases and forgets the video so later lifecycle calls skip it; the flag is reset
     * even when no video was held. CloseCallback calls this after clearing the caches.
     */
    public void closeMsg(AdItem adItem) {
        if (tVideoView != null) {
            tVideoView.pause();
            tVideoView.release();
            tVideoView = null;
            AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 141));
        }
        isQQVideo = false;
    }

    /**
     * Drops every per-message record for the item, and detaches the cached view from its parent
     * before removing the entry, since the view can no longer be reached once it is removed.
     */
    public void clearTimeOutAd(AdItem adItem) {
        int msgId = adItem.getMsgId();
        mNativeBeans.remove(msgId);
        msgParams.remove(msgId);
        AdViewUtil.removeFromParent(mNativeViews.get(msgId));
        mNativeViews.remove(adItem.getMsgId());
    }


    public void loadAD(AdItem adItem) {
        AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 171), StringDecryptor.decrypt(new byte[]{}, 26) + adItem.getMsgId()
                + StringDecryptor.decrypt(new byte[]{}, 117) + adItem.getAdStyle());
        // Example: if the SDK initialized 1200 ms ago, diff is 1200 and loading waits 1800 ms; a
        // diff of zero, a negative diff, or a diff of 3000 or more loads at once.
        if (isFirstTime) {
            AppLog2.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 239), StringDecryptor.decrypt(new byte[]{}, 117));
            // The flag is cleared before the delay check, so later calls load immediately, even
            // those made while the delayed load is still pending.
            isFirstTime = false;
            long diff = System.currentTimeMillis() - AdSdkInitializer.getInstance().getInitTime();
            if (diff < 3000 && diff > 0) {
                // 如果广告初始化小于3s。则需要设置一个下限
                ThreadUtils2.postDelayed3(new Runnable() {
                    @Override
                    public void run() {
                        AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 171), StringDecryptor.decrypt(new byte[]{}, 89));
                        loadNativeAD(adItem);
                    }
                }, 3 * 1000 - diff);
                return;
            }
        }
        loadNativeAD(adItem);
    }

    public void loadNativeAD(AdItem adItem) {
        // An item whose parameter matches the checked value is skipped silently, with no failure
        // reported.
        if (TextUtils.equals(adItem.getParam(StringDecryptor.decrypt(new byte[]{}, 111)),
                StringDecryptor.decrypt(new byte[]{}, 62))) {
            return;
        }
        AppLog2.logInfo(StringDecryptor.decrypt(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 78) + adItem.getMsgId()
                + StringDecoder.decode(new byte[]{}, 70) + adItem.getAdStyle());

        NativeAdParams.Builder builder = new NativeAdParams.Builder(adItem.getPositionId());
        // Each request creates a new SDK ad object and listener, using the activity that
        // SdkManager reports; the listener ties the response back to this controller and item.
        VivoNativeAd vivoNativeAd = new VivoNativeAd(SdkManager.sharedInstance().getActivity(), builder.build(), new AdLoadListener(this, adItem));
        vivoNativeAd.loadAd();
    }

}
