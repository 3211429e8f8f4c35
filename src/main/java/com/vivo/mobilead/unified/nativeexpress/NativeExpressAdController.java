/*
 * Loads one native express ad through a PrefsReader, renders it, and turns the loader's callbacks
 * into AdResult notifications, express-listener calls and reports. load() or loadWithAdModel leads
 * to loadAd, which builds the size and video options and starts the request. onADLoaded keeps the
 * first ad and renders it, and the render callbacks then report success or failure through
 * notifyResult. createExpressView wraps the stored ad in a VideoExpressView, and only once that
 * view exists are show, click and close forwarded to the listener. The controller shares state
 * with the base class: adInfo ids, loadTime, ready and adModel.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.report.ReportEvent;
import com.vivo.mobilead.parser.Parser;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.strings.MessageTable;
import com.vivo.mobilead.unified.base.view.video.VideoExpressView;
import com.vivo.mobilead.unified.nativead.NativeAdBase;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdRequestInfo;
import com.vivo.mobilead.util.AdResult;
import com.vivo.mobilead.util.ReportUtils;

import java.util.List;

import app.adsdk.core.ads.express.AdInfo;
import app.adsdk.core.ads.express.AdSize;
import app.adsdk.core.ads.express.PrefsReader;
import app.adsdk.core.ads.options.VideoOption;
import app.adsdk.core.comm.error.AdError;
import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class NativeExpressAdController extends NativeAdBase {
    /**
     * Holds the first ad from the latest non-empty onADLoaded; it stays null before that, and
     * createExpressView builds no view while it is null.
     */
    private AdInfo ad;
    /**
     * These callbacks read the outer controller's fields, so adInfo with its request, source and
     * trace ids must be set before any callback fires.
     */
    private PrefsReader.AdListener adListener = new PrefsReader.AdListener() {
        @Override
        public void onADExposure(AdInfo adInfo) {
            // onAdShow needs both a listener and a created view; without the view the exposure is
            // still reported, but the listener hears nothing.
            if (NativeExpressAdController.this.expressListener != null && NativeExpressAdController.this.expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) NativeExpressAdController.this.expressListener).onAdShow(NativeExpressAdController.this.expressView);
            }
            // The elapsed time is now minus loadTime: with loadTime 1000 and exposure at 1800, 800
            // ms is reported.
            ReportUtils.report(StringDecryptor.decryptString(new byte[0], 253), String.valueOf(Parser.Constants.adType), NativeExpressAdController.this.adInfo.requestId, NativeExpressAdController.this.adInfo.sourceId, NativeExpressAdController.this.adInfo.traceId, System.currentTimeMillis() - NativeExpressAdController.this.loadTime, 0, NativeExpressAdController.this.ready);
            // adModel is set in this class only by loadWithAdModel.
            ReportUtils.report(NativeExpressAdController.this.adModel, ReportEvent.SHOW, null);
        }

        @Override
        public void onADClosed(AdInfo adInfo) {
            if (NativeExpressAdController.this.expressListener != null && NativeExpressAdController.this.expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) NativeExpressAdController.this.expressListener).onAdClose(NativeExpressAdController.this.expressView);
            }
        }

        @Override
        public void onADClicked(AdInfo adInfo) {
            if (NativeExpressAdController.this.expressListener != null && NativeExpressAdController.this.expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) NativeExpressAdController.this.expressListener).onAdClick(NativeExpressAdController.this.expressView);
            }
            // Unlike exposure, the click report passes 0 for elapsed time and false in the
            // following slot.
            ReportUtils.report(StringDecoder.decode(new byte[0], 4), String.valueOf(Parser.Constants.adType), NativeExpressAdController.this.adInfo.requestId, NativeExpressAdController.this.adInfo.sourceId, NativeExpressAdController.this.adInfo.traceId, 0, false, NativeExpressAdController.this.ready);
            ReportUtils.report(NativeExpressAdController.this.adModel, ReportEvent.CLICK, null);
        }

        @Override
        public void onADLeftApplication(AdInfo adInfo) {
        }

        @Override
        public void onADLoaded(List<AdInfo> list) {
            // Only the first entry is used, so a list whose first element is null fails like an
            // empty one even if later entries are present. Success is not reported here; it waits
            // for onRenderSuccess or onRenderFail.
            if (list != null && list.size() > 0 && list.get(0) != null) {
                NativeExpressAdController.this.ad = list.get(0);
                NativeExpressAdController.this.ad.render();
                return;
            }
            // A null or empty list ends the load as a failure with code 402116, followed by a
            // failure report.
            NativeExpressAdController.this.notifyResult(new AdResult().setMessage(StringDecryptor.decryptString(new byte[0], 165)).setCode(402116).setSuccess(false).setAdType(Parser.Constants.adType));
            ReportUtils.report(NativeExpressAdController.this.adInfo.traceId, NativeExpressAdController.this.adInfo.sourceId, StringDecoder.decode(new byte[0], 38), NativeExpressAdController.this.adInfo.requestId, 0, 1, 2, 402116, StringDecoder.decode(new byte[0], 166), Parser.Constants.adType, NativeExpressAdController.this.ready);
        }

        @Override
        public void onNoAD(AdError error) {
            int i;
            String str;
            // A null error becomes code -1 with an empty message, so the result and the report
            // still get values.
            if (error != null) {
                i = error.getCode();
                str = error.getMessage();
            } else {
                i = -1;
                str = "";
            }
            // The AdResult carries the code mapped through MessageTable.parseCodeA, while the
            // report below carries the raw code i.
            AdResult code = new AdResult().setMessage(str).setCode(MessageTable.parseCodeA(i));
            NativeExpressAdController.this.notifyResult(code.setSuccess(false).setAdType(Parser.Constants.adType));
            ReportUtils.report(NativeExpressAdController.this.adInfo.traceId, NativeExpressAdController.this.adInfo.sourceId, StringDecoder.decode(new byte[0], 240), NativeExpressAdController.this.adInfo.requestId, 0, 1, 2, i, str, Parser.Constants.adType, NativeExpressAdController.this.ready);
        }

        @Override
        public void onRenderFail(AdInfo adInfo) {
            // A render failure ends the load with code 402116 and destroys the AdInfo handed to
            // this callback.
            NativeExpressAdController.this.notifyResult(new AdResult().setMessage(StringDecoder.decode(new byte[0], 66)).setCode(402116).setSuccess(false).setAdType(Parser.Constants.adType));
            if (adInfo != null) {
                adInfo.destroy();
            }
            ReportUtils.report(NativeExpressAdController.this.adInfo.traceId, NativeExpressAdController.this.adInfo.sourceId, StringDecoder.decode(new byte[0], 165), NativeExpressAdController.this.adInfo.requestId, 0, 1, 2, 402116, StringDecoder.decode(new byte[0], 43), Parser.Constants.adType, NativeExpressAdController.this.ready);
        }

        @Override
        public void onRenderSuccess(AdInfo adInfo) {
            // The success result carries no code or message, and the report sends -10000 with an
            // empty message.
            NativeExpressAdController.this.notifyResult(new AdResult().setAdType(Parser.Constants.adType).setSuccess(true));
            ReportUtils.report(NativeExpressAdController.this.adInfo.traceId, NativeExpressAdController.this.adInfo.sourceId, StringDecryptor.decryptString(new byte[0], 121), NativeExpressAdController.this.adInfo.requestId, 0, 1, 1, -10000, "", Parser.Constants.adType, NativeExpressAdController.this.ready);
        }
    };

    public NativeExpressAdController(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void load() {
        // A null token selects the PrefsReader constructor that takes no token.
        loadAd((String) null);
    }

    // Starts loading one express ad; a non-empty token is passed on to the loader.
    public void loadAd(String str) {
        AdParams adParams;
        Context context = this.context;
        // A context, params and a non-empty position id are all required; otherwise the failure at
        // the end of the method is notified.
        if (context != null && (adParams = this.adParams) != null && !TextUtils.isEmpty(adParams.getPositionId())) {
            // If the converted width is not positive, for example 0 dp giving 0 px, the size falls
            // back to AdSize(-1, -2); otherwise it is AdSize(widthPx, -2).
            int widthPx = dpToPx(context, this.adParams.getNativeExpressWidth());
            AdSize adSize = new AdSize(-1, -2);
            AdSize expressSize = widthPx > 0 ? new AdSize(widthPx, -2) : adSize;
            PrefsReader prefsReader;
            if (!TextUtils.isEmpty(str)) {
                prefsReader = new PrefsReader(this.context, expressSize, this.adParams.getPositionId(), this.adListener, str);
            } else {
                prefsReader = new PrefsReader(this.context, expressSize, this.adParams.getPositionId(), this.adListener);
            }
            // Video autoplays muted and stays muted on the detail page, while the autoplay policy
            // comes from the params.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayMuted(true);
            builder.setAutoPlayPolicy(this.adParams.getVideoPolicy());
            builder.setDetailPageMuted(true);
            prefsReader.setVideoOption(builder.build());
            // Only one ad is requested, which matches onADLoaded using only the first entry.
            prefsReader.loadAd(1);
            // The request report is sent as soon as loading starts, before any callback arrives.
            ReportUtils.report(this.adInfo.traceId, this.adInfo.sourceId, StringDecryptor.decryptString(new byte[0], 191), 1, 0, 1, Parser.Constants.adType, 1, this.ready);
            return;
        }
        notifyResult(new AdResult().setAdType(Parser.Constants.adType).setCode(402116).setMessage(StringDecoder.decode(new byte[0], 17)).setSuccess(false));
    }

    @Override
    public void createExpressView() {
        AdInfo adInfo = this.ad;
        if (adInfo != null) {
            AdRequestInfo adRequestInfo = this.adInfo;
            this.expressView = new VideoExpressView(this.context, adInfo, adRequestInfo.requestId, adRequestInfo.sourceId, adRequestInfo.traceId, this);
        }
    }

    @Override
    public int getPrice() {
        // Until loadWithAdModel has set ready, the price is -3002 instead of the base class value.
        if (!this.ready) {
            return -3002;
        }
        return super.getPrice();
    }

    @Override
    public void loadWithAdModel(AdModel adModel, long time) {
        // Both a model and its bid info are required; the bid token drives the load.
        if (adModel != null && adModel.getBidInfo() != null) {
            try {
                // ready is set before loadAd, so the request report and every later report carry
                // true.
                this.ready = true;
                this.adModel = adModel;
                loadAd(adModel.getBidInfo().getToken());
                return;
            } catch (Exception e) {
                // Only exceptions thrown while loadAd runs are caught here; failures that arrive
                // later come through the listener.
                notifyResult(new AdResult().setMessage(StringDecoder.decode(new byte[0], 170)).setCode(402116).setSuccess(false).setAdType(Parser.Constants.adType));
                return;
            }
        }
        notifyResult(new AdResult().setMessage(StringDecoder.decode(new byte[0], 248)).setCode(402116).setSuccess(false).setAdType(Parser.Constants.adType));
    }
}
