// Stands in for the VirtualView renderer's view manager: the rp unit (a 750-wide design) in pixels.
package com.vivo.advv.vaf.framework;

public class ViewManager {
    private final int screenWidth;

    public ViewManager(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int rp2px(double rp) {
        return (int) (rp * screenWidth / 750.0 + 0.5);
    }
}
