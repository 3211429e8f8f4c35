/*
 * Abstract BaseAdTask subclass whose implementers hear when an ad item's playback starts, pauses,
 * advances, resumes, completes or errors, each call passing only the item.
 */
package app.ad.listener;

import ad.bridge.AdItem;

public abstract class AdPlaybackListener extends BaseAdTask {
    public abstract void onPlayStart(AdItem item);
    public abstract void onPlayPause(AdItem item);
    public abstract void onPlayProgress(AdItem item);
    public abstract void onPlayResume(AdItem item);
    public abstract void onPlayComplete(AdItem item);
    public abstract void onPlayError(AdItem item);
}
