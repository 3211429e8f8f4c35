// Stands in for the ad SDK's full-screen interstitial video screen (the app looks for it among its activities).
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

public class InterstitialVideoActivity extends Activity {
}
