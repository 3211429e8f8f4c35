/*
 * A CommonWebView subclass with the S5View type that adds no behaviour. Its only constructor
 * forwards the Context and the useDefaultConfig flag unchanged to the parent web view.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class AdWebView extends CommonWebView implements S5View {
    private String adKey = StringDecryptor.decryptString(new byte[]{}, 142);
    private String slotKey = StringDecoder.decodeString(new byte[]{48}, 4);
    private String trackKey = StringDecryptor.decryptString(new byte[]{}, 24);

    public AdWebView(Context context, boolean useDefaultConfig) {
        super(context, useDefaultConfig);
    }
}
