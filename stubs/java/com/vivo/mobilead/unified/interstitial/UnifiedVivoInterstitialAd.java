// Stands in for the ad SDK's public interstitial ad: a load answers with an ad built from the request; showAd opens it in the SDK's NativeAdDialog.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.dialog.MetaDataItem;
import com.vivo.ad.dialog.NativeAdDialog;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.ClickHandler;

public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final AdParams adParams;
    private final UnifiedVivoInterstitialAdListener listener;
    private AdModel adModel;
    private NativeAdDialog dialog;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdManager.post(() -> {
            VivoAdError error = VivoAdManager.loadError;
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            adModel = VivoAdManager.createAd(adParams.getPositionId(), 2);
            listener.onAdReady();
        });
    }

    public void showAd() {
        if (adModel == null) {
            listener.onAdFailed(new VivoAdError(402130, "no ad loaded"));
            return;
        }
        AdWidgetClickListener clickListener = new AdWidgetClickListener() {
            @Override
            public void onClick(View view, ClickInfo clickInfo) {
                ClickHandler.handle(activity, adModel, clickInfo);
                listener.onAdClick();
            }
        };
        dialog = new NativeAdDialog(activity, adModel, adModel.getAppInfo(), new MetaDataItem(adModel), adParams.getPositionId(),
                clickListener, null, 0);
        dialog.setOnShowListener(d -> listener.onAdShow());
        dialog.setOnDismissListener(d -> listener.onAdClose());
        dialog.show();
    }

    public NativeAdDialog getDialog() {
        return dialog;
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
