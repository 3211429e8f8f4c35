/*
 * Reports clicks on this linear ad layout to the widget click listener inherited from
 * AdBaseLinearView. onClick builds a ClickInfo from the parent's stored raw and view-relative
 * click coordinates, with the flag false and type CLICK, and attaches the clicked view. Nothing is
 * sent when no listener has been set.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseLinearView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.AdConstants.AdClickType;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class ClickableAdLayout extends AdBaseLinearView implements S8View {
    private String adKey = StringDecryptor.decryptString(new byte[]{}, 66);
    private String slotKey = StringDecoder.decodeString(new byte[]{96}, 83);
    private String trackKey = StringDecryptor.decryptString(new byte[]{}, 166);

    public ClickableAdLayout(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // This chain is not guarded, so if it throws, the exception propagates and the listener is
        // never called.
        ClickInfo clickInfo = ClickInfo
                .create(clickRawX, clickRawY, clickX, clickY, false,
                        AdClickType.CLICK)
                .withView(v);
        // A local copy keeps the null check and the call on one reference.
        AdWidgetClickListener listener = widgetClickListener;
        if (listener != null) {
            listener.onWidgetClick(v, clickInfo);
        }
    }
}
