package app.download;

import app.ads.core.common.components.switches.AdConfig;
import app.cdkey.core.common.download.api.DownloadApi;
import app.download.api.AdHandler;
import app.download.api.AdPrefetcher;
import app.download.api.Downloader;

/** The module slots that SdkBootstrap fills and the rest of the app reads. */
public final class AdComponents {

    /** The analytics module (registered under AdHandler). */
    public static AdHandler attachedModule;

    /** The pay-amount module (registered under Downloader). */
    public static Downloader downloader;

    /** The download module (registered under DownloadApi). */
    public static DownloadApi instance;

    /** The ad-switch module; AdManager2.fetchAd asks it when set. */
    public static AdConfig AdSwitch;

    /** The prefetch module (registered under AdPrefetcher); the floating views ask it when set. */
    public static AdPrefetcher AdClickTracker;

    private AdComponents() {
    }
}
