// Stands in for the ad SDK's click-settings model that fills the tracking-url macros.
package com.vivo.ad.model;

public class AdSettings {
    private final String adId;
    private boolean enabled;
    private int firstValue;
    private int secondValue;
    private int thirdValue;
    private int fourthValue;

    public AdSettings(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getFirstValue() {
        return firstValue;
    }

    public int getSecondValue() {
        return secondValue;
    }

    public int getThirdValue() {
        return thirdValue;
    }

    public int getFourthValue() {
        return fourthValue;
    }

    public void setStartX(int x) {
        firstValue = x;
    }

    public void setStartY(int y) {
        secondValue = y;
    }
}
