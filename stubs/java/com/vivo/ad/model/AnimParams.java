// Stands in for the ad SDK's interaction-animation parameters (shake, swipe and touch thresholds).
package com.vivo.ad.model;

public class AnimParams {
    private float scaleFactor = 1;
    private float paddingX;
    private float radius;
    private float shakeDistance;
    private float swipeGap;
    private float swipeThreshold;
    private long showDuration;
    private long hideDuration;

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setPaddingX(float paddingX) {
        this.paddingX = paddingX;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setShakeDistance(float shakeDistance) {
        this.shakeDistance = shakeDistance;
    }

    public void setSwipeGap(float swipeGap) {
        this.swipeGap = swipeGap;
    }

    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    public void setShowDuration(long showDuration) {
        this.showDuration = showDuration;
    }

    public void setHideDuration(long hideDuration) {
        this.hideDuration = hideDuration;
    }

    public float getAcceleration() {
        return shakeDistance;
    }

    public int getShakeCount() {
        return 1;
    }

    public float getRotateAngle() {
        return radius;
    }

    public long getShakeInterval() {
        return showDuration;
    }

    public long getShakeDuration() {
        return showDuration;
    }

    public long getRotateDuration() {
        return hideDuration;
    }

    public int getDistanceThreshold() {
        return (int) swipeThreshold;
    }

    public float getTouchDistance() {
        return swipeGap * scaleFactor;
    }
}
