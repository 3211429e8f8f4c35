package app.sdk.manager;

/** What a state event of SdkManager is about. */
public enum EventCategory {
    CONFIG,
    INTERSTITIAL
}
