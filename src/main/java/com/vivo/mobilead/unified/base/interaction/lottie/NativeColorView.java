/*
 * Wraps a ColorOverlayView as a virtual-view node's native view so attributes can tint it and
 * callers can fade it. The color starts from a parsed default and may be replaced through the
 * integer attribute key 94842723. It is pushed to the overlay when parsing finishes, while
 * setOpacity forwards straight to the overlay at any time.
 */
package com.vivo.mobilead.unified.base.interaction.lottie;

import android.graphics.Color;

import com.vivo.mobilead.util.ColorUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import app.codec.StringDecoder;

public class NativeColorView extends NativeViewBase {
    private ColorOverlayView nativeView;
    /**
     * Kept in a field so onParseValueFinished reapplies the latest color, whether it is the
     * default or one set by attribute.
     */
    private int tintColor = ColorUtils.parseColor(StringDecoder.decode(new byte[]{}, 162));

    public NativeColorView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        nativeView = new ColorOverlayView(context.forViewConstruction());
        // The overlay is handed to the base class through __mNative.
        __mNative = nativeView;
    }

    public static class Builder implements IBuilder {
        public Builder() {

        }

        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new NativeColorView(context, viewCache);
        }

    }

    public void setOpacity(float s) {
        nativeView.applyOpacity(s);
    }

    @Override
    public void onParseValueFinished(float widthMeasureSpec) {
        super.onParseValueFinished(widthMeasureSpec);
        nativeView.applyColor(tintColor);
    }

    @Override
    public boolean setAttribute(int key, int value) {
        // Base-class attributes win. Only a key the base leaves unhandled is checked against
        // 94842723, which stores and applies the color at once and returns true; any other key
        // returns false.
        boolean result = super.setAttribute(key, value);
        if (!result) {
            if (94842723 == key) {
                tintColor = value;
                nativeView.applyColor(value);
            } else {
                return result;
            }
            result = true;
        }
        return result;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
