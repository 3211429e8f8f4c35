// Stands in for the ad SDK's click callback of its template nodes (also named interaction.ClickListener there); a slide is a click with a value.
package com.vivo.mobilead.unified.base.vafview;

import com.vivo.ad.model.AdSettings;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public interface ClickListener {
    void onClick(ViewBase view, boolean autoDownload, String param, int rawX, int rawY, int x, int y);

    void onClickWithValue(ViewBase view, boolean autoDownload, String param, int type, double value, int rawX, int rawY, int x, int y);

    void onClickWithSettings(ViewBase view, AdSettings settings, boolean autoDownload);

    default void onSlide(ViewBase view, boolean autoDownload, String param, int sign, double angle, int rawX, int rawY, int x, int y) {
        onClickWithValue(view, autoDownload, param, sign, angle, rawX, rawY, x, y);
    }
}
