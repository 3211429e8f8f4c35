package app.download.api;

import app.sdk.core.common.api.callback.account.CrashInfo;

/** A module that adds the account token to crash reports. */
public interface CrashReportListener {
    void onCrashReport(CrashInfo crashInfo);
}
