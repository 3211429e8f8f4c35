// Stands in for the ad SDK's ad model: one ad of an ad list, read from its JSON.
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdModel {
    private final String adId;
    private final String positionId;
    private final int adType;
    private final int materialType;
    private final int renderType;
    private final String title;
    private final String description;
    private final String iconUrl;
    private final String coverUrl;
    private final String backgroundUrl;
    private final String actionUrl;
    private final String source;
    private final String webViewConfig;
    private final String bidToken;
    private final int price;
    private final boolean loadImageAsync;
    private final boolean feedbackEnabled;
    private final AdAppInfo appInfo;
    private final VideoInfo videoInfo;
    private final MaterialInfo materialInfo;
    private final ImageInfo imageInfo;
    private final AdExtraInfo extraInfo;
    private final AdAnimConfig renderConfig;
    private String requestId;
    private long showTime;
    private long startTime;
    private boolean interactLoaded;

    public AdModel(JSONObject json) {
        adId = json.optString("adId");
        positionId = json.optString("positionId");
        adType = json.optInt("adType");
        materialType = json.optInt("materialType");
        renderType = json.optInt("renderType");
        title = json.optString("title");
        description = json.optString("description");
        iconUrl = json.optString("iconUrl");
        coverUrl = json.optString("coverUrl");
        backgroundUrl = json.optString("backgroundUrl");
        actionUrl = json.optString("actionUrl");
        source = json.optString("source");
        webViewConfig = json.optString("webViewConfig");
        bidToken = json.optString("bidToken", null);
        price = json.optInt("price");
        loadImageAsync = json.optBoolean("loadImageAsync", true);
        feedbackEnabled = json.optBoolean("feedbackEnabled");
        requestId = json.optString("requestId");
        JSONObject app = json.optJSONObject("appInfo");
        appInfo = app == null ? null : new AdAppInfo(app);
        JSONObject video = json.optJSONObject("videoInfo");
        videoInfo = video == null ? null : new VideoInfo(video);
        JSONObject material = json.optJSONObject("materialInfo");
        materialInfo = material == null ? null : new MaterialInfo(material);
        JSONObject image = json.optJSONObject("imageInfo");
        imageInfo = image == null ? null : new ImageInfo(image);
        JSONObject extra = json.optJSONObject("extraInfo");
        extraInfo = extra == null ? null : new AdExtraInfo(extra);
        renderConfig = new AdAnimConfig();
        renderConfig.setDistanceEnabled(json.optBoolean("distanceEnabled"));
    }

    public String getAdId() {
        return adId;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getAdType() {
        return adType;
    }

    public int getMaterialType() {
        return materialType;
    }

    public int getRenderType() {
        return renderType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getSource() {
        return source;
    }

    public String getWebViewConfig() {
        return webViewConfig;
    }

    public int getPrice() {
        return price;
    }

    public BidInfo getBidInfo() {
        return bidToken == null ? null : new BidInfo(bidToken);
    }

    public boolean needLoadImageAsync() {
        return loadImageAsync;
    }

    public boolean isFeedbackEnabled() {
        return feedbackEnabled;
    }

    public AdAppInfo getAppInfo() {
        return appInfo;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public VideoInfo getVideo() {
        return videoInfo;
    }

    public int getVideoDuration() {
        return videoInfo == null ? 0 : videoInfo.getDuration();
    }

    public boolean isVideoAd() {
        return videoInfo != null;
    }

    public MaterialInfo getMaterialInfo() {
        return materialInfo;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public AdExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public AdAnimConfig getRenderConfig() {
        return renderConfig;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isInteractLoaded() {
        return interactLoaded;
    }

    public void setInteractLoaded(boolean interactLoaded) {
        this.interactLoaded = interactLoaded;
    }

    // the bidding token of a bid ad
    public static class BidInfo {
        private final String token;

        public BidInfo(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }
}
