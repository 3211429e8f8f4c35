/*
 * An indexed native layout with the S8View type whose clicks carry NativeManager data. onClick
 * prepares a default ClickInfo and then attempts a full one from the parent's recorded raw and
 * local coordinates, flag false and type CLICK, adding jump and area lookups for the clicked view.
 * Whichever object results is passed to the inherited widget click listener if present.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseViewWithContextInt;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.AdConstants.AdClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

import app.codec.StringDecryptor;

public class NativeClickableAdLayout extends AdBaseViewWithContextInt implements S8View {
    private String adKey = StringDecryptor.decryptString(new byte[]{}, 221);
    private String slotKey = StringDecryptor.decryptString(new byte[]{}, 116);
    private String trackKey = StringDecryptor.decryptString(new byte[]{}, 155);

    public NativeClickableAdLayout(Context context, int index) {
        super(context, index);
    }

    @Override
    public void onClick(View v) {
        // This default is what the listener receives when the builder chain throws an Exception.
        ClickInfo clickInfo = new ClickInfo();
        try {
            clickInfo = ClickInfo
                    .create(clickRawX, clickRawY, clickX,
                            clickY, false,
                            AdClickType.CLICK)
                    .withHandlerJump(NativeManager.getInstance().handlerJump(v))
                    .withArea(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {
        }
        // The listener is read once so that the check and the call agree.
        AdWidgetClickListener listener = widgetClickListener;
        if (listener != null) {
            listener.onWidgetClick(v, clickInfo);
        }
    }
}
