// Stands in for the ad SDK's landing-video extras of an ad.
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdExtraInfo {
    private final String landingUrl;
    private final String coverUrl;
    private final int width;

    public AdExtraInfo(JSONObject json) {
        landingUrl = json.optString("landingUrl");
        coverUrl = json.optString("coverUrl");
        width = json.optInt("width");
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getWidth() {
        return width;
    }
}
