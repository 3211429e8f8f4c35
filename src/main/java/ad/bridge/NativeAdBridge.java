/*
 * Forwards native-ad calls to one NativeAdManager held by a lazily created shared instance. Each
 * method copies nativeCore into a local and does nothing when it is null. Every call into the
 * manager is wrapped in a catch of Throwable, so manager errors never reach the caller; the
 * boolean methods then answer false and getNativeData answers null. Native data is stored, read
 * and removed by an int flow id.
 */
package ad.bridge;

import ads.config.AppLog2;
import ad.model.NativeAdModel;
import ads.nativead.manager.NativeAdManager;
import app.codec.StringDecryptor;

public class NativeAdBridge {
	public static NativeAdBridge instance = null;
	public NativeAdManager nativeCore = null;
	public static String proxyName = "NativeDispachProxy";
	/**
	 * Creates the instance on first call without locking; calls from several threads at once can
	 * each create one.
	 */
	public static NativeAdBridge getInstance() {
		if (instance == null) {
			instance = new NativeAdBridge();
		}
		return instance;
	}

	public NativeAdBridge() {
		try {
			// If NativeAdManager construction throws, nativeCore stays null and every forwarding
			// method becomes a no-op that returns its default.
			nativeCore = new NativeAdManager();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void sendEvent(final int event0) {
		NativeAdManager nativeCoreObj = nativeCore;
		if (nativeCoreObj != null) {
			try {
				// The event code goes with a fixed second argument of 1 and no payload; any error
				// is dropped without a log.
				nativeCoreObj.eventCallBack(event0, 1, null);
			} catch (Throwable ex) {
			}

		}
	}

	public Object getNativeData(final int flowId) {
		NativeAdManager nativeCoreObj = nativeCore;
		if (nativeCoreObj != null) {
			try {
				return nativeCoreObj.getNativeDataById(flowId);
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}

	public void putNativeData(final int flowId, final Object nativeData) {
		NativeAdManager nativeCoreObj = nativeCore;
		if (nativeCoreObj != null) {
			try {
				nativeCoreObj.putNativeData(flowId, nativeData);
			} catch (Throwable ex) {
			}
		}
	}

	public void removeNativeData(final int flowId) {
		AppLog2.logDebugTraced(proxyName, StringDecryptor.decryptString(new byte[]{}, 206));
		NativeAdManager nativeCoreObj = nativeCore;
		if (nativeCoreObj != null) {
			try {
				nativeCoreObj.removeNativeData(flowId);
			} catch (Throwable ex) {
			}
		}
	}

	// 结果不向调用方返回，始终为 false
	public boolean dispatchNativeAd(final AdItem adObj, final AdHost hostObj) {
		NativeAdManager nativeCoreObj = nativeCore;
		if (nativeCoreObj != null) {
			try {
				nativeCoreObj.dispatchNativeAd(adObj, hostObj);
			} catch (Throwable e) {
				AppLog2.logDebugTraced(proxyName, StringDecryptor.decryptString(new byte[]{}, 116) + e.getMessage());
				e.printStackTrace();
			}
		}
		return false;
	}

	public boolean openEmbeddedAd(final NativeAdModel adObj, final AdHost hostObj) {
		NativeAdManager nativeCoreObj = nativeCore;
		if (nativeCoreObj != null) {
			try {
				// Returns the manager's own answer; a thrown error gives false, the same as a
				// missing manager.
				return nativeCoreObj.openEmbeddedAd(adObj, hostObj);
			} catch (Throwable ex) {
				return false;
			}
		}
		return false;
	}

	public boolean closeEmbeddedAd(final AdItem adObj) {
		NativeAdManager nativeCoreObj = nativeCore;
		if (nativeCoreObj != null) {
			try {
				return nativeCoreObj.closeEmbeddedAd(adObj);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public void closeNativeAdById(final int adId) {
		NativeAdManager nativeCoreObj = nativeCore;
		if (nativeCoreObj != null) {
			try {
				nativeCoreObj.closeNativeAdById(adId);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Closes by string ad key, where closeNativeAdById uses the int id.
	 */
	public void closeNativeAdByKey(final String adKey) {
		NativeAdManager nativeCoreObj = nativeCore;
		if (nativeCoreObj != null) {
			try {
				nativeCoreObj.closeNativeAD(adKey);
			} catch (Throwable ex) {
			}
		}
	}
}
