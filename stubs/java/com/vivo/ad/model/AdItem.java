// Stands in for the ad SDK's list item model (an ad detail entry with its sub-entries).
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class AdItem {
    private final String title;
    private final String subtitle;
    private final String iconUrl;
    private final ArrayList<AdItem> children = new ArrayList<>();

    public AdItem(JSONObject json) {
        title = json.optString("title");
        subtitle = json.optString("subtitle");
        iconUrl = json.optString("iconUrl");
        JSONArray items = json.optJSONArray("children");
        for (int i = 0; items != null && i < items.length(); i++) {
            children.add(new AdItem(items.optJSONObject(i)));
        }
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public ArrayList<AdItem> getChildren() {
        return children;
    }
}
