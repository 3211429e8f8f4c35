// Stands in for the ad SDK's title bar of an interstitial: the ad's title over the media, created once and kept.
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

public class AdViewUtils {

    public static TextView updateTitleView(Context context, ViewGroup container, AdModel adModel, TextView titleView,
                                           AdWidgetClickListener listener) {
        if (titleView == null) {
            titleView = new TextView(context);
            titleView.setTextColor(Color.WHITE);
            container.addView(titleView);
        }
        titleView.setText(adModel == null ? "" : adModel.getTitle());
        return titleView;
    }
}
