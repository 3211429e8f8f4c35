package app.bridge.callback;

/** Gets a text value once it is known. */
public interface StringResultCallback {
    void onResult(String value);
}
