// Stands in for the ad SDK's swipe detector: the finger's path, its angle, and a click with that angle once it went far enough.
package com.vivo.mobilead.unified.base.interaction;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.vafview.ClickListener;

import java.util.ArrayList;
import java.util.List;

public class TouchHandler implements View.OnTouchListener {
    private final ViewBase owner;
    private final List<Pair<Float, Float>> points = new ArrayList<>();
    private ClickListener clickListener;
    private boolean autoDL;
    private String actionParam;
    private int interactType;
    private float touchDistance;

    public TouchHandler(ViewBase owner, View view, AdModel adModel) {
        this.owner = owner;
    }

    public void setAutoDL(boolean autoDL) {
        this.autoDL = autoDL;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }

    public void setTouchDistance(float touchDistance) {
        this.touchDistance = touchDistance;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void reset() {
        points.clear();
    }

    public void addPoint(Pair<Float, Float> point) {
        points.add(point);
    }

    // angle in degrees of the line from the first to the last point, 0 when there is no line
    public double getAngle() {
        if (points.size() < 2) {
            return 0;
        }
        Pair<Float, Float> first = points.get(0);
        Pair<Float, Float> last = points.get(points.size() - 1);
        return Math.toDegrees(Math.atan2(first.second - last.second, last.first - first.first));
    }

    public boolean isAngleValid(double angle) {
        return points.size() >= 2 && angle != 0;
    }

    private double distance() {
        if (points.size() < 2) {
            return 0;
        }
        Pair<Float, Float> first = points.get(0);
        Pair<Float, Float> last = points.get(points.size() - 1);
        return Math.hypot(last.first - first.first, last.second - first.second);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            reset();
        }
        addPoint(new Pair<>(event.getRawX(), event.getRawY()));
        if (event.getAction() == MotionEvent.ACTION_UP && distance() >= touchDistance && clickListener != null) {
            clickListener.onClickWithValue(owner, autoDL, actionParam, interactType, getAngle(),
                    (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
        }
        return true;
    }
}
