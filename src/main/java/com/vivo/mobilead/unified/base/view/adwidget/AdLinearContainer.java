/*
 * A LinearLayout tagged with the S1View type and otherwise unchanged. Its constructor chain covers
 * creation from code and from XML, and every path ends in LinearLayout's three-argument
 * constructor.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S1View;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class AdLinearContainer extends LinearLayout implements S1View {
    
    private String labelA = StringDecryptor.decryptString(new byte[]{}, 171);
    private String labelB = StringDecoder.decodeString(new byte[]{23}, 37);
    private String labelD = StringDecryptor.decryptString(new byte[]{}, 220);

    public AdLinearContainer(Context context) {
        // A null AttributeSet means no XML attributes; the chain then supplies defStyleAttr 0.
        this(context,null);
    }

    public AdLinearContainer(
            Context context,
            @Nullable AttributeSet attrs
    ) {
        // This is the constructor LayoutInflater uses for XML layouts; it passes 0 so no theme
        // default style applies.
        this(context, attrs, 0);
    }

    public AdLinearContainer(
            Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
    }
}
