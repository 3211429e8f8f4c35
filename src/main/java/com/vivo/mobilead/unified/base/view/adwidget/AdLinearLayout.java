/*
 * A LinearLayout with the S3View type, created only from code with a Context. It has no layout
 * logic of its own beyond three string fields computed for each instance.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.widget.LinearLayout;

import com.vivo.mobilead.nnative.viewcallback.S3View;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class AdLinearLayout extends LinearLayout implements S3View {
    private String adKey = StringDecryptor.decryptString(new byte[]{}, 92);
    private String slotKey = StringDecryptor.decryptString(new byte[]{}, 184);
    private String trackKey = StringDecoder.decodeString(new byte[]{-28}, 209);

    public AdLinearLayout(Context context) {
        super(context);
    }
}
