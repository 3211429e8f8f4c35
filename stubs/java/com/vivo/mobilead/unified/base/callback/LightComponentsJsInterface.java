// Stands in for the ad SDK's JavaScript bridge of the web ad: page actions go to the listener.
package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class LightComponentsJsInterface {
    private final LightComponentsListener listener;

    public LightComponentsJsInterface(Context context, WebView webView, LightComponentsListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void invoke(String action, String data) {
        listener.onAction(action, data);
    }
}
