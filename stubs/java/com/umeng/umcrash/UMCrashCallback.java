// Stand-in for the crash SDK's callback that adds custom text to a crash report.
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
