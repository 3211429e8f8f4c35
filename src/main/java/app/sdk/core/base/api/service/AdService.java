package app.sdk.core.base.api.service;

import org.json.JSONObject;

import app.sdk.core.base.api.event.AdEvent;

/** The interstitial runtime module (ad.interstitial.SdkServiceImpl), started by SdkBootstrap. */
public interface AdService {

    boolean isEnabled();

    void init();

    void trackEvent(AdEvent event, int type, String from, String to);

    boolean hasPermission(String permission);

    JSONObject loadConfig(String key, boolean autoLoad);

    int getValue(String key, String path);

    void logMessage(int level, String tag, String message);

    void logWithCode(int code, String message);

    boolean applyConfig(boolean enable, String surface, String channel);
}
