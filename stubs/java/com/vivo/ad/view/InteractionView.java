// Stands in for the ad SDK's interaction bar of an interstitial: a tap on it is an interaction click with where the finger went.
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.interaction.InteractionClickListener;

public class InteractionView {
    private final TextView view;
    private double downX;
    private double downY;
    private double upX;

    public InteractionView(Context context, AdModel adModel, AdWidgetClickListener clickListener, final InteractionClickListener listener) {
        view = new TextView(context);
        view.setText("Tap to learn more");
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                upX = event.getX();
            }
            return false;
        });
        view.setOnClickListener(v -> listener.onInteractionClick(new ClickInfo()));
    }

    public View getView() {
        return view;
    }

    public double getDownX() {
        return downX;
    }

    public double getDownY() {
        return downY;
    }

    public double getUpX() {
        return upX;
    }
}
