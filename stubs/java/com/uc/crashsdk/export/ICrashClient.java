// Stand-in for the crash SDK's client interface: the SDK calls it when a crash log is written or uploaded.
package com.uc.crashsdk.export;

import java.io.File;

public interface ICrashClient {
    void onLogGenerated(File crashFile, String crashId);

    void onClientProcessLogGenerated(String clientReportText, File clientReportFile, String crashId);

    void onCrashRestarting(boolean manually);

    void onAddCrashStats(String value, int indexVersion, int defaultVersion);

    String onGetCallbackInfo(String type, boolean isSystemInfo);

    File onBeforeUploadLog(File logFile);
}
