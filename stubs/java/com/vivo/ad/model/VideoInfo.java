// Stands in for the ad SDK's video model: duration, reward rules and end-card settings of a video ad.
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class VideoInfo {
    private final String url;
    private final String title;
    private final String posterUrl;
    private final int duration;
    private final int maxDuration;
    private final int width;
    private final int height;
    private final int type;
    private final int style;
    private final int layout;
    private final int flag;
    private final int playState;
    private final int maxCountdown;
    private final int percentThreshold;
    private final int progressInterval;
    private final long endTime;
    private final long endCardDelay;
    private final boolean muted;
    private final boolean showProgress;
    private final boolean cookieAccess;
    private final List<AdRewardItem> rewardItems = new ArrayList<>();
    private final List<AdMaterial> materials = new ArrayList<>();

    public VideoInfo(JSONObject json) {
        url = json.optString("url");
        title = json.optString("title");
        posterUrl = json.optString("posterUrl");
        duration = json.optInt("duration", 15);
        maxDuration = json.optInt("maxDuration");
        width = json.optInt("width");
        height = json.optInt("height");
        type = json.optInt("type");
        style = json.optInt("style");
        layout = json.optInt("layout");
        flag = json.optInt("flag");
        playState = json.optInt("playState");
        maxCountdown = json.optInt("maxCountdown", 30);
        percentThreshold = json.optInt("percentThreshold", 80);
        progressInterval = json.optInt("progressInterval", 5);
        endTime = json.optLong("endTime");
        endCardDelay = json.optLong("endCardDelay");
        muted = json.optBoolean("muted");
        showProgress = json.optBoolean("showProgress", true);
        cookieAccess = json.optBoolean("cookieAccess");
        JSONArray rewards = json.optJSONArray("rewardItems");
        for (int i = 0; rewards != null && i < rewards.length(); i++) {
            rewardItems.add(new AdRewardItem(rewards.optJSONObject(i)));
        }
        JSONArray items = json.optJSONArray("materials");
        for (int i = 0; items != null && i < items.length(); i++) {
            materials.add(new AdMaterial(items.optJSONObject(i)));
        }
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    // seconds
    public int getDuration() {
        return duration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getType() {
        return type;
    }

    public int getStyle() {
        return style;
    }

    public int getLayout() {
        return layout;
    }

    public int getFlag() {
        return flag;
    }

    public int getPlayState() {
        return playState;
    }

    // seconds of play after which the reward is granted
    public int getMaxCountdown() {
        return maxCountdown;
    }

    public int getPercentThreshold() {
        return percentThreshold;
    }

    public int getProgressInterval() {
        return progressInterval;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getEndCardDelay() {
        return endCardDelay;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public boolean isCookieAccess() {
        return cookieAccess;
    }

    public List<AdRewardItem> getRewardItems() {
        return rewardItems;
    }

    public List<AdMaterial> getMaterials() {
        return materials;
    }
}
