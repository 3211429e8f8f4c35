// Stands in for the ad SDK's video settings handed to an interstitial dialog (its video listener).
package com.vivo.mobilead.video;

public interface VideoParams {
}
