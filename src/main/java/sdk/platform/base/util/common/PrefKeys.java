package sdk.platform.base.util.common;

/** Keys under which the channel trackers keep the install attribution. */
public final class PrefKeys {
    public static final String KEY_TRACKER_NAME = "tracker_name";
    public static final String KEY_CLICK_TIME = "click_time";
    public static final String KEY_AD_GROUP_NAME = "ad_group_name";

    private PrefKeys() {
    }
}
