// Stands in for the ad SDK's star rating of the app card.
package com.vivo.ad.appcard;

import android.content.Context;
import android.widget.RatingBar;

public class RatingBarView extends RatingBar {

    public RatingBarView(Context context) {
        super(context, null, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        setStepSize(0.5f);
    }
}
