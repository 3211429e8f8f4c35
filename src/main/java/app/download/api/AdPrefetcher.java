package app.download.api;

/** The module that knows which ads are fetched ahead (AdComponents.AdClickTracker). */
public interface AdPrefetcher {

    boolean isPrefetched(String placement, String adType, boolean image, boolean video, boolean force);
}
