// Stands in for another ad network's native-express loader. That network is not in the app, so a load answers with no ad.
package app.adsdk.core.ads.express;

import android.content.Context;

import app.adsdk.core.ads.options.VideoOption;
import app.adsdk.core.comm.error.AdError;

import java.util.List;

public class PrefsReader {
    private final AdListener listener;

    public PrefsReader(Context context, AdSize size, String positionId, AdListener listener) {
        this.listener = listener;
    }

    public PrefsReader(Context context, AdSize size, String positionId, AdListener listener, String token) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadAd(int count) {
        listener.onNoAD(new AdError(-1, "no ad"));
    }

    public interface AdListener {
        void onADExposure(AdInfo adInfo);

        void onADClosed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);

        void onADLeftApplication(AdInfo adInfo);

        void onADLoaded(List<AdInfo> list);

        void onNoAD(AdError error);

        void onRenderFail(AdInfo adInfo);

        void onRenderSuccess(AdInfo adInfo);
    }
}
