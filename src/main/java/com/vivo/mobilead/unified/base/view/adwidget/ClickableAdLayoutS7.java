/*
 * The same click reporting as the S8View linear layout, but with the S7View type. A click becomes
 * a ClickInfo holding the parent's recorded raw and local coordinates, the flag false, type CLICK
 * and the clicked view, and goes to the inherited widget click listener if one is set.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseLinearView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.AdConstants.AdClickType;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class ClickableAdLayoutS7 extends AdBaseLinearView implements S7View {
    private String adKey = StringDecoder.decodeString(new byte[]{41}, 29);
    private String slotKey = StringDecryptor.decryptString(new byte[]{}, 223);
    private String trackKey = StringDecoder.decodeString(new byte[]{21}, 36);

    public ClickableAdLayoutS7(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // This chain is unguarded, so an exception thrown here skips the listener call entirely.
        ClickInfo clickInfo = ClickInfo
                .create(clickRawX, clickRawY, clickX, clickY, false,
                        AdClickType.CLICK)
                .withView(v);
        // Reading the field once into a local keeps the check and the call consistent.
        AdWidgetClickListener listener = widgetClickListener;
        if (listener != null) {
            listener.onWidgetClick(v, clickInfo);
        }
    }
}
