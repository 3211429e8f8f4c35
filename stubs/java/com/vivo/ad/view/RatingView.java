// Stands in for the ad SDK's star rating with the download count beside it.
package com.vivo.ad.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RatingView extends LinearLayout {
    private final RatingBar ratingBar;
    private final TextView downloadText;

    public RatingView(Context context) {
        super(context);
        ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(0.5f);
        downloadText = new TextView(context);
        addView(ratingBar);
        addView(downloadText);
    }

    public void setRating(float rating) {
        ratingBar.setRating(rating);
    }

    public float getRating() {
        return ratingBar.getRating();
    }

    public void setDownloadStr(String text) {
        downloadText.setText(text);
    }
}
