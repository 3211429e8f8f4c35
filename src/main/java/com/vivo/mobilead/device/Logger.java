/*
 * Writes a debug log entry for an object's string form, but only while the static enabled flag is
 * set, which starts false.
 */
package com.vivo.mobilead.device;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public final class Logger {

    private static boolean enabled = false;

    public static void log(Object tag) {
        if (!enabled) {
            return;
        }
        // A null tag is swapped for a fixed decoded string, so toString below never runs on null.
        if (tag == null) {
            tag = StringDecoder.decode(new byte[]{}, 51);
        }
        String tagString = tag.toString();
        app.logging.TagLog.debug(StringDecryptor.decryptString(new byte[]{}, 159), tagString);
    }

}
