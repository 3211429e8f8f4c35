// Stands in for the ad SDK's hint line over the reward video.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

public class CoverHintView extends TextView {

    public CoverHintView(Context context) {
        super(context);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
