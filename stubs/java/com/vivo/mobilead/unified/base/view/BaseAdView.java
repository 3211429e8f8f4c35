// Stands in for the ad SDK's action button: shows the ad's action word, records where the finger went down and up, and hands clicks to its AdWidgetClickListener.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

public class BaseAdView extends TextView implements View.OnClickListener {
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

    public BaseAdView(Context context) {
        super(context, null, 0);
        setOnClickListener(this);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

    // clicks so far
    public int clickState;

    public void updateClickState(int state) {
        clickState = state + 1;
    }

    public void handleClick(View view) {
        updateClickState(clickState);
    }

    public void setOnAWClickListener(AdWidgetClickListener listener) {
        setOnADWidgetClickListener(listener);
    }

    public void applyStyle() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding * 2, padding, padding * 2, padding);
    }

    // "Download" for an app ad, else "Open"
    public void setText(AdModel adModel) {
        setText(adModel != null && adModel.getAppInfo() != null ? "Download" : "Open");
    }
}
