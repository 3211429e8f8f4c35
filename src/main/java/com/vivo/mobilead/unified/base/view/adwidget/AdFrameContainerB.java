/*
 * A FrameLayout tagged with the S9View type. It declares only the code-only constructor, so
 * LayoutInflater cannot build it from an XML layout, because inflation needs a (Context,
 * AttributeSet) constructor.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vivo.mobilead.nnative.viewcallback.S9View;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class AdFrameContainerB extends FrameLayout implements S9View {

    /**
     * Each instance computes these strings once, after FrameLayout's constructor has finished.
     */
    private String labelB = StringDecoder.decodeString(new byte[]{-84}, 158);
    private String labelD = StringDecryptor.decryptString(new byte[]{}, 51);
    private String labelE = StringDecoder.decodeString(new byte[]{-74}, 131);

    public AdFrameContainerB(@NonNull Context context) {
        super(context);
    }


}
