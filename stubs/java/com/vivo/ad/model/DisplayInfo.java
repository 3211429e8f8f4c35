// Stands in for the ad SDK's screen-size model.
package com.vivo.ad.model;

public class DisplayInfo {
    private final int width;
    private final int height;

    public DisplayInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
