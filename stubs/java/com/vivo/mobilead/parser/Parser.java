// Stands in for the ad SDK's parser base and its report constants (the ad types of the native-express and reward-video reports).
package com.vivo.mobilead.parser;

import com.vivo.mobilead.model.constant.AdType;

public abstract class Parser {

    public static class Constants {
        public static int adType = AdType.NATIVE_EXPRESS;
        public static int value = AdType.REWARD_VIDEO;
    }
}
