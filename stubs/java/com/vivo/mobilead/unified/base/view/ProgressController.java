// Stands in for the ad SDK's close prompt with the ad's poster: it also offers to open the ad (505).
package com.vivo.mobilead.unified.base.view;

import android.content.Context;

public class ProgressController extends SimpleController {
    private final String posterUrl;
    private long startTime;

    public ProgressController(Context context, String posterUrl) {
        super(context);
        this.posterUrl = posterUrl;
        addAction("Open", 505);
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
