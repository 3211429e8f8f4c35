package app.sdk.core.base.api.event;

/** Told when a tracked interstitial step finishes: its type and result. */
public interface AdEvent {
    void onFinish(int type, boolean success, String message);
}
