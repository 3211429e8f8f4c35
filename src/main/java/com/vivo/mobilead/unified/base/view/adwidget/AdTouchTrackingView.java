/*
 * An interstitial ad view that works as its own click handler. Android delivers ACTION_UP to
 * onTouchEvent first, and this view stores the finger's raw and view-local position before
 * super.onTouchEvent triggers the click. onClick then reads those stored positions, adds
 * NativeManager's area and jump values, and passes the result to the listener registered through
 * setOnADWidgetClickListener.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.InterstitialAdBaseView;

import app.codec.StringDecryptor;

/**
 * 记录手指抬起时的触摸坐标，点击时随点击信息一起回调
 */
public class AdTouchTrackingView extends InterstitialAdBaseView implements View.OnClickListener,S1View {
	/**
	 * All four positions stay 0 until the first ACTION_UP; a click that arrives without a touch,
	 * such as a programmatic performClick, reports 0 or the last touch's values.
	 */
	private int touchX = 0;
	private int touchY = 0;
	private int rawTouchX = 0;
	private int rawTouchY = 0;
	/**
	 * This listener is kept in its own field and set only through setOnADWidgetClickListener.
	 */
	private AdWidgetClickListener clickListener;
	private String labelA = StringDecryptor.decryptString(new byte[]{}, 167);
	private String labelB = StringDecryptor.decryptString(new byte[]{}, 199);
	private String labelD = StringDecryptor.decryptString(new byte[]{}, 64);

	public AdTouchTrackingView(Context context) {
		super(context);
		// Registering itself means an outside setOnClickListener call would replace this handler
		// and stop clicks from reaching the widget listener.
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The fallback sent when create, getArea or handlerJump throws an Exception; an Error is
		// not caught here.
		ClickInfo clickInfo = new ClickInfo();
		try {
			clickInfo = ClickInfo.create(
					rawTouchX ,
							rawTouchY ,
					touchX ,
							touchY ,
					false ,
					 AdConstants.AdClickType.DEFAULT)
					.withArea(NativeManager.getInstance().getArea(v))
					.withJump(NativeManager.getInstance().handlerJump(v))
			;
		} catch (Exception ignore){}
		// If no listener is set, the click is built and dropped.
		if (clickListener != null){
			clickListener.onWidgetClick(v,clickInfo);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the finger-lift position is kept. The float coordinates are truncated, so a raw X
		// of 120.7 is stored as 120.
		if (event.getAction() == MotionEvent.ACTION_UP){
			rawTouchX = (int) event.getRawX();
			rawTouchY = (int) event.getRawY();
			touchX = (int) event.getX();
			touchY = (int) event.getY();
		}
		// Calling super keeps the normal click detection; without it, ACTION_UP would never lead
		// to onClick.
		return super.onTouchEvent(event);
	}

	@Override
	public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
		// A null listener is accepted and simply turns off click reporting.
		this.clickListener = listener;
	}
}
