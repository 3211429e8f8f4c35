// Stands in for the ad SDK's reward step model (the seconds after which a step is reached).
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdRewardItem {
    private final int threshold;

    public AdRewardItem(JSONObject json) {
        threshold = json.optInt("threshold");
    }

    public int getThreshold() {
        return threshold;
    }
}
