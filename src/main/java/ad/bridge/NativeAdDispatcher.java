/*
 * Routes ad lifecycle events to listeners kept in three public maps on one shared instance from
 * BaseSingleton. AdListener entries are looked up first by the item's int ad id, then by its
 * string ad key; EmbeddedAdListener entries are looked up by ad key, or by slot id for the
 * load-end event. Each notify method finds the listener and does nothing when none matches. No
 * method here adds entries, so callers fill the maps; a close drops only the id entry.
 */
package ad.bridge;

import android.text.TextUtils;

import ads.config.AppLog2;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.sdk.core.base.singleton.BaseSingleton;
import ad.model.NativeAdModel;

import java.util.HashMap;

public class NativeAdDispatcher extends BaseSingleton {
	/**
	 * Keyed by ad key for item events and by slot id for notifyEmbeddedLoadEnd, so both kinds of
	 * string share this map.
	 */
	public final HashMap<String, EmbeddedAdListener>                 embeddedListeners = new HashMap<String, EmbeddedAdListener>();
	public final HashMap<String, AdListener>                         listenersByName   = new HashMap<String, AdListener>();
	/**
	 * Checked before listenersByName, so an id entry wins over a key entry for the same item.
	 */
	public final HashMap<Integer, AdListener>                        listenersById     = new HashMap<                                                                                   Integer, AdListener>();

    public static NativeAdDispatcher getDefault() {
        return (NativeAdDispatcher) BaseSingleton.getInstance(NativeAdDispatcher.class);
    }

	public NativeAdDispatcher() {
	}

	public final void removeById(AdItem adItem) {
		if (adItem != null && listenersById.size()>0) {
			// Only the id map is cleaned; a listener reached by key stays registered after a
			// close.
			listenersById.remove(Integer.valueOf(adItem.getAdId()));
		}
	}
	public void notifyClose(AdItem adItem) {
		AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 229) + listenersByName.size());
		AdListener listenerLocal = findListener(adItem);
		if (listenerLocal != null) {
			AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 141));
			listenerLocal.onClose(adItem);
			// Removal follows onClose. Example: item id 5 with key k: if listenersById holds 5,
			// that entry is dropped; if only listenersByName holds k, it stays and hears later
			// events.
			removeById(adItem);
		}
	}

	public void notifyAdLoaded(AdItem adItem) {
		AdListener listenerLocal = findListener(adItem);
		AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 180));
		if (listenerLocal != null) {
			AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 193));
			listenerLocal.onLoad(adItem);
		}
	}

	public void notifyShow(AdItem adItem) {
		AdListener listenerLocal = findListener(adItem);
		if (listenerLocal != null) {
			listenerLocal.onShow(adItem);
		}
	}

	public void notifyClicked(AdItem adItem) {
		AdListener listenerLocal = findListener(adItem);
		if (listenerLocal != null) {
			listenerLocal.onClicked(adItem);
		}
	}

	public void notifyAdInfo(AdItem adItem, AdInfo adInfo) {
		AdListener listenerLocal = findListener(adItem);
		if (listenerLocal != null) {
			listenerLocal.onInfo(adItem, adInfo);
		}
	}

	public void notifyEmbeddedInfo(AdItem adItem, AdInfo adInfo) {
		EmbeddedAdListener embeddedListenerLocal = findEmbeddedListener(adItem);
		if (embeddedListenerLocal != null) {
			embeddedListenerLocal.onEmbeddedInfo(adItem, adInfo);
		}
	}

	public void notifyEmbeddedClose(AdItem adItem) {
		EmbeddedAdListener embeddedListenerLocal = findEmbeddedListener(adItem);
		if (embeddedListenerLocal != null) {
			embeddedListenerLocal.onEmbeddedClose(adItem);
		}
	}

	public void notifyEmbeddedLoadEnd(String adSlotId) {
		// Looks up by slot id directly, with no null or empty check on it.
		EmbeddedAdListener embeddedListenerLocal = embeddedListeners.get(adSlotId);
		if (embeddedListenerLocal != null) {
			embeddedListenerLocal.onLoadEnd();
		}
	}

	// The ad has left the screen: its listener hears the close
	public void isShown(AdItem adItem) {
		notifyClose(adItem);
	}

	// The ad's content has loaded
	public void notifyAdStatusChanged(AdItem adItem) {
		notifyAdLoaded(adItem);
	}

	public void notifyShown(AdItem adItem) {
		notifyShow(adItem);
	}

	public void notifyError(AdItem adItem, AdInfo adInfo) {
		// Errors reach the embedded listener's onEmbeddedInfo, not AdListener.onInfo.
		notifyEmbeddedInfo(adItem, adInfo);
	}

	public NativeAdModel findAd(String slotid) {
		return AdManager.getInstance().findAd(slotid);
	}

	public final EmbeddedAdListener findEmbeddedListener(AdItem adItem) {
		// A null item or empty key gives null, so an embedded listener stored under an empty key
		// is never reached through an item.
		if (adItem == null || TextUtils.isEmpty(adItem.getAdKey())) {
			return null;
		}
		EmbeddedAdListener listener = embeddedListeners.get(adItem.getAdKey());
		return listener;
	}

	// 先按 id 查找，找不到再按 key 查找
	public final AdListener findListener(AdItem adItem) {
		if (adItem == null) {
			return null;
		}
		// If the id is present but mapped to null, null is returned with no fallback to the key
		// lookup.
		if (listenersById.size()>0 && listenersById.containsKey(adItem.getAdId())) {
			return listenersById.get(adItem.getAdId());
		} else if (listenersByName.size()>0 && !TextUtils.isEmpty(adItem.getAdKey())) {
			// Example: id 7 absent from listenersById and key banner present gives
			// listenersByName.get of banner; an empty key gives null.
			return listenersByName.get(adItem.getAdKey());
		} else {
			return null;
		}
	}

	/**
	 * Callbacks for one ad item, picked by findListener.
	 */
	public static interface AdListener {
		void onShow(AdItem adItem);
		void onLoad(AdItem adItem);
		void onClose(AdItem adItem);
		void onClicked(AdItem adItem);
		void onInfo(AdItem adItem, AdInfo adInfo);
	}

	/**
	 * Embedded-ad callbacks; onLoadEnd takes no item because it is found by slot id.
	 */
	public static interface EmbeddedAdListener {
		void onLoadEnd();
		void onEmbeddedClose(AdItem adItem);
		void onEmbeddedInfo(AdItem adItem, AdInfo adInfo);
	}
}
