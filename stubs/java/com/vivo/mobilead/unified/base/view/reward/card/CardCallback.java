// Stands in for the ad SDK's end-card callback.
package com.vivo.mobilead.unified.base.view.reward.card;

import com.vivo.mobilead.model.AdConstants.AdClickType;

public interface CardCallback {
    void onRenderFailed(String message);

    void onRenderSuccess();

    void onCardClick(int action, boolean closeFlag, AdClickType adClickType);

    void onComplete();
}
