// Stands in for the ad SDK's cover-image model.
package com.vivo.ad.model;

import org.json.JSONObject;

public class ImageInfo {
    private final String url;

    public ImageInfo(JSONObject json) {
        url = json.optString("url");
    }

    public String getUrl() {
        return url;
    }
}
