// Stands in for the ad SDK's tag of a web ad: a picture and two texts on a rounded background.
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TagsView extends LinearLayout {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView descView;

    public TagsView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        descView = new TextView(context);
        addView(iconView);
        addView(titleView);
        addView(descView);
    }

    public void setTagBackground(GradientDrawable drawable) {
        setBackground(drawable);
    }

    public void setTagTextStyle(int sizeDp, int color) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        titleView.setTextColor(color);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        descView.setTextColor(color);
    }

    public void setTagContent(Bitmap icon, String title, String desc, boolean showDesc) {
        iconView.setImageBitmap(icon);
        titleView.setText(title);
        descView.setText(desc);
        descView.setVisibility(showDesc ? VISIBLE : GONE);
    }
}
