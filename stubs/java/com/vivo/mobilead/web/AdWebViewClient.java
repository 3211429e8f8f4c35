// Stands in for the ad SDK's web client: ad pages load in the view, other schemes open outside.
package com.vivo.mobilead.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdModel;

public class AdWebViewClient extends WebViewClient {
    private final Context context;

    public AdWebViewClient(Context context, WebView webView, Object owner, String config, boolean smartH5, AdModel adModel) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http")) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            // no app for that scheme
        }
        return true;
    }
}
