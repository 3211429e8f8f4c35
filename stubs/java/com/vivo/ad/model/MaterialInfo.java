// Stands in for the ad SDK's picture-material model: the ad's image urls.
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MaterialInfo {
    private final List<String> imageUrls = new ArrayList<>();

    public MaterialInfo(JSONObject json) {
        JSONArray urls = json.optJSONArray("imageUrls");
        for (int i = 0; urls != null && i < urls.length(); i++) {
            imageUrls.add(urls.optString(i));
        }
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
