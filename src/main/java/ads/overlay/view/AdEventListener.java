/*
 * Callback contract for ad views: show and click events, close data, host binding.
 */
package ads.overlay.view;

import ad.bridge.AdHost;

public interface AdEventListener {

    public void onAdShown();

    public void onClick();

    public void setAdData(CloseListener add);

    public void bindAdView(AdHost host);
}
