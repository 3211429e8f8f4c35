/*
 * Abstract BaseAdTask subclass for rewarded ads whose callbacks pass the ad item when a reward is
 * earned and when the ad shows, closes, fails or is clicked.
 */
package app.ad.listener;

import ad.bridge.AdItem;

public abstract class AdRewardListener extends BaseAdTask {

    public abstract void onRewardEarned(AdItem item);
    public abstract void onRewardShown(AdItem item);
    public abstract void onRewardClosed(AdItem item);
    public abstract void onRewardFailed(AdItem item);
    public abstract void onRewardClicked(AdItem item);

}
