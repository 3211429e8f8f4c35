package app.net.api.signing;

import android.app.Activity;
import android.text.TextUtils;

import app.model2.ActivityLauncher;
import app.settings.RemoteSettings;

/**
 * The prompt the app shows at start (notice / update): its display type and text; and the agreement that
 * the consent screen shows: its flag, message and pages, read from the app's config.
 */
public class UpdatePrompt {
    public static final String CONFIG_FLAG = "agreement_flag";
    public static final String CONFIG_MESSAGE = "agreement_message";
    public static final String CONFIG_AGREEMENT_URL = "agreement_url";
    public static final String CONFIG_PRIVACY_URL = "privacy_url";
    public static final String CONFIG_POLICY_URL = "policy_url";

    private static final UpdatePrompt INSTANCE = new UpdatePrompt();

    public int displayType;
    public String detail = "";

    public static UpdatePrompt obtain() {
        return INSTANCE;
    }

    public int getDisplayType() {
        return displayType;
    }

    public String getDetail() {
        return detail;
    }

    // Which buttons and confirmations the consent screen has (2..6), -1 when the config sets none
    public int getCode() {
        try {
            return Integer.parseInt(RemoteSettings.getSharedInstance().getStringByKey(CONFIG_FLAG).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getMessage() {
        return RemoteSettings.getSharedInstance().getStringByKey(CONFIG_MESSAGE);
    }

    /** The user agreement; a company index of 0 or more goes along with the page. */
    public void showNoticeDialog(Activity activity, int companyIndex) {
        showPage(activity, CONFIG_AGREEMENT_URL, companyIndex);
    }

    /** The privacy policy. */
    public void showUpdateDialog(Activity activity, int companyIndex) {
        showPage(activity, CONFIG_PRIVACY_URL, companyIndex);
    }

    /** The app's own extra policy. */
    public void showFallbackDialog(Activity activity, int companyIndex) {
        showPage(activity, CONFIG_POLICY_URL, companyIndex);
    }

    public String pageUrl(String key, int companyIndex) {
        String url = RemoteSettings.getSharedInstance().getStringByKey(key);
        if (TextUtils.isEmpty(url) || companyIndex < 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "company=" + companyIndex;
    }

    private void showPage(Activity activity, String key, int companyIndex) {
        ActivityLauncher.sharedInstance().startDetail(activity, pageUrl(key, companyIndex), "", "");
    }
}
