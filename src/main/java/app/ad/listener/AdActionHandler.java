/*
 * Abstract BaseAdTask subclass whose implementers receive the ad item when it is shown, closed or
 * fails.
 */
package app.ad.listener;

import ad.bridge.AdItem;

public abstract class AdActionHandler extends BaseAdTask {

    public abstract void onAdShown(AdItem item);
    public abstract void onAdClosed(AdItem item);
    public abstract void onAdFailed(AdItem item);

}
