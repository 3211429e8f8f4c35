/*
 * Shows a web page in a WebView and reports to the ResponseDispatcher singleton whether the page
 * signalled completion. onCreate binds the view, reads the page address from an intent extra, then
 * configures the view and loads the page. Page scripts call showDescription through a registered
 * JavaScript interface, which sets surveyDone and notifies true or false depending on the string
 * passed. onPause reports false unless a completion has already been recorded. If no address
 * arrives, a locale-dependent toast is shown and the activity finishes.
 */
package com.cyravia;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.xd.xxdwyy.vivo.R;

import ads.config.AppLog2;
import app.cdkey.dialog.ResponseDispatcher;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class SurveyWebActivity extends AppCompatActivity {

    public WebView webView;
    public String url;
    /**
     * Log tag used by the JavaScript interface when it records each callback from the page.
     */
    public String tag = StringDecoder.decode(new byte[]{}, 3);
    /**
     * Set only by showDescription; onPause reads it to decide whether to report an unfinished
     * survey.
     */
    public boolean surveyDone = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        // Must run before setupWebView, which dereferences webView straight away.
        bindViews();
        // Read before setupWebView because that method branches on whether url is null.
        url = getIntent().getStringExtra(StringDecryptor.decryptString(new byte[]{}, 126));
        setupWebView();
        // Clears the flag after setup so each new creation starts as not completed.
        surveyDone = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause before completion, so listeners can receive false more than once,
        // for example each time the user leaves and returns.
        if (!surveyDone) {
            ResponseDispatcher.getInstance().notifyResponse(false);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDisplayZoomControls(false);

        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach showDescription through the object name given here, so the page must
        // use the same name.
        webView.addJavascriptInterface(new JsInterface(), StringDecoder.decode(new byte[]{}, 145));
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }

        // With no address, nothing is loaded; the toast text is chosen by comparing the device
        // locale's language code, ignoring case, and then the activity finishes.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 249))) {
                Toast.makeText(SurveyWebActivity.this, StringDecoder.decode(new byte[]{}, 162), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(SurveyWebActivity.this, StringDecoder.decode(new byte[]{}, 251), Toast.LENGTH_SHORT).show();
            }
            finish();
        }

        // The client is attached after loadUrl has been issued, still within the same call on the
        // UI thread.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // After every finished page, including pages reached by links, a further decoded
                // address is loaded into the same view.
                view.loadUrl(StringDecoder.decode(new byte[]{}, 78));
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this WebView, and returning true stops the system
                // from handing the link to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    public final void bindViews() {
        // Relies on the layout set in onCreate, so it must be called after setContentView.
        webView = (WebView) findViewById(R.id.w39);
    }

    public final class JsInterface {
        @JavascriptInterface
        public void showDescription(String str) {
            // Logs the current page address together with the raw value the page sent.
            AppLog2.logInfo(tag, StringDecoder.decode(new byte[]{}, 195) + url + StringDecoder.decode(new byte[]{}, 59) + str);

            // equals is called on str, so a null argument from the page would throw; only an exact
            // match counts as completion, and any other value reports false.
            if (str.equals(StringDecryptor.decryptString(new byte[]{}, 107))) {
                surveyDone = true;
                ResponseDispatcher.getInstance().notifyResponse(true);
            } else {
                surveyDone = false;
                ResponseDispatcher.getInstance().notifyResponse(false);
            }
        }
    }
}
