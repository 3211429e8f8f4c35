/*
 * An overlay view based on BaseAdView with the S2View type. A click is reported only while a
 * widget click listener is set: handleClick runs first, then a ClickInfo is sent. That ClickInfo
 * differs from the simpler views because it carries the flag true, mode 1, both offsets -1.0, and
 * area and jump data from the NativeManager singleton for the clicked view. All constructors chain
 * to the three-argument form.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.AdConstants.AdClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.BaseAdView;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class ClickableAdOverlayView extends BaseAdView implements S2View {
    private String adKey = StringDecryptor.decryptString(new byte[]{}, 10);
    private String slotKey = StringDecoder.decodeString(new byte[]{-26}, 210);
    private String trackKey = StringDecryptor.decryptString(new byte[]{}, 86);

    public ClickableAdOverlayView(Context context) {
        this(context, null);
    }

    public ClickableAdOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableAdOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, nothing runs at all, not even handleClick.
        if (widgetClickListener != null) {
            handleClick(v);
            // A default ClickInfo is made first, so the listener still gets a non-null object if
            // any step of the builder chain throws.
            ClickInfo clickInfo = new ClickInfo();
            // The assignment happens only after the whole chain completes, so a failure in getArea
            // or handlerJump leaves the default object in place. Catching Throwable also absorbs
            // Errors.
            try {
                clickInfo = ClickInfo
                        .create(clickRawX, clickRawY, clickX,
                                clickY, true,
                                AdClickType.CLICK)
                        .withMode(1)
                        .withOffsetY(-1.0)
                        .withOffsetX(-1.0)
                        .withArea(NativeManager.getInstance().getArea(v))
                        .withHandlerJump(NativeManager.getInstance().handlerJump(v));

            } catch (Throwable ignored) {
            }
            widgetClickListener.onWidgetClick(v, clickInfo);
        }
    }
}
