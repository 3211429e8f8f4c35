/*
 * Registered as a service implementation, it hands each non-null CrashInfo to requestToken on the
 * UnionSdkHelper singleton.
 */
package app.crash.forwarder;

import com.razerdp.annotations.modules.ServiceImpl;

import app.download.api.CrashReportListener;
import app.sdk.core.common.api.callback.account.CrashInfo;
import sdk.union.account.UnionSdkHelper;

/**
 * 崩溃上报转发器
 */
@ServiceImpl
public class CrashReportForwarder implements CrashReportListener {


    @Override
    public void onCrashReport(CrashInfo crashInfo) {
        // Null reports are dropped silently.
        if (crashInfo == null){
            return;
        }

        UnionSdkHelper.getInstance().requestToken(crashInfo);
    }
}
