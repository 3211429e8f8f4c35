package app.cdkey.dialog;

import org.greenrobot.eventbus.EventBus;

import ad.bridge.AdEventType;
import ad.bridge.AdInfo;
import ad.bridge.AdItem;
import ad.bridge.AdManager2;

/**
 * Hands the ad bridge's click and result events to the game screen as ad event records (its adevent
 * subscriber sends them on to Unity): a click at level 0, an ad's end at level 3, status 0 when it closed
 * after showing and 1 when it failed to open.
 */
public class AdEventRelay implements AdManager2.AdEventListener {

    public static final int LEVEL_CLICK = 0;
    public static final int LEVEL_RESULT = 3;

    @Override
    public void onOpenResult(AdItem adItem, AdEventType eventType, AdInfo info) {
        post(adItem, info == null ? 0 : 1, LEVEL_RESULT, info == null ? "" : info.toJson());
    }

    @Override
    public void onClicked(AdItem adItem) {
        post(adItem, 0, LEVEL_CLICK, "");
    }

    @Override
    public void onStatusChanged(AdItem adItem, int status) {
    }

    @Override
    public void onNativeLoaded(AdItem adItem) {
    }

    void post(AdItem adItem, int status, int level, String detail) {
        EventBus.getDefault().post(new CdKeyRecord(adItem.getSlotName(), 1, adItem.getAdType(), adItem.getSourceName(), detail,
                adItem.getAdType(), status, level, 0, adItem.getPlacementKey(), true));
    }
}
