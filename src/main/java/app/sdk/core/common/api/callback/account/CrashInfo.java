package app.sdk.core.common.api.callback.account;

/** Waits for the account token that a crash report carries. */
public interface CrashInfo {
    void onResult(String token);
}
