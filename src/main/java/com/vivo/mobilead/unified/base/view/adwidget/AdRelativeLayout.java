/*
 * A RelativeLayout with the S8View type that adds no behaviour of its own. The one- and
 * two-argument constructors delegate to the three-argument form with null attributes and a zero
 * default style, so creation from code and from XML inflation follow the same path into
 * RelativeLayout.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.vivo.mobilead.nnative.viewcallback.S8View;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class AdRelativeLayout extends RelativeLayout implements S8View {
    private String adKey = StringDecryptor.decryptString(new byte[]{}, 182);
    private String slotKey = StringDecryptor.decryptString(new byte[]{}, 48);
    private String trackKey = StringDecoder.decodeString(new byte[]{-42}, 227);

    public AdRelativeLayout(Context context) {
        this(context, null);
    }

    public AdRelativeLayout(Context context, AttributeSet attrs) {
        // Zero as defStyleAttr means no theme attribute is consulted for default styles.
        this(context, attrs, 0);
    }

    public AdRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
