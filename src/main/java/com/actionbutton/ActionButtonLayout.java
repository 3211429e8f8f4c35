package com.actionbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** An ad's action button: a text on a two-colour gradient background. */
public class ActionButtonLayout extends FrameLayout {

    private final TextView buttonView;
    private int primaryColor = 0xFF2196F3;
    private int secondaryColor = 0xFF1565C0;

    public ActionButtonLayout(Context context) {
        this(context, null);
    }

    public ActionButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTextColor(0xFFFFFFFF);
        addView(buttonView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyColors();
    }

    public TextView getButtonView() {
        return buttonView;
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;
        applyColors();
    }

    public void setSecondaryColor(int color) {
        secondaryColor = color;
        applyColors();
    }

    private void applyColors() {
        setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{primaryColor, secondaryColor}));
    }
}
