/*
 * Receives broadcasts, keeps only those with one expected action and a data URI, and passes the
 * URI's scheme-specific part to ActivityTracker.restorePage.
 */
package com.vivo.mobilead.appmonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.codec.StringDecoder;

public class PackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is checked for null first so that equals is not called on null.
        if (intent.getAction() == null || !intent.getAction().equals(StringDecoder.decode(new byte[]{}, 110))) {
            return;
        }

        if (intent.getData() == null) {
            return;
        }

        String packageName = intent.getData().getSchemeSpecificPart();

        ActivityTracker.getInstance().restorePage(packageName);
    }
}
