// Stands in for the ad SDK's advertised-app model, read from the ad's JSON.
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdAppInfo {
    private final String packageName;
    private final String name;
    private final String developer;
    private final String downloadUrl;
    private final String downloadCount;
    private final String versionName;
    private final String permissionInfo;
    private final String tipText;
    private final String apkVerifyInfo;
    private final long size;
    private final float score;
    private final int openType;
    private final int styleId;

    public AdAppInfo(JSONObject json) {
        packageName = json.optString("packageName");
        name = json.optString("name");
        developer = json.optString("developer");
        downloadUrl = json.optString("downloadUrl");
        downloadCount = json.optString("downloadCount");
        versionName = json.optString("versionName");
        permissionInfo = json.optString("permissionInfo");
        tipText = json.optString("tipText");
        apkVerifyInfo = json.optString("apkVerifyInfo");
        size = json.optLong("size");
        score = (float) json.optDouble("score", 0);
        openType = json.optInt("openType");
        styleId = json.optInt("styleId");
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public String getAppName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersion() {
        return versionName;
    }

    public String getPermissionInfo() {
        return permissionInfo;
    }

    public String getTipText() {
        return tipText;
    }

    public String getApkVerifyInfo() {
        return apkVerifyInfo;
    }

    public long getSize() {
        return size;
    }

    public long getApkSize() {
        return size;
    }

    public float getScore() {
        return score;
    }

    public float getRating() {
        return score;
    }

    // the card style; 0 means no blurred backdrop
    public int getStyleId() {
        return styleId;
    }

    public int getOpenType() {
        return openType;
    }
}
