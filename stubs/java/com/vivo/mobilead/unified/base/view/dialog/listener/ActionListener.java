// Stands in for the ad SDK's close-prompt action callback (501 close, 502 go on, 503 play the ad, 504 close from the ad, 505 open the ad).
package com.vivo.mobilead.unified.base.view.dialog.listener;

import com.vivo.mobilead.model.AdConstants.AdClickType;
import com.vivo.mobilead.unified.base.view.dialog.item.ActionItem;

public interface ActionListener {
    void onAction(int clickType, ActionItem item, AdClickType adClickType);
}
