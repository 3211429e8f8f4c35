/*
 * Handles dismissal of a native ad by dropping the item's cached view and config from the
 * controller, then stopping its video through closeMsg.
 */
package ad.nativead.controller;

import ad.bridge.AdItem;

public class CloseCallback implements AdItem.AdDismissListener {
    public final AdLoadListener adLoadListener;


    public CloseCallback(AdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    @Override
    public void onDismiss() {
        // Any Throwable is swallowed, so a failure part way through skips the later steps but
        // never reaches the dismiss caller.
        try {
            adLoadListener.controller.mNativeViews.remove(adLoadListener.adItem.getMsgId());
            adLoadListener.controller.mNativeBeans.remove(adLoadListener.adItem.getMsgId());
            adLoadListener.controller.closeMsg(adLoadListener.adItem);
        } catch (Throwable ignored) {
        }
    }

}
