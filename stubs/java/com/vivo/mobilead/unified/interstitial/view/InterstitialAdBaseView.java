// Stands in for the ad SDK's interstitial ad area: records where the finger went down and up, and hands clicks to its AdWidgetClickListener.
package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

public class InterstitialAdBaseView extends RelativeLayout implements View.OnClickListener {
    public int clickRawX;
    public int clickRawY;
    public int clickX;
    public int clickY;
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public AdWidgetClickListener clickListener;
    public AdWidgetClickListener widgetClickListener;

    public InterstitialAdBaseView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getX();
            upY = (int) event.getY();
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = upX;
            clickY = upY;
        }
        return super.dispatchTouchEvent(event);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
        this.widgetClickListener = listener;
    }

    @Override
    public void onClick(View view) {
    }
}
