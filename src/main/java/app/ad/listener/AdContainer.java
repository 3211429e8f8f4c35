/*
 * Abstract BaseAdTask subclass that holds a loader and takes ad items with their host, string
 * events, attached children and a release call.
 */
package app.ad.listener;

import ad.bridge.AdHost;
import ad.bridge.AdItem;

public abstract class AdContainer extends BaseAdTask {

    /**
     * Nothing here assigns it, so it stays null until a subclass or caller sets it.
     */
    public AdLoader adLoader;

    public abstract void dispatchEvent(AdItem item, AdHost host);
    public abstract void onAdEvent(String event, String packageName, String callBackParam, String param);
    public abstract void release();
    public abstract void onChildAttached(AdItem child);
}
