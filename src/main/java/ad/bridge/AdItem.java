package ad.bridge;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One ad request: the fields the ad selection answered (params, also holding the extras the app adds)
 * and the state the ad bridge keeps while the ad loads, shows and closes.
 */
public class AdItem {

    public static final int STATUS_SHOWING = 1;
    public static final int STATUS_OPENED = 2;
    public static final int STATUS_CLICKED = 3;

    // The rank that gives an ad event record (app.cdkey.dialog.CdKeyRecord) its special description
    public static final int SPECIAL_RANK = 1;

    // Names of the request's fields in params
    public static final String KEY_TYPE = "type";
    public static final String KEY_SLOT = "slot";
    public static final String KEY_SLOT_NAME = "slotName";
    public static final String KEY_PLACEMENT_KEY = "placementKey";
    public static final String KEY_SLOT_ID = "slotId";

    private static final AtomicInteger lastId = new AtomicInteger();

    public final int adId = lastId.incrementAndGet();
    public final HashMap<String, String> params;
    public String adKey = "";
    public String decodedKey = "";
    public int state;
    public int status;
    public boolean loaded;
    // Shown over the app until it closes (counted by AdManager2.closeCount)
    public boolean closeTracked;

    public AdItem(HashMap<String, String> params) {
        this.params = params != null ? params : new HashMap<String, String>();
    }

    public int getAdId() {
        return adId;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public String getExtra(String key) {
        String value = params.get(key);
        return value != null ? value : "";
    }

    public void setExtra(String key, String value) {
        params.put(key, value);
    }

    public String getAdType() {
        return getExtra(KEY_TYPE);
    }

    public String getSlot() {
        return getExtra(KEY_SLOT);
    }

    public String getAdSlot() {
        return getSlot();
    }

    public String getSlotName() {
        return getExtra(KEY_SLOT_NAME);
    }

    public String getPlacementKey() {
        return getExtra(KEY_PLACEMENT_KEY);
    }

    public int getSlotId() {
        try {
            return Integer.parseInt(getExtra(KEY_SLOT_ID));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getAdKey() {
        return adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setDecodedKey(String decodedKey) {
        this.decodedKey = decodedKey;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCloseTracked() {
        return closeTracked;
    }

    public void markLoaded() {
        loaded = true;
    }

    // The same request (a controller's attached content is this item)
    public boolean matchesContent(AdItem other) {
        return other != null && other.adId == adId;
    }

    // Loading failed: the error goes to the controllers and listeners waiting for this ad
    public void reportFailure(String code, String message, String sourceCode, String sourceMessage) {
        AdManager2.getSharedInstance().onAdError(this, new AdInfo(code, message, sourceCode, sourceMessage));
    }

    // Opening failed: the result goes out as this ad's open result
    public void reportError(String code, String message, String sourceCode, String sourceMessage) {
        AdManager2.getSharedInstance().onAdOpenResult(this, new AdInfo(code, message, sourceCode, sourceMessage));
    }
}
