// Stands in for the ad SDK's video play report record.
package com.vivo.mobilead.video;

import com.vivo.ad.model.AdModel;

public class PlayReport {
    public AdModel adData;
    public int sceneType;
    public String requestId;
    public String materialId;
    public int playStatus;
    public long playTime;
    public long totalTime;
    public String extra;
}
