package app.bridge.callback;

/** Gets a social agent's answer; null when no agent of the asked type is loaded. */
public interface ResultCallback {
    void onResult(RequestResult requestResult);
}
