// Stands in for the ad SDK's constants; AdClickType is the one click-type enum the widgets, dialogs and reward screen share.
package com.vivo.mobilead.model;

public class AdConstants {

    public enum AdClickType {
        DEFAULT, CLICK, NORMAL, INTERACTIVE, LAYOUT_CLICK, DIRECT_CLICK, VIEW_CLICK
    }
}
