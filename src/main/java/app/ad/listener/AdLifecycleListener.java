/*
 * Lifecycle callbacks for an ad item; only the error callback also receives the host involved.
 */
package app.ad.listener;

import ad.bridge.AdHost;
import ad.bridge.AdItem;

/**
 * 生命周期回调的抽象类
 */
public abstract class AdLifecycleListener extends BaseAdTask {
	public abstract void onAdShown(AdItem item);
	public abstract void onAdClosed(AdItem item);
	public abstract void onAdError(AdItem item, AdHost host);
}
