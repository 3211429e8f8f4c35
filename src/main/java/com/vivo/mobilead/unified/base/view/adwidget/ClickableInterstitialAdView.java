/*
 * An interstitial view with the S7View type that relies on InterstitialAdBaseView for its click
 * coordinates and listener field. onClick builds a ClickInfo from clickRawX, clickRawY, clickX and
 * clickY, the flag false, type CLICK and the clicked view. It passes it to the widget click
 * listener if one is set, otherwise the click is dropped.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.AdConstants.AdClickType;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.InterstitialAdBaseView;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class ClickableInterstitialAdView extends InterstitialAdBaseView implements S7View {
    private String adKey = StringDecryptor.decryptString(new byte[]{}, 103);
    private String slotKey = StringDecoder.decodeString(new byte[]{-105}, 163);
    private String trackKey = StringDecoder.decodeString(new byte[]{-120}, 189);

    public ClickableInterstitialAdView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // No exception handling surrounds this chain, so a failure here means the listener
        // receives nothing.
        ClickInfo clickInfo = ClickInfo
                .create(clickRawX, clickRawY, clickX,
                        clickY, false,
                        AdClickType.CLICK)
                .withView(v);
        // A local copy ensures the check and the call see one reference.
        AdWidgetClickListener listener = widgetClickListener;
        if (listener != null) {
            listener.onWidgetClick(v, clickInfo);
        }
    }
}
