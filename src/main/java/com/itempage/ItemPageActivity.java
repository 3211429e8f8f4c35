package com.itempage;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.codec.StringDecryptor;
import app.model2.ItemInfo;

/** Shows the page of one item; the app.model2.ItemInfo comes in the extra that ActivityLauncher.startWithItem puts. */
public class ItemPageActivity extends Activity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ItemInfo info = getIntent().getParcelableExtra(StringDecryptor.decryptString(new byte[]{}, 24));
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        if (info == null) {
            return;
        }
        if (!TextUtils.isEmpty(info.label)) {
            setTitle(info.label);
        }
        if (!TextUtils.isEmpty(info.url)) {
            webView.loadUrl(info.url);
        }
    }
}
