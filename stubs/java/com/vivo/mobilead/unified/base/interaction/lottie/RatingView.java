// Stands in for the ad SDK's star-rating node.
package com.vivo.mobilead.unified.base.interaction.lottie;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class RatingView extends ViewBase {
    private float rating;

    public RatingView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public float getRating() {
        return rating;
    }
}
