// Stands in for the ad SDK's color parser: a color that can't be parsed (the hidden colors are empty) gives mid gray.
package com.vivo.mobilead.util;

import android.graphics.Color;

public class ColorUtils {

    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.GRAY;
        }
    }
}
