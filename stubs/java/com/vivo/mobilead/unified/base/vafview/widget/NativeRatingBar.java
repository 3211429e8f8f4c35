// Stands in for the ad SDK's star-rating node of the reward screen.
package com.vivo.mobilead.unified.base.vafview.widget;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeRatingBar extends ViewBase {
    private float rating;

    public NativeRatingBar(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public float getRating() {
        return rating;
    }
}
