/*
 * Manages floating icon ads from the vivo SDK, one per AdItem, keyed by the item's id in a
 * SparseArray. loadIconAD creates and stores the SDK ad, and its listener relays click, show,
 * ready, close and failure events back to the item. openIconAd looks up the stored ad by id and
 * shows it at an offset read from the item's parameters. Closing, timing out or destroying an ad
 * calls destroy on it and drops it from the array. Two flags are shared between these methods and
 * the listener: one blocks further loads once an ad is ready, and the other marks whether a
 * failure happened after show was requested.
 */
package ad.nativead.controller;

import android.util.SparseArray;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import ad.bridge.AdHost;
import ad.bridge.AdItem;
import ads.config.AppLog2;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.sdk.manager.SdkManager;

public class FloatIconAdManager
{
    private static final String TAG = null;

    /**
     * Item to load again after the current icon closes; closeIconAd consumes it and sets it to
     * null before reloading.
     */
    private AdItem tADParam;
    /**
     * Live SDK ads keyed by AdItem id; storing the same id again replaces the entry without
     * destroying the earlier ad.
     */
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray;
    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
    /**
     * Starts true; onAdReady sets it false, and nothing here sets it back, so after the first
     * ready ad every later loadIconAD call returns at once.
     */
    private boolean canLoadIconAD;
    /**
     * Set true just before showAd and false on close, so onAdFailed can tell a show failure from a
     * load failure.
     */
    private boolean openADed;

    public FloatIconAdManager()
    {
        this.iconAdArray = new SparseArray<>();
        this.canLoadIconAD = true;
    }

    /**
     * Does nothing when no ad is stored for the item's id.
     */
    public void clearTimeOutAd(final AdItem tADParam) {
        UnifiedVivoFloatIconAd ad = this.iconAdArray.get(tADParam.getId());
        if (ad != null) {
            ad.destroy();
            this.iconAdArray.remove(tADParam.getId());
        }
    }

    /**
     * Without a stored ad, the item gets an error report and no pending reload runs.
     */
    public void closeIconAd(final AdItem tADParam) {
        UnifiedVivoFloatIconAd iconAd = this.iconAdArray.get(tADParam.getId());
        if (iconAd == null) {
            tADParam.reportError(StringDecryptor.decryptString(new byte[0], 12), StringDecoder.decodeString(new byte[0], 42), "", "");
            return;
        }
        tADParam.dismiss();
        iconAd.destroy();
        this.iconAdArray.remove(tADParam.getId());
        // The field is cleared before loadIconAD runs, so a reload that re-enters this method
        // cannot pick up the same item twice.
        if (this.tADParam != null) {
            AdItem tadParam = this.tADParam;
            this.tADParam = null;
            this.loadIconAD(tadParam);
        }
    }

    public void loadIconAD(final AdItem tADParam) {
        if (!this.canLoadIconAD) {
            return;
        }
        // The item's position id is the only setting passed to the SDK request.
        final AdParams build = new AdParams.Builder(tADParam.getPosId()).build();
        final UnifiedVivoFloatIconAd iconAd = new UnifiedVivoFloatIconAd(SdkManager.sharedInstance().getActivity(), build, new UnifiedVivoFloatIconAdListener() {
            @Override
            public void onAdClick() {
                AppLog2.logInfo(StringDecryptor.decryptString(new byte[0], 59), StringDecoder.decodeString(new byte[0], 29));
                tADParam.reportClick();
            }
            
            @Override
            public void onAdClose() {
                AppLog2.logInfo(StringDecoder.decodeString(new byte[0], 254), StringDecoder.decodeString(new byte[0], 49));
                FloatIconAdManager.this.openADed = false;
                FloatIconAdManager.this.closeIconAd(tADParam);
            }
            
            @Override
            public void onAdFailed(final VivoAdError vivoAdError) {
                AppLog2.logInfo(StringDecoder.decodeString(new byte[0], 31), StringDecryptor.decryptString(new byte[0], 155) + vivoAdError.getCode() + StringDecoder.decodeString(new byte[0], 36) + vivoAdError.getMsg());
                // The failed ad is removed from the array without destroy being called on it.
                FloatIconAdManager.this.iconAdArray.remove(tADParam.getId());
                // After showAd has been called, the failure is reported as a show failure and the
                // item is dismissed; otherwise it is a load failure.
                if (FloatIconAdManager.this.openADed) {
                    tADParam.onShowFailed(vivoAdError.getCode() + "", vivoAdError.getMsg());
                    tADParam.dismiss();
                }
                else {
                    tADParam.onLoadFailed(vivoAdError.getCode() + "", vivoAdError.getMsg());
                }
            }
            
            @Override
            public void onAdReady() {
                AppLog2.logInfo(StringDecoder.decodeString(new byte[0], 210), StringDecoder.decodeString(new byte[0], 66) + tADParam.getId());
                // Set before the item is notified, so no further load can start while this ad is
                // waiting to be shown.
                FloatIconAdManager.this.canLoadIconAD = false;
                tADParam.onReady();
                tADParam.requestShow();
            }
            
            @Override
            public void onAdShow() {
                AppLog2.logInfo(StringDecryptor.decryptString(new byte[0], 157), StringDecoder.decodeString(new byte[0], 150));
                tADParam.reportShow();
                tADParam.onShown();
            }
        });
        // Stored before loadAd so that callbacks and openIconAd can find the ad by the item's id.
        this.iconAdArray.put(tADParam.getId(), iconAd);
        iconAd.loadAd();
    }

