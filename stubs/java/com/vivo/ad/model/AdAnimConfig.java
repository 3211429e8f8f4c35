// Stands in for the ad SDK's interaction config: the interaction type, its material and animation.
package com.vivo.ad.model;

public class AdAnimConfig {
    private int type;
    private String source;
    private AdMaterial material;
    private AnimParams animParams;
    private boolean distanceEnabled;

    // 1-3 shake/loop animations, 4-6 touch interactions, 7 swipe
    public static boolean isLoopType(int type) {
        return type >= 1 && type <= 3;
    }

    public static boolean isTouchType(int type) {
        return type >= 4 && type <= 6;
    }

    public static boolean isSwipeType(int type) {
        return type == 7;
    }

    public void setInteractType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceUrl() {
        return source;
    }

    public void setMaterial(AdMaterial material) {
        this.material = material;
    }

    public AdMaterial getMaterial() {
        return material;
    }

    public void setAnimParams(AnimParams animParams) {
        this.animParams = animParams;
    }

    public AnimParams getAnimParams() {
        return animParams;
    }

    public void setDistanceEnabled(boolean distanceEnabled) {
        this.distanceEnabled = distanceEnabled;
    }

    public boolean isDistanceEnabled() {
        return distanceEnabled;
    }
}
