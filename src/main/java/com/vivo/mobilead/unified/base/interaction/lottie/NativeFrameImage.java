/*
 * Extends NativeImage so that one image node can switch between two frames. The node's string
 * attributes for two frame sources are captured into firstSrc and secondSrc, using ids looked up
 * once in the constructor, and callers can read them back. showFirstFrame and showSecondFrame
 * prefer a two-element bitmap array given to setFrameBitmaps and otherwise use a two-element
 * drawable resource id array. Each call sizes the node from the chosen frame before displaying it.
 */
package com.vivo.mobilead.unified.base.interaction.lottie;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

import app.codec.StringDecoder;

public class NativeFrameImage extends NativeImage {
    /**
     * Either array is used only when it holds exactly two entries; index 0 is the first frame and
     * index 1 the second.
     */
    private Bitmap[] frameBitmaps;
    private int[] frameResIds;
    private int firstSrcId, secondSrcId;
    private String firstSrc, secondSrc; //根据attribute制定两个播放图片地址


    public static class Builder implements IBuilder {
        public Builder() {

        }

        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new NativeFrameImage(context, viewCache);
        }
    }

    public NativeFrameImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        StringLoader stringLoader = context.getStringLoader();
        // Resolving the attribute names to ids here lets setAttribute match keys by plain int
        // equality.
        firstSrcId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 201), false);
        secondSrcId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 196), false);
    }

    public String getFirstSrc() {
        return firstSrc;
    }

    public String getSecondSrc() {
        return secondSrc;
    }

    /**
     * Bitmaps take precedence, and the resource path is tried only when no valid bitmap pair is
     * set. That path returns quietly if the context, resources or drawable is missing.
     */
    public void showFirstFrame() {
        if (frameBitmaps != null && frameBitmaps.length == 2) {
            // Auto dimensions come from the frame itself, so a 120x80 bitmap sets them to 120 and
            // 80 before the bitmap is drawn.
            setAutoDimX(frameBitmaps[0].getWidth());
            setAutoDimY(frameBitmaps[0].getHeight());
            setBitmap(frameBitmaps[0]);
            return;
        }
        if (frameResIds != null && frameResIds.length == 2) {
            Context context = mContext.forViewConstruction();
            if (context == null) {
                return;
            }
            Resources res = context.getResources();
            if (res == null) {
                return;
            }
            Drawable drawable = res.getDrawable(frameResIds[0]);
            if (drawable != null) {
                setAutoDimX(drawable.getIntrinsicWidth());
                setAutoDimY(drawable.getIntrinsicHeight());
                setImageDrawable(drawable, false);
            }
        }
    }

    /**
     * Mirrors showFirstFrame but reads index 1 of whichever array is used.
     */
    public void showSecondFrame() {
        if (frameBitmaps != null && frameBitmaps.length == 2) {
            setAutoDimX(frameBitmaps[1].getWidth());
            setAutoDimY(frameBitmaps[1].getHeight());
            setBitmap(frameBitmaps[1]);
            return;
        }
        if (frameResIds != null && frameResIds.length == 2) {
            Context context = mContext.forViewConstruction();
            if (context == null) {
                return;
            }
            Resources res = context.getResources();
            if (res == null) {
                return;
            }
            Drawable drawable = res.getDrawable(frameResIds[1]);
            if (drawable != null) {
                setAutoDimX(drawable.getIntrinsicWidth());
                setAutoDimY(drawable.getIntrinsicHeight());
                setImageDrawable(drawable, false);
            }
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Only keys the base NativeImage leaves unhandled reach the frame source ids. A match
        // stores the string and reports true; anything else returns false.
        boolean result = super.setAttribute(key, value);
        if (!result) {
            if (key == firstSrcId) {
                firstSrc = value;
            } else if (key == secondSrcId) {
                secondSrc = value;
            }  else {
                return result;
            }
            result = true;
        }
        return result;
    }

    public void setFrameBitmaps(Bitmap[] bitmaps) {
        // A null array, or one of any other length, is ignored and the previous frames stay in
        // place.
        if (bitmaps != null && bitmaps.length == 2) {
            this.frameBitmaps = bitmaps;
        }
    }

}
