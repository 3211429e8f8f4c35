package app.ads.core.common.components.switches;

import org.json.JSONObject;

/** The ad-switch module (AdComponents.AdSwitch): which ad types are on and how their requests are built. */
public interface AdConfig {

    boolean isEnabled(String adType);

    JSONObject buildRequest(String actId, boolean enabled);

    boolean isAllowed(boolean enabled, String adType, String actId);
}
