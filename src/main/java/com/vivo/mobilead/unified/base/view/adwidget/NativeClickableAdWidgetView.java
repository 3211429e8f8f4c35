/*
 * A native widget view with the S8View type that can be built from an int or from a float array,
 * both passed to AdBaseWidgetView. onClick tries to enrich a ClickInfo with the parent's click
 * coordinates and NativeManager jump and area data, and falls back to a default object on an
 * Exception. It then notifies the inherited widget click listener if one is set.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseWidgetView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.AdConstants.AdClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class NativeClickableAdWidgetView extends AdBaseWidgetView implements S8View {
    // Each constructor assigns its own values
    private String adKey;
    /**
     * Like the field above, this has no initializer, so it is null until a constructor body
     * assigns it.
     */
    private String slotKey;
    private String trackKey;

    public NativeClickableAdWidgetView(Context context, int i) {
        super(context, i);
        // These assignments run after the super constructor returns, so any parent code that runs
        // during construction sees all three fields as null.
        adKey = StringDecryptor.decryptString(new byte[]{}, 183);
        slotKey = StringDecryptor.decryptString(new byte[]{}, 181);
        trackKey = StringDecoder.decodeString(new byte[]{47}, 26);
    }

    /**
     * The float array is handed to the parent unchanged; this class does not read its contents.
     */
    public NativeClickableAdWidgetView(Context context, float[] widthHeight) {
        super(context, widthHeight);
        adKey = StringDecoder.decodeString(new byte[]{54}, 7);
        slotKey = StringDecoder.decodeString(new byte[]{71}, 116);
        trackKey = StringDecoder.decodeString(new byte[]{-60}, 241);
    }

    @Override
    public void onClick(View v) {
        // The listener gets this default if the chain below throws an Exception; an Error would
        // propagate instead.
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
        // Reached after the try block, so the listener is called with either the enriched or the
        // default ClickInfo.
        AdWidgetClickListener listener = widgetClickListener;
        if (listener != null) {
            listener.onWidgetClick(v, clickInfo);
        }
    }
}
