// Stands in for the ad SDK's public native-express view: the ad's view, its video listener and bidding price.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VivoNativeExpressView extends FrameLayout {
    protected MediaListener mediaListener;
    private final IBidding bidding;

    public VivoNativeExpressView(Context context, Object adData, IBidding bidding) {
        super(context);
        this.bidding = bidding;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public int getPrice() {
        return bidding == null ? -1 : bidding.getPrice();
    }

    public void destroy() {
    }
}
