package ad.model;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.List;

import ad.bridge.AdItem;
import ads.config.AppLog2;

/** A native ad's material as its ad network delivered it, tied to the request (AdItem) it answers. */
public class NativeAdModel {

    private static final String TAG = "NativeAdModel";

    public AdItem adParam;
    public List<String> imageList;
    public Bitmap bigBitmap;
    public Bitmap adMarkBitmap;
    public String iconUrl;
    public View mediaView;
    public String renderType;
    public String title;
    public String desc;
    public String buttonText;
    public String adSource = "";
    // The advertised app's name, developer and version (shown on the app-information line)
    public String adName = "";
    public String adCompany = "";
    public String adVersion = "";
    // The ad network's own response object, kept for registering the views that take its clicks
    public Object response;
    public AdRegisterCallback registerCallback;
    public DownloadListener2 downloadListener;
    public VideoListener videoListener;
    public final HashMap<String, String> settings = new HashMap<>();

    // Registers the rendered view with the ad network that delivered the ad
    public interface AdRegisterCallback {
        void registerAd(AdViewBinder adViewBinder, List<View> extendViews, FrameLayout.LayoutParams params);
    }

    // The advertised app's download, shown on the action button
    public interface DownloadListener2 {
        void downloadActive(int progress);

        void downloadFinished();

        void appInstalled();

        void downloadFailed(int progress, String message);
    }

    public interface VideoListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoError(int code, String message);

        void onVideoAdComplete();
    }

    public AdItem getADParam() {
        return adParam;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageUrls(List<String> urls) {
        imageList = urls;
    }

    public Bitmap getBigBitmap() {
        return bigBitmap;
    }

    public void setBigBitmap(Bitmap bitmap) {
        this.bigBitmap = bitmap;
    }

    public Bitmap getAdLogo() {
        return adMarkBitmap;
    }

    public void setAdMarkBitmap(Bitmap bitmap) {
        adMarkBitmap = bitmap;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public View getMediaView() {
        return mediaView;
    }

    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    public String getRenderType() {
        return renderType;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdCompany() {
        return adCompany;
    }

    public String getAdVersion() {
        return adVersion;
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public void setRegisterCallback(AdRegisterCallback callback) {
        registerCallback = callback;
    }

    public void setDownloadListener(DownloadListener2 listener) {
        downloadListener = listener;
    }

    public VideoListener getVideoListener() {
        return videoListener;
    }

    public HashMap<String, String> getSettings() {
        return settings;
    }

    // Hands the rendered view to the ad network, which takes its clicks from then on
    public void registerView(AdViewBinder binder, List<View> views, FrameLayout.LayoutParams params) {
        if (registerCallback != null) {
            registerCallback.registerAd(binder, views, params);
        }
    }

    // Without an ad network to register with, the clickable views report their clicks themselves
    public void registerView(ViewGroup group, List<View> views, ViewGroup.LayoutParams params) {
        if (registerCallback != null || adParam == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(v -> adParam.onClick());
            }
        }
    }

    // A click on the app-information line (privacy, permissions, introduction)
    public void onViewClick(Enum<?> target, View view) {
        AppLog2.logInfo(TAG, "app info " + target.name() + " of " + adName);
    }
}
