// Stands in for the ad SDK's record of an app page the ad opened: its package, when it was added and whether it came back.
package com.vivo.mobilead.appmonitor;

public class PageState {
    private String packageName;
    private long addTime;
    private boolean restored;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public boolean isRestored() {
        return restored;
    }

    public void setRestored(boolean restored) {
        this.restored = restored;
    }
}
