/*
 * Shows an ad page in a transparent web view brought to the front and reports page load failures.
 * setLightComponentsListener adds a JavaScript bridge around the given listener, and loadAd stores
 * the ad, copies the video's cookie-access flag and installs a web view client whose error
 * callback reports the ad with code 1.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.VideoInfo;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.LightComponentsJsInterface;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.util.ReportUtils;
import com.vivo.mobilead.web.AdWebViewClient;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class WebAdView extends CommonWebView implements S9View {

    private String tag = StringDecryptor.decryptString(new byte[]{}, 85);

    private AdModel adModel;
    private String jsInterfaceName = StringDecoder.decode(new byte[]{}, 216);
    private LightComponentsListener listener;
    private String label = StringDecryptor.decryptString(new byte[]{}, 227);

    public WebAdView(Context context) {
        super(context, false);
        init();
    }

    @Override
    public void setLightComponentsListener(LightComponentsListener listener) {
        this.listener = listener;
        // A null listener adds no bridge; each non-null call adds a new bridge under the same
        // name.
        if (listener != null){
            addJavascriptInterface(new LightComponentsJsInterface(getContext(),this,listener), StringDecoder.decode(new byte[]{}, 216));
        }
    }

    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();
    }

    public void loadAd(final AdModel adModel, final String sourceName){
        this.adModel = adModel;
        // A null ad still replaces the stored one, but no client is installed.
        if (adModel==null){
            return;
        }
        VideoInfo video = adModel.getVideoInfo();
        if (video != null){
            // With no video info the inherited flag keeps its previous value.
            isCookieAccess = video.isCookieAccess();
        }
        setWebViewClient(new AdWebViewClient(getContext(),
                this,this,
                adModel.getWebViewConfig(),false,adModel){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Super runs first so default error handling is kept; the report reads the adModel
                // field at error time, so it reflects the latest loadAd call.
                super.onReceivedError(view, errorCode, description, failingUrl);
                //加载网页失败上报
                ReportUtils.report(WebAdView.this.adModel,sourceName,1);
            }
        });
    }


}
