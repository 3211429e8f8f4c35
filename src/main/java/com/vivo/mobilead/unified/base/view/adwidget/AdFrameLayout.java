/*
 * A FrameLayout with the S8View type that can be created from code or inflated from XML. The one-
 * and two-argument constructors chain down to the three-argument form, so every instance reaches
 * FrameLayout through a single super call. Three private strings are computed per instance once
 * that call returns.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S8View;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class AdFrameLayout extends FrameLayout implements S8View {
    private String adKey = StringDecoder.decodeString(new byte[]{-119}, 184);
    private String slotKey = StringDecoder.decodeString(new byte[]{55}, 4);
    private String trackKey = StringDecryptor.decryptString(new byte[]{}, 195);

    public AdFrameLayout(@NonNull Context context) {
        // Passing null attributes means no XML attribute set is applied when the view is built in
        // code.
        this(context, null);
    }

    public AdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        // A defStyleAttr of 0 means no theme attribute supplies default styling.
        this(context, attrs, 0);
    }

    public AdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
