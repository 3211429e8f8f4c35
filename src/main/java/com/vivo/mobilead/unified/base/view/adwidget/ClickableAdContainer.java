/*
 * Turns a click on this indexed ad view into a ClickInfo and passes it to the widget click
 * listener that the parent class holds. The coordinates are clickRawX, clickRawY, clickX and
 * clickY, inherited from AdBaseViewWithContextInt, so they hold whatever the parent recorded
 * before the click. The click info is built with the flag false, type CLICK and the clicked view
 * attached.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseViewWithContextInt;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.AdConstants.AdClickType;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class ClickableAdContainer extends AdBaseViewWithContextInt implements S7View {
    private String adKey = StringDecryptor.decryptString(new byte[]{}, 70);
    private String slotKey = StringDecryptor.decryptString(new byte[]{}, 211);
    private String trackKey = StringDecoder.decodeString(new byte[]{115}, 70);

    public ClickableAdContainer(Context context, int index) {
        super(context, index);
    }

    @Override
    public void onClick(View v) {
        // There is no try block here, so an exception from ClickInfo.create or withView leaves
        // onClick before the listener is called.
        ClickInfo clickInfo = ClickInfo
                .create(clickRawX, clickRawY, clickX,
                        clickY, false,
                        AdClickType.CLICK)
                .withView(v);
        // Copying the field into a local means the null check and the call use the same reference.
        AdWidgetClickListener listener = widgetClickListener;
        if (listener != null) {
            listener.onWidgetClick(v, clickInfo);
        }
    }
}
