/*
 * Hosts an in-app web page inside a host Activity. onCreate builds a layout with a WebView, a
 * hidden retry overlay and a thin progress bar, configures the WebView, reads a login type and a
 * start URL from the page params, and loads that URL through loadUrl. Network navigations pass a
 * host whitelist and are tracked in targetUrl, while other schemes are handed to the system as
 * intents. Pages loaded through loadUrl get a JsBridge object, and every bridge method except
 * close first checks isAllowedUrl(targetUrl) before it touches login, logout, payment, cookie or
 * history state. On destroy, notifyLoginResult reports a missing login or ends an open payment,
 * depending on loginType.
 */
package com.vivo.unionsdk.url;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.AntiAddictionManager;
import com.vivo.sdkplugin.params.PluginRegistry;
import com.vivo.sdkplugin.params.RequestParams;
import com.vivo.unionsdk.account.AccountCookieSync;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.n.PayManager;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class WebPage extends BasePage {
    private TextView errorText;
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Stays -1 when no login type is given or it fails to parse; notifyLoginResult acts only on 0
     * and 1.
     */
    private int loginType = -1;
    /**
     * The start URL with the extra param appended by loadUrl; reused to re-report device info
     * after a logout.
     */
    private String loadedUrl;
    /**
     * Latest URL being navigated to. It is written on the UI thread and read by JsBridge methods,
     * which JavaScript calls on a WebView background thread, hence volatile.
     */
    private volatile String targetUrl;
    /**
     * Set by the bridge when clearHistory gets a nonzero argument; consumed and reset in
     * doUpdateVisitedHistory.
     */
    private boolean historyClearPending;
    /**
     * Set by the login bridge call; if still false when a page with loginType 0 is destroyed, a
     * failure result is dispatched.
     */
    private boolean loggedIn;
    private boolean killProcessOnExit = false;

    public WebPage(Activity activity, Map<String, String> extra) {
        super(activity, extra);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // requestWindowFeature must run before setContentView, which initLayout calls, or Android
        // throws.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initLayout();
        // Must follow initLayout, because it configures the webView that initLayout creates.
        configureWebView();
        setLoginType(params.get(StringDecryptor.decode(new byte[]{}, 14)));
        String url = params.get(StringDecryptor.decode(new byte[]{}, 243));
        loadUrl(url);
        // The kill flag is only set when the checked param is non-empty; parseBoolean gives true
        // only for "true" in any letter case, so any other value leaves it false.
        if (!TextUtils.isEmpty(params.get(StringDecryptor.decode(new byte[]{}, 100)))) {
            killProcessOnExit = Boolean.parseBoolean(params.get(StringDecryptor.decode(new byte[]{}, 129)));
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first walks the WebView's own history. Only when no earlier entry exists can the
        // process be killed; otherwise default back handling follows.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            if (killProcessOnExit) {
                Helpers.killCurrentProcess();
            }
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Runs before the WebView is torn down, so a pending login or payment is always resolved
        // when the page closes.
        notifyLoginResult();
        if (webView != null) {
            webView.clearHistory();
            // The WebView is detached from its container before destroy, and the field is nulled
            // so later callbacks that check for null skip it.
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void setPortrait() {
        // Exceptions from changing the orientation are only logged, never rethrown.
        try {
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            LOG.e(StringDecryptor.decode(new byte[]{}, 88), (StringDecryptor.decode(new byte[]{}, 244) + e.getMessage()));
        }
    }

    private void initLayout() {
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so form fields in the
        // page stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout container = new RelativeLayout(activity);
        this.webView = new WebView(activity);
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(webView, webViewParams);

        // Full-size overlay stacked above the WebView; it stays hidden until a main-frame load
        // fails.
        errorText = new TextView(activity);
        RelativeLayout.LayoutParams errParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        errParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(errorText, errParams);
        errorText.setText(StringDecryptor.decode(new byte[]{}, 190));
        errorText.setBackgroundColor(Color.WHITE);
        errorText.setGravity(Gravity.CENTER);
        errorText.setVisibility(View.GONE);

        // While the overlay is shown, every touch is consumed, and lifting the finger hides it and
        // reloads targetUrl as a retry. When the overlay is hidden, returning false lets the
        // WebView handle touches normally.
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (errorText.getVisibility() == View.VISIBLE) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        errorText.setVisibility(View.GONE);
                        if (webView != null) {
                            webView.loadUrl(targetUrl);
                        }
                    }
                    return true;
                }
                return false;
            }

        });

        // A 2dp horizontal bar; added last, so it draws above the WebView at the container's top
        // edge.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        container.addView(progressBar,
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.dip2px(activity, 2.0F)));

        activity.setContentView(container);
    }

    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for pages to call the JsBridge methods.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName(StringDecryptor.decode(new byte[]{}, 219));
        webSettings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setAppCacheEnabled(true);
        // This second call replaces the LOAD_DEFAULT set above, so the effective cache mode is
        // LOAD_NO_CACHE.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Three interfaces are removed by name before any page loads, so no page can reach them.
        webView.removeJavascriptInterface(StringDecryptor.decode(new byte[]{}, 63));
        webView.removeJavascriptInterface(StringDecryptor.decode(new byte[]{}, 111));
        webView.removeJavascriptInterface(StringDecryptor.decode(new byte[]{}, 2));
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // A history clear requested from the page is applied once the next entry is recorded
                if (historyClearPending && webView != null) {
                    historyClearPending = false;
                    webView.clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LOG.d(StringDecoder.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 151) + url);
                // Hidden on finish and shown again by onPageStarted, so the bar only appears while
                // a page loads.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures bring up the overlay; errors on images, scripts and
                // other subresources are ignored.
                if (!request.isForMainFrame()) {
                    return;
                }
                // A fixed replacement page is loaded behind the overlay; tapping the overlay
                // reloads targetUrl.
                view.loadUrl(StringDecoder.decode(new byte[]{}, 177));
                errorText.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every non-null URL returns true, so WebView never follows a link by itself and
                // this method decides instead; false for null leaves that case to WebView.
                if (url == null) {
                    return false;
                }
                LOG.d(StringDecryptor.decode(new byte[]{}, 149), StringDecryptor.decode(new byte[]{}, 109) + url);
                if (URLUtil.isNetworkUrl(url)) {
                    // A network URL off the whitelist is dropped. Nothing loads and targetUrl
                    // keeps its previous value.
                    if (!UrlWhitelist.isAllowedUrl(url)) {
                        LOG.e(StringDecryptor.decode(new byte[]{}, 27), StringDecryptor.decode(new byte[]{}, 108));
                        return true;
                    }
                    // Updated before loading, so the bridge checks and the retry overlay refer to
                    // the new destination.
                    targetUrl = url;
                    String beforeUrl = view.getUrl();
                    LOG.d(StringDecoder.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 175) + beforeUrl);
                    // With no current page, the URL loads plainly. Otherwise one extra header
                    // carries the current page URL as reduced by UrlHelpers.getPureUrl, and any
                    // exception while building it falls back to a plain load.
                    if (TextUtils.isEmpty(beforeUrl)) {
                        view.loadUrl(url);
                    } else {
                        Map<String, String> map = new HashMap<String, String>();
                        try {
                            String cookieUrl = UrlHelpers.getPureUrl(view.getUrl());
                            map.put(StringDecoder.decode(new byte[]{}, 59), cookieUrl);
                            view.loadUrl(url, map);
                        } catch (Exception e) {
                            LOG.d(StringDecryptor.decode(new byte[]{}, 41), StringDecryptor.decode(new byte[]{}, 237), e);
                            view.loadUrl(url);
                        }
                    }
                    return true;
                }
                // Non-network schemes are wrapped in an Intent with a fixed action and started as
                // an activity. A failure, such as no app handling the scheme, is only logged.
                String uri = StringDecryptor.decode(new byte[]{}, 200);
                try {
                    Uri mUrl = Uri.parse(url);
                    Intent intent = new Intent(uri, mUrl);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    String msg = e.getMessage();
                    LOG.d(StringDecoder.decode(new byte[]{}, 14), msg);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView reports progress from 0 to 100, matching the bar's default maximum, so
                // the value is passed on unchanged.
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // Downloads never run inside the WebView; the URL is handed to an external
                // browser.
                Helpers.openByBrowser(activity, url);
                // Step back if the current page itself was the download link
                if (TextUtils.equals(url, webView.getUrl())) {
                    webView.goBack();
                }
            }
        });
    }

    /**
     * For loginType 0, a close without a login callback dispatches result 1 with no account info.
     * For loginType 1, a payment still in progress is ended through finishPay. Any other value
     * does nothing.
     */
    private void notifyLoginResult() {
        if (loginType == 0) {
            if (!loggedIn) {
                AccountManager.getInstance().dispatchAccountResult(1, null, -1);
            }
        } else if (loginType == 1) {
            if (PayManager.getInstance().isPaying()) {
                PayManager.getInstance().finishPay(activity);
            }
        }
    }

    /**
     * Empty URLs are ignored. A disallowed URL removes one named interface and loads nothing. An
     * allowed URL registers JsBridge, which happens only on this path, then gets one fixed param
     * appended, has device info reported for it, becomes both loadedUrl and targetUrl, and loads.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!isAllowedUrl(url)) {
            if (null != webView) {
                webView.removeJavascriptInterface(StringDecryptor.decode(new byte[]{}, 47));
            }
            return;
        }
        if (webView != null) {
            webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[]{}, 240));
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(StringDecoder.decode(new byte[]{}, 24), StringDecryptor.decode(new byte[]{}, 112));
            loadedUrl = UrlHelpers.appendParams(url, headers);
            CookieHelper.reportDeviceInfo(activity, loadedUrl);
            targetUrl = loadedUrl;
            webView.loadUrl(loadedUrl);
        }
    }

    /**
     * An empty value leaves loginType at -1. A non-numeric value throws NumberFormatException,
     * which is logged, and loginType is also left unchanged.
     */
    private void setLoginType(String sLoginType) {
        try {
            if (!TextUtils.isEmpty(sLoginType)) {
                loginType = Integer.valueOf(sLoginType);
            }
        } catch (NumberFormatException e) {
            String str = e.toString();
            LOG.i(StringDecryptor.decode(new byte[]{}, 80), str);
        }
    }

    private boolean isAllowedUrl(String url) {
        // 为空或非网络地址或没有真实协议，则返回false
        if (TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url)) {
            return false;
        } else {
            // Hosts are matched by suffix: a host m.shop.test passes when this array holds
            // shop.test.
            String[] allowedHosts = {};
            Uri uri = Uri.parse(url);
            // 拥有user信息，则返回false
            if (null != uri.getUserInfo()) {
                return false;
            }
            // A null host is rejected, as is a host containing the fixed substring below.
            // Otherwise the first matching suffix returns true.
            String host = uri.getHost();
            LOG.d(StringDecryptor.decode(new byte[]{}, 91), StringDecryptor.decode(new byte[]{}, 79) + host);
            String varr = StringDecoder.decode(new byte[]{}, 143);
            if (host != null && !host.contains(varr)) {
                for (int i = 0; i < allowedHosts.length; i++) {
                    String allowedHost = allowedHosts[i];
                    if (host.endsWith(allowedHost)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9527) {
            if (grantResults.length > 0) {
                int grantResult = grantResults[0];
            }
        }
    }

    /**
     * Methods exposed to page JavaScript. They run off the UI thread, so UI work is posted or run
     * through ThreadUtils. The whitelist check uses targetUrl, the current navigation target, not
     * the frame that made the call. Throwables are passed to StabilityReporter instead of reaching
     * JavaScript.
     */
    public class JsBridge {

        @JavascriptInterface
        public void forceKillGame() {
            try {
                if (!isAllowedUrl(targetUrl)) {
                    return;
                }
                // Ends the whole app process, not just this page.
                Helpers.killCurrentProcess();
            } catch (Throwable t) {
                StabilityReporter.getInstance().report(t, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int logoutCause) {
            try {
                if (!isAllowedUrl(targetUrl)) {
                    return;
                }
                // Only cause 1 acts: cookies are cleared, through clearAllCookie's own whitelist
                // check, and device info is re-reported for loadedUrl. Other causes do nothing.
                if (logoutCause == 1) {
                    clearAllCookie();
                    if (null != webView) {
                        CookieHelper.reportDeviceInfo(activity, loadedUrl);
                    }
                }
            } catch (Throwable t) {
                StabilityReporter.getInstance().report(t, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogin(final String loginInfo) {
            try {
                if (!isAllowedUrl(targetUrl)) {
                    return;
                }
                // Set before finish() is posted below, so the onDestroy that finish triggers does
                // not dispatch a login failure.
                loggedIn = true;
                final String cookie = CookieHelper.getCookie2(loginInfo);
                final RequestParams requestParams = CookieHelper.parseUserInfo(loginInfo);
                AccountManager.getInstance().setAccountInfo(requestParams);
                PluginRegistry.getInstance().registerPlugin(appPackage, requestParams, null);

                // Dispatching the result and closing the page happen on the UI thread, while the
                // cookie save runs separately on a worker thread and may finish after the page is
                // gone.
                ThreadUtils.runOnUiThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        AccountManager.getInstance().dispatchAccountResult(0, requestParams, -1);
                        PayManager.getInstance().parsePayParams(loginInfo);
                        finish();
                    }
                });

                ThreadUtils.runOnWorkerThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        AccountCookieSync.getInstance(activity).saveCookie(requestParams, cookie);
                    }
                });
            } catch (Throwable t) {
                StabilityReporter.getInstance().report(t, true);
            }
        }

        @JavascriptInterface
        public void onPayResult(int payResult, String orderNumber, String consumedCoinsNum) {
            try {
                if (!isAllowedUrl(targetUrl)) {
                    return;
                }
                // Hands the page's payment outcome and order details to PayManager unchanged.
                PayManager.getInstance().setOrderResult(payResult, orderNumber, consumedCoinsNum);
            } catch (Throwable t) {
                StabilityReporter.getInstance().report(t, true);
            }
        }

        @JavascriptInterface
        public void close() {
            // Ends the page. For loginType 0 without a prior login callback, onDestroy then
            // reports a failure.
            finish();
        }

        @JavascriptInterface
        public void clearAllCookie() {
            try {
                LOG.e(StringDecryptor.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 127));
                if (!isAllowedUrl(targetUrl)) {
                    return;
                }
                CookieHelper.clearAllCookies();
            } catch (Throwable t) {
                StabilityReporter.getInstance().report(t, true);
            }
        }

        @JavascriptInterface
        public void clearHistory(int from) {
            try {
                if (!isAllowedUrl(targetUrl)) {
                    return;
                }
                // Argument 0 clears at once, posted to the WebView's thread because WebView
                // methods must not be called from the bridge thread. Any other value defers the
                // clear to the next doUpdateVisitedHistory, leaving the page navigated to next as
                // the only history entry.
                if (from == 0) {
                    if (null != webView) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.clearHistory();
                            }
                        });
                    }
                } else {
                    historyClearPending = true;
                }
            } catch (Throwable t) {
                StabilityReporter.getInstance().report(t, true);
            }
        }

        @JavascriptInterface
        public void addAccountSecretParam(String cookie) {
            try {
                if (!isAllowedUrl(targetUrl)) {
                    return;
                }
                // The cookie string from the page is passed to CookieHelper as given.
                CookieHelper.refreshCookies(activity, cookie);
            } catch (Throwable t) {
                StabilityReporter.getInstance().report(t, true);
            }
        }

        @JavascriptInterface
        public void doAntiAddiction(String state, boolean needTip) {
            LOG.i(StringDecoder.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 11));
            try {
                if (!isAllowedUrl(targetUrl)) {
                    return;
                }
                // The application context is passed, so the handler does not hold on to this
                // Activity.
                AntiAddictionManager.getInstance().handleAction(activity.getApplicationContext(), state, needTip);
            } catch (Throwable t) {
                StabilityReporter.getInstance().report(t, true);
            }
        }

        @JavascriptInterface
        public String getFingerCode() {
            try {
                if (!isAllowedUrl(targetUrl)) {
                    return "";
                }
                return UnionSdkManager.getInstance().getAccountId();
            } catch (Throwable t) {
                StabilityReporter.getInstance().report(t, true);
            }
            return "";
        }

        @JavascriptInterface
        public void restartPay(String payOrderInfo, String appid) {
            try {
                if (!isAllowedUrl(targetUrl)) {
                    return;
                }
            } catch (Throwable t) {
                StabilityReporter.getInstance().report(t, true);
                return;
            }
            // After the check, the order info and app id are only logged, and the current payment
            // is ended through finishPay.
            String TAG = StringDecryptor.decode(new byte[]{}, 242);
            try {
                LOG.d(TAG, StringDecryptor
						.decode(new byte[]{}, 20)
						+ payOrderInfo
						+ StringDecoder
						.decode(new byte[]{}, 148)
						+ appid);
                PayManager.getInstance().finishPay(activity);
            } catch (Throwable t) {
                StabilityReporter.getInstance().report(t, true);
            }
        }

    }

}
