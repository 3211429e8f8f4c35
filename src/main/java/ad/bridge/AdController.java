/*
 * Manages one ad slot: a key, at most one attached AdItem and an optional listener that hears its
 * lifecycle events. Content is attached through load or loadIfAbsent, which both go through
 * attach. release hands the slot back to the AdManager2 shared instance, sets the held item's
 * state to 0 and drops both content and listener. After that, every notify method does nothing
 * until a new listener is assigned.
 */
package ad.bridge;

import ads.config.PayloadEncoder;

public class AdController {

    public String adKey = "";
    public AdItem content = null;
    public AdListener listener = null;
    public int position = -1;
    /**
     * Set by load and never cleared in this class, so any later load call returns at once, even
     * after release.
     */
    public boolean loading = false;

    public void onCleanup() {
        release();
    }

    public void close() {
        if (listener != null) {
            listener.onClose();
        }
        onCleanup();
    }

    public void notifyPaused() {
        if (listener != null) {
            listener.onPaused();
        }
    }

    // Runs only once; reports whether content ended up attached.
    public void load(AdItem adItem) {
        if (loading) {
            return;
        }
        loading = true;
        // An item is attached only while the slot is empty. onContentState is still sent either
        // way: a null item on an empty slot reports false.
        if (adItem != null && content == null) {
            attach(adItem);
            if (listener != null) {
                listener.onLoaded();
            }
        }
        if (listener != null) {
            listener.onContentState(content != null);
        }
    }

    public void show() {
        if (listener != null) {
            listener.onShow();
        }
    }

    public void notifyFailed(AdInfo adInfo) {
        if (listener != null) {
            listener.onFailure(adInfo);
        }
    }

    public void notifySucceeded(AdInfo adInfo) {
        if (listener != null) {
            listener.onSuccess(adInfo);
        }
    }

    public void attach(AdItem adItem) {
        // A second item is ignored while content is set. State 1 marks an attached item; release
        // sets it back to 0.
        if (content == null) {
            content = adItem;
            adItem.setDecodedKey(getDecodedKey());
            adItem.setAdKey(adKey);
            adItem.setState(1);
        }
    }

    /**
     * Unlike load, this is not gated by the loading flag and sends no onContentState.
     */
    public void loadIfAbsent(AdItem adItem) {
        if (content == null && adItem != null) {
            attach(adItem);
            if (listener != null) {
                listener.onLoaded();
            }
        }
    }

    public void release() {
        // The slot is unregistered before its content and listener are cleared.
        AdManager2.getSharedInstance().unregisterAdSlot(this);
        if (content != null) {
            content.setState(0);
        }
        content = null;
        listener = null;
    }

    public String getDecodedKey() {
        return PayloadEncoder.decode(adKey);
    }

    public AdItem getContent() {
        return content;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Ready is forwarded to the listener as onClicked.
     */
    public void notifyReady() {
        if (listener != null) {
            listener.onClicked();
        }
    }

    // The embedded ad was closed: the listener hears the close and the slot is freed
    public void onEmbeddedClosed() {
        close();
    }

    public void onShown() {
        show();
    }

    public void onError(AdInfo adInfo) {
        notifyFailed(adInfo);
    }

    public interface AdListener {

        void onClose();

        void onContentState(boolean loaded);

        void onFailure(AdInfo adInfo);

        void onClicked();

        void onLoaded();

        void onPaused();

        void onShow();

        void onSuccess(AdInfo adInfo);
    }
}
