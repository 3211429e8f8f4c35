package app.sdk.core.common.api.callback.account;

/** The account's sign-in events, as the account helper hands them on. */
public interface LoginListener {
    void onLogin(String openId, String userName, String authToken);

    void onLogout(int code);

    void onLoginCancel();
}
