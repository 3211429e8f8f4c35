// Stands in for the vendor's web view: a WebView with JavaScript on, the cookie switch and the light-components bridge hook.
package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.vivo.mobilead.unified.base.callback.LightComponentsListener;

public class CommonWebView extends WebView {
    protected boolean isCookieAccess;

    public CommonWebView(Context context, boolean useDefaultConfig) {
        super(context);
        if (useDefaultConfig) {
            getSettings().setJavaScriptEnabled(true);
        }
    }

    public void setLightComponentsListener(LightComponentsListener listener) {
    }

    public void applyCookieAccess() {
        CookieManager.getInstance().setAcceptCookie(isCookieAccess);
    }
}
