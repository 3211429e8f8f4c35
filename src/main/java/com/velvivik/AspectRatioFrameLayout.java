/*
 * FrameLayout that sets one dimension from the other using a width-to-height ratio, then measures
 * its children normally.
 */
package com.velvivik;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.xd.xxdwyy.vivo.R;

public class AspectRatioFrameLayout extends FrameLayout {

    private float ratio = 0;
    /**
     * A value of -1, kept by the one-argument constructor, matches neither branch in onMeasure, so
     * no adjustment is made.
     */
    private int mode = -1;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // Only the two-argument constructor reads attributes; if an attribute is absent, ratio
        // defaults to 0 and mode to 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.q3d,
                R.attr.ay5,
        });
        ratio = typedArray.getFloat(0, 0.0f);
        mode = typedArray.getInt(1, 0);
        typedArray.recycle();
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Mode 0 derives the width from the height: a height of 400 with ratio 1.5 gives an exact
        // width of 600. Mode 1 derives the height from the width: a width of 300 with ratio 1.5
        // gives 200. A ratio of 0 leaves both specs unchanged.
        if (mode == 0) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (ratio != 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * ratio), MeasureSpec.EXACTLY);
            }
        } else if (mode == 1) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (ratio != 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * Neither setter requests a new layout, so changes take effect only at the next measure pass.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
