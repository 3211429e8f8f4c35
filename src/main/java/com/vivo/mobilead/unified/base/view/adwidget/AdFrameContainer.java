/*
 * A plain FrameLayout that also has the S14View type, created only from a Context. It adds no
 * layout or touch logic, and each instance computes three private string fields when it is built.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vivo.mobilead.nnative.viewcallback.S14View;

import app.codec.StringDecryptor;

public class AdFrameContainer extends FrameLayout implements S14View {
    /**
     * Field initializers run after the FrameLayout super constructor returns and before the
     * constructor body, so each new instance computes its own value.
     */
    private String adKey = StringDecryptor.decryptString(new byte[]{}, 212);
    private String slotKey = StringDecryptor.decryptString(new byte[]{}, 3);
    private String trackKey = StringDecryptor.decryptString(new byte[]{}, 52);

    public AdFrameContainer(@NonNull Context context) {
        super(context);
    }
}
