// Stand-in for the vendor account/pay SDK's init options, carried through the client's config map.
package com.vivo.unionsdk.open;

import java.util.Map;

public class VivoConfigInfo {
    private static final String KEY_PROCESS = "processName";
    private static final String KEY_APP_TYPE = "appType";
    private static final String KEY_PASS_PRIVACY = "passPrivacy";

    private String processName;
    private int appType = -1;
    // Reports start only once the user agreed to the privacy terms (onPrivacyAgreed)
    private boolean passPrivacy;
    private InitCallback initCallback;

    public String getProcessName() {
        return processName;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void appendToMap(Map<String, String> map) {
        if (processName != null) {
            map.put(KEY_PROCESS, processName);
        }
        map.put(KEY_APP_TYPE, String.valueOf(appType));
        map.put(KEY_PASS_PRIVACY, String.valueOf(passPrivacy));
    }

    public void fromMap(Map<String, String> map) {
        if (map == null) {
            return;
        }
        processName = map.get(KEY_PROCESS);
        try {
            appType = Integer.parseInt(map.get(KEY_APP_TYPE));
        } catch (NumberFormatException e) {
            appType = -1;
        }
        passPrivacy = Boolean.parseBoolean(map.get(KEY_PASS_PRIVACY));
    }
}
