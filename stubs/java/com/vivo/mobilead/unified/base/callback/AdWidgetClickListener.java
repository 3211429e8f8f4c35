// Stands in for the ad SDK's click callback of its ad views. Views call onWidgetClick or onAdClick; listeners implement onClick.
package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.ClickInfo;

public interface AdWidgetClickListener {
    void onClick(View view, ClickInfo clickInfo);

    default void onWidgetClick(View view, ClickInfo clickInfo) {
        onClick(view, clickInfo);
    }

    default void onAdClick(View view, ClickInfo clickInfo) {
        onClick(view, clickInfo);
    }
}
