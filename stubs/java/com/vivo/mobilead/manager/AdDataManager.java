// Stands in for the ad SDK's data manager: builds an ad detail from its JSON.
package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdItem;

import org.json.JSONObject;

public class AdDataManager {
    private static final AdDataManager INSTANCE = new AdDataManager();

    public static AdDataManager getInstance() {
        return INSTANCE;
    }

    public AdItem parseAdItem(JSONObject json) {
        return json == null ? null : new AdItem(json);
    }
}
