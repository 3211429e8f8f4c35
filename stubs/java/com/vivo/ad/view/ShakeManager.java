// Stands in for the ad SDK's shake detector; the motion sensor is not read here, so it keeps its thresholds and whether it listens.
package com.vivo.ad.view;

import android.content.Context;

public class ShakeManager {
    private float acceleration;
    private int shakeCount;
    private float rotateAngle;
    private long shakeInterval;
    private long shakeDuration;
    private long rotateDuration;
    private ShakeAnimHelper animHelper;
    private boolean listening;

    public ShakeManager(Context context) {
    }

    public void setAcceleration(float acceleration) {
        this.acceleration = acceleration;
    }

    public void setShakeCount(int shakeCount) {
        this.shakeCount = shakeCount;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void setShakeInterval(long shakeInterval) {
        this.shakeInterval = shakeInterval;
    }

    public void setShakeDuration(long shakeDuration) {
        this.shakeDuration = shakeDuration;
    }

    public void setRotateDuration(long rotateDuration) {
        this.rotateDuration = rotateDuration;
    }

    public void setAnimHelper(ShakeAnimHelper animHelper) {
        this.animHelper = animHelper;
    }

    public void startShake() {
        listening = true;
    }

    public void stopShake() {
        listening = false;
    }

    public boolean isListening() {
        return listening;
    }
}
