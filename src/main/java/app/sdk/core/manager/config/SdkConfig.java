package app.sdk.core.manager.config;

import com.rentatec.agh.xxy.wqe.xxx.Utils;

import java.util.HashMap;
import java.util.Map;

/** The developer screen's debug set-up, as options by name; SdkManager.applyOptions takes them in. */
public class SdkConfig {
    public static final String OPTION_TEST_DEVICE = "test_device";

    private final Map<String, Boolean> options;

    private SdkConfig(Map<String, Boolean> options) {
        this.options = options;
    }

    public Map<String, Boolean> getOptions() {
        return options;
    }

    public static class Builder {
        private final Map<String, Boolean> options = new HashMap<>();

        public void applyDefaults() {
            options.put(OPTION_TEST_DEVICE, false);
        }

        public void setEnabled(boolean enabled) {
            options.put(OPTION_TEST_DEVICE, enabled);
        }

        // The debug flag saved on the developer screen switches test-device mode on
        public void applyOverrides() {
            if (Utils.getDebugFlag() == 1) {
                options.put(OPTION_TEST_DEVICE, true);
            }
        }

        public SdkConfig build() {
            return new SdkConfig(new HashMap<>(options));
        }
    }
}
