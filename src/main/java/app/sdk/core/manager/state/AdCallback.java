package app.sdk.core.manager.state;

/** The states an ad type reports through SdkManager's state listeners. */
public enum AdCallback {
    LOADED,
    FAILED
}
