package app.sdk.core.common.api.callback.account;

/** A signed-in account as the app keeps it. */
public interface AccountModel {
}
