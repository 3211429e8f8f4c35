// Stands in for the ad SDK's native-express source base: the request, its result to the app's listener, and the bidding price.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdRequestInfo;
import com.vivo.mobilead.util.AdResult;

public abstract class NativeAdBase implements IBidding {
    protected Context context;
    protected AdParams adParams;
    protected AdRequestInfo adInfo = new AdRequestInfo();
    protected UnifiedVivoNativeExpressAdListener expressListener;
    protected VivoNativeExpressView expressView;
    protected AdModel adModel;
    protected long loadTime;
    protected boolean ready;

    public NativeAdBase(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
    }

    public void setExpressListener(UnifiedVivoNativeExpressAdListener listener) {
        this.expressListener = listener;
    }

    public abstract void load();

    public abstract void createExpressView();

    public abstract void loadWithAdModel(AdModel adModel, long time);

    // the bid price of the ad
    @Override
    public int getPrice() {
        return adModel == null ? -1 : adModel.getPrice();
    }

    // a loaded ad becomes the express view the listener gets; a failure goes to the listener as its error
    public void notifyResult(AdResult result) {
        if (result.isSuccess()) {
            createExpressView();
            if (expressListener != null && expressView != null) {
                expressListener.onAdReady(expressView);
            }
        } else if (expressListener != null) {
            expressListener.onAdFailed(new VivoAdError(result.getCode(), result.getMessage()));
        }
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