    /**
     * Calls destroy on each stored ad by index, skipping null values, then empties the array.
     */
    public void onDestroy() {
        int n = 0;
        while (true) {
            if (n >= this.iconAdArray.size()) {
                break;
            }
            final UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = this.iconAdArray.valueAt(n);
            if (unifiedVivoFloatIconAd != null) {
                unifiedVivoFloatIconAd.destroy();
            }
            ++n;
        }
        this.iconAdArray.clear();
    }

    /**
     * Checks the host, then its activity, then the stored ad, reporting an error and returning at
     * the first one missing.
     */
    public void openIconAd(final AdItem adItem, final AdHost adHost) {
        final UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = this.iconAdArray.get(adItem.getId());
        if (adHost == null) {
            adItem.reportError(StringDecoder.decodeString(new byte[0], 193), StringDecoder.decodeString(new byte[0], 88), "", "");
            return;
        }
        if (adHost.getActivity() == null) {
            adItem.reportError(StringDecoder.decodeString(new byte[0], 82), StringDecryptor.decryptString(new byte[0], 247), "", "");
            return;
        }
        if (unifiedVivoFloatIconAd == null) {
            adItem.reportError(StringDecryptor.decryptString(new byte[0], 27), StringDecryptor.decryptString(new byte[0], 207), "", "");
            return;
        }
        // -2 is LayoutParams.WRAP_CONTENT, used when a parameter is empty
        final String param = adItem.getParam(StringDecryptor.decryptString(new byte[0], 186));
        int int1;
        if (param.length() > 0) {
            // Integer.parseInt throws NumberFormatException on a non-numeric value; for example
            // "120" gives 120.
            int1 = Integer.parseInt(param);
        }
        else {
            int1 = -2;
        }
        final String param2 = adItem.getParam(StringDecoder.decodeString(new byte[0], 156));
        int int2;
        if (param2.length() > 0) {
            int2 = Integer.parseInt(param2);
        }
        else {
            int2 = -2;
        }
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(int1, int2);
        final String param3 = adItem.getParam(StringDecryptor.decryptString(new byte[0], 158));
        int int3;
        if (param3.length() > 0) {
            int3 = Integer.parseInt(param3);
        }
        else {
            int3 = -2;
        }
        final String param4 = adItem.getParam(StringDecoder.decodeString(new byte[0], 229));
        int int4;
        if (param4.length() > 0) {
            int4 = Integer.parseInt(param4);
        }
        else {
            int4 = -2;
        }
        layoutParams.setMargins(int3, int4, -1, -1);
        AppLog2.logInfo(StringDecoder.decodeString(new byte[0], 205), StringDecoder.decodeString(new byte[0], 134) + adItem.getAdType() + StringDecryptor.decryptString(new byte[0], 90) + int3 + StringDecryptor.decryptString(new byte[0], 38) + int4 + StringDecryptor.decryptString(new byte[0], 75) + int1 + StringDecryptor.decryptString(new byte[0], 119) + int2);
        this.openADed = true;
        // The two offsets read above are the values passed to showAd; for example, params "40" and
        // "300" give 40 and 300, and empty params give -2 and -2.
        unifiedVivoFloatIconAd.showAd(adHost.getActivity(), int3, int4);
    }
}
