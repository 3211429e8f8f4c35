package app.sdk.manager;

/** Where the state a SdkManager event reports came from. */
public enum EventSource {
    LOCAL,
    SERVER
}
