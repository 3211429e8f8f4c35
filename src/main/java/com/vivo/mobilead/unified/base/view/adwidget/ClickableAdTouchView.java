/*
 * An interstitial view that listens to its own clicks and records the coordinates of each finger
 * lift, instead of using the parent's click coordinates. onTouchEvent stores raw and local
 * positions on ACTION_UP, and then its super call runs the platform's click detection, which leads
 * to onClick. So the stored values are from the same gesture when the click is reported. onClick
 * adds area and jump data from NativeManager and sends the ClickInfo to the listener kept in this
 * class.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.AdConstants.AdClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.InterstitialAdBaseView;

import app.codec.StringDecryptor;

public class ClickableAdTouchView extends InterstitialAdBaseView implements OnClickListener, S8View {

    /**
     * Set only by setOnADWidgetClickListener below; onClick reads this field and no listener from
     * the parent.
     */
    private AdWidgetClickListener clickListener;
    /**
     * Local coordinates truncated by an int cast, for example 120.7 becomes 120. They stay 0 until
     * the first ACTION_UP.
     */
    private int touchX = 0;
    private int touchY = 0;
    /**
     * Screen coordinates from getRawX and getRawY, also truncated and starting at 0.
     */
    private int rawX = 0;
    private int rawY = 0;
    private String adKey = StringDecryptor.decryptString(new byte[]{}, 9);
    private String slotKey = StringDecryptor.decryptString(new byte[]{}, 176);
    private String trackKey = StringDecryptor.decryptString(new byte[]{}, 183);

    public ClickableAdTouchView(Context context) {
        super(context);
        // Registering itself makes onClick the click handler; a later setOnClickListener call
        // elsewhere would replace it.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The fallback object reaches the listener if create or a NativeManager call throws an
        // Exception.
        ClickInfo clickInfo = new ClickInfo();
        try {
            clickInfo = ClickInfo
                    .create(rawX, rawY, touchX, touchY, false, AdClickType.CLICK)
                    .withArea(NativeManager.getInstance().getArea(v))
                    .withHandlerJump(NativeManager.getInstance().handlerJump(v));
        } catch (Exception ignored) {

        }
        AdWidgetClickListener listener = clickListener;
        if (listener != null) {
            listener.onWidgetClick(v, clickInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP updates the values; down and move events leave them unchanged, so a click
        // reports where the finger lifted.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        // Calling super keeps the standard handling that detects the click.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }
}
