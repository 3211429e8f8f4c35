/*
 * A native ad view with the S8View type built on AdBaseView. onClick tries to build a ClickInfo
 * from the parent's stored raw and local click coordinates, with the flag false and type CLICK,
 * and adds jump and area data that NativeManager computes for the clicked view. If that fails, a
 * default ClickInfo is used. Either way the inherited widget click listener is notified when set.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.AdConstants.AdClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class NativeClickableAdView extends AdBaseView implements S8View {
    private String adKey = StringDecryptor.decryptString(new byte[]{}, 213);
    private String slotKey = StringDecryptor.decryptString(new byte[]{}, 139);
    private String trackKey = StringDecoder.decodeString(new byte[]{65}, 116);

    public NativeClickableAdView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // The fallback sent to the listener if create, handlerJump or getArea throws an Exception.
        ClickInfo clickInfo = new ClickInfo();
        try {
            clickInfo = ClickInfo.create(clickRawX, clickRawY, clickX,
                            clickY, false,
                            AdClickType.CLICK)
                    .withHandlerJump(NativeManager.getInstance().handlerJump(v))
                    .withArea(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {
        }
        // A single read of the field serves both the null check and the call.
        AdWidgetClickListener listener = widgetClickListener;
        if (listener != null) {
            listener.onWidgetClick(v, clickInfo);
        }
    }
}
