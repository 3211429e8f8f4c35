/*
 * A widget view built from a Context and an int passed to AdBaseWidgetView, with the S7View type.
 * onClick wraps the parent's stored raw and local click coordinates, the flag false, type CLICK
 * and the clicked view into a ClickInfo. It sends that to the inherited widget click listener only
 * when one exists.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseWidgetView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.AdConstants.AdClickType;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class ClickableAdWidgetView extends AdBaseWidgetView implements S7View {
    private String adKey = StringDecryptor.decryptString(new byte[]{}, 215);
    private String slotKey = StringDecoder.decodeString(new byte[]{-62}, 246);
    private String trackKey = StringDecryptor.decryptString(new byte[]{}, 135);

    public ClickableAdWidgetView(Context context, int i) {
        super(context, i);
    }

    @Override
    public void onClick(View v) {
        // Because this chain has no try block, an exception propagates out and the listener is
        // skipped.
        ClickInfo clickInfo = ClickInfo
                .create(clickRawX, clickRawY, clickX,
                        clickY, false,
                        AdClickType.CLICK)
                .withView(v);
        // The null check and the call share this single read of the field.
        AdWidgetClickListener listener = widgetClickListener;
        if (listener != null) {
            listener.onWidgetClick(v, clickInfo);
        }
    }
}
