// Stands in for the ad SDK's tapped prompt action and where it was tapped.
package com.vivo.mobilead.unified.base.view.dialog.item;

public class ActionItem {
    private final int x;
    private final int y;

    public ActionItem(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
