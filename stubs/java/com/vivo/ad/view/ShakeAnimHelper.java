// Stands in for the ad SDK's link between a shake and the interaction node's click.
package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.vafview.ClickListener;

public class ShakeAnimHelper {
    private final ViewBase node;
    private final ClickListener clickListener;

    public ShakeAnimHelper(Context context, ShakeManager shakeManager, View animView, View hintView, ViewBase node,
                           ClickListener clickListener, boolean autoDownload) {
        this.node = node;
        this.clickListener = clickListener;
    }
}
