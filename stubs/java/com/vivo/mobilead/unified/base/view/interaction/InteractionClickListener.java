// Stands in for the ad SDK's interaction-bar clicks.
package com.vivo.mobilead.unified.base.view.interaction;

import android.view.View;

import com.vivo.mobilead.model.ClickInfo;

public interface InteractionClickListener {
    void onInteractionClick(ClickInfo clickInfo);

    void onViewClick(View view, ClickInfo clickInfo);
}
