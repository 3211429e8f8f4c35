/*
 * Reads a device identifier by invoking a content provider's call method and taking a string from
 * the returned Bundle, but only when an integer status entry in that Bundle equals 0. A missing
 * provider, a null Bundle or any exception along the way yields an empty string instead of an
 * exception.
 */
package com.vivo.mobilead.antifraud.deviceinfo;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public final class BundleIdProvider extends DeviceInfoStrategy {
    private final Context context;

    public BundleIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String readId() {
        String str = "";
        Uri parse = Uri.parse(StringDecoder.decryptString(new byte[]{}, 144));
        Bundle call;
        try {
            // At API 17 and below the resolver's call is used directly; newer levels acquire a
            // client for the URI so it can be freed after the call.
            if (Build.VERSION.SDK_INT <= 17) {
                call = context.getContentResolver().call(parse, StringDecoder.decryptString(new byte[]{}, 102), null, null);
            } else {
                ContentProviderClient acquireContentProviderClient = context.getContentResolver().acquireContentProviderClient(parse);
                if (acquireContentProviderClient != null) {
                    call = acquireContentProviderClient.call(StringDecryptor.decryptString(new byte[]{}, 248), null, null);
                    // ContentProviderClient.close is used from API 24; older levels free the
                    // client with release instead.
                    if (Build.VERSION.SDK_INT >= 24) {
                        acquireContentProviderClient.close();
                    } else {
                        acquireContentProviderClient.release();
                    }
                } else {
                    call = null;
                }
            }
            // -1 is both the starting value and the default when the status key is absent, so a
            // null Bundle or a missing entry skips the string read.
            int i = -1;
            if (call != null) {
                i = call.getInt(StringDecoder.decryptString(new byte[]{}, 220), -1);
            }
            if (i == 0) {
                str = call.getString(StringDecryptor.decryptString(new byte[]{}, 56));
            }
        } catch (Exception e2) {

        }
        // Stays empty for a missing provider, a nonzero status or any caught exception.
        return str;
    }


}
