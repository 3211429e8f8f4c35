// Stands in for the ad SDK's landing-page web view of the web card.
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.NamedItem;
import com.vivo.mobilead.web.AdWebViewClient;

public class AdWebView extends CommonWebView {
    private String url;
    private int from;
    private int preloadFlag;
    private boolean smartH5;
    private NamedItem webCallback;

    public AdWebView(Context context) {
        super(context, true);
    }

    public void loadAd(AdModel adModel, String url, BackUrlInfo backUrlInfo, int from, int msg) {
        this.url = url;
        this.from = from;
        setWebViewClient(new AdWebViewClient(getContext(), this, this, adModel.getWebViewConfig(), smartH5, adModel));
    }

    public void startLoading() {
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    public void setSmartH5(boolean smartH5) {
        this.smartH5 = smartH5;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setPreloadFlag(int preloadFlag) {
        this.preloadFlag = preloadFlag;
    }

    public void setWebCallback(NamedItem webCallback) {
        this.webCallback = webCallback;
    }

    public void pauseContent() {
        onPause();
    }

    public void resumeContent() {
        onResume();
    }
}
