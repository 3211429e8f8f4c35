package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseTextView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.AdConstants.AdClickType;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * A text view with the S8View type that reports clicks. onClick packs the raw and local click
 * coordinates kept by AdBaseTextView, the flag false, type CLICK and the clicked view into a
 * ClickInfo. It then passes that to the inherited widget click listener when one is present.
 */
public class ClickableAdTextView extends AdBaseTextView implements S8View {
    private String adKey = StringDecoder.decodeString(new byte[]{-20}, 221);
    private String slotKey = StringDecoder.decodeString(new byte[]{-89}, 148);
    private String trackKey = StringDecryptor.decryptString(new byte[]{}, 160);

    public ClickableAdTextView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // An exception from this unguarded chain propagates out of onClick, and the listener is
        // not called.
        ClickInfo clickInfo = ClickInfo
                .create(clickRawX, clickRawY, clickX,
                        clickY, false,
                        AdClickType.CLICK)
                .withView(v);
        // The local copy lets the null check and the call share one reference.
        AdWidgetClickListener listener = widgetClickListener;
        if (listener != null) {
            listener.onWidgetClick(v, clickInfo);
        }
    }
}
