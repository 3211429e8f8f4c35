package com.gradientbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A text button on a gradient from a start to an end colour. */
public class GradientButtonLayout extends FrameLayout {

    private final TextView textView;
    private int startColor = 0xFFFF9800;
    private int endColor = 0xFFF44336;

    public GradientButtonLayout(Context context) {
        this(context, null);
    }

    public GradientButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFFFFFFFF);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyColors();
    }

    public TextView getTextView() {
        return textView;
    }

    public void setStartColor(int color) {
        startColor = color;
        applyColors();
    }

    public void setEndColor(int color) {
        endColor = color;
        applyColors();
    }

    private void applyColors() {
        setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor}));
    }
}
