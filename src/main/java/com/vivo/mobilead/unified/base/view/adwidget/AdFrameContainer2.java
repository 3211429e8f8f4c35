/*
 * A FrameLayout that also carries the S1View type and adds no layout, drawing or event code of its
 * own. Its three constructors chain one into the next, so whichever one Android or the caller
 * uses, construction always ends in FrameLayout's three-argument constructor.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S1View;

import app.codec.StringDecoder;

public class AdFrameContainer2 extends FrameLayout implements S1View {
    
    /**
     * Java runs these field initializers only after the super constructor returns, so any
     * FrameLayout code run during construction would still see these fields as null.
     */
    private String labelA = StringDecoder.decodeString(new byte[]{53}, 4);
    private String labelB = StringDecoder.decodeString(new byte[]{-13}, 193);
    private String labelD = StringDecoder.decodeString(new byte[]{118}, 66);

    public AdFrameContainer2(@NonNull Context context) {
        // A null AttributeSet means no XML attributes are applied; the next constructor then adds
        // defStyleAttr 0.
        this(context,null);
    }

    public AdFrameContainer2(
            @NonNull Context context,
            @Nullable AttributeSet attrs
    ) {
        // Passing 0 as defStyleAttr tells Android not to look up a default style attribute in the
        // theme.
        this(context, attrs,0);
    }

    public AdFrameContainer2(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
    }
}
