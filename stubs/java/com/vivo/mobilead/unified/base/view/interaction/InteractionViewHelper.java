// Stands in for the ad SDK's interaction-area helper: a transparent clickable area over the anchor, reported as a view click; returns its id.
package com.vivo.mobilead.unified.base.view.interaction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.InteractionView;
import com.vivo.mobilead.model.ClickInfo;

public class InteractionViewHelper {

    public static int addInteractionView(final InteractionClickListener listener, int index, AdModel adModel, Context context,
                                         ViewGroup anchor, InteractionView interactionView) {
        View area = new View(context);
        area.setId(View.generateViewId());
        area.setOnClickListener(v -> listener.onViewClick(v, new ClickInfo()));
        anchor.addView(area, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return area.getId();
    }
}
