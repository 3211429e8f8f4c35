// Stands in for the ad SDK's ad-type codes used in reports.
package com.vivo.mobilead.model.constant;

public class AdType {
    public static final int REWARD_VIDEO = 4;
    public static final int NATIVE_EXPRESS = 9;
}
