// Stands in for the VirtualView renderer's image node drawn by an ImageView.
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeImage extends ImageBase {
    protected final ImageView mNative;
    private int autoDimX;
    private int autoDimY;

    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new ImageView(context.forViewConstruction());
    }

    @Override
    public View getNativeView() {
        return mNative;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        mNative.setImageBitmap(bitmap);
    }

    @Override
    public void setImageDrawable(Drawable drawable, boolean refresh) {
        mNative.setImageDrawable(drawable);
    }

    public void setAutoDimX(int x) {
        autoDimX = x;
    }

    public void setAutoDimY(int y) {
        autoDimY = y;
    }
}
