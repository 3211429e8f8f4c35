/*
 * Masks a string for display and picks one of three shapes using ParamValidator checks: e-mail
 * first, then phone number, then generic text. Null or empty input becomes the empty string. An
 * e-mail whose local part has three characters or fewer, and generic text of one character, are
 * returned unchanged.
 */
package com.vivo.sdkplugin.params;

import android.text.TextUtils;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;
import com.vivo.sdkplugin.params.check.ParamValidator;

public class SensitiveTextMasker {

    /**
     * Masks an e-mail address, a phone number or any other text for display.
     */
    public static String maskSensitive(String input) {
        String message = input;
        if (TextUtils.isEmpty(message)) {
            message = "";
        } else if (ParamValidator.isEmail(message)) {
            String[] splits = message.split(StringDecoder.decode(new byte[]{-18}, 174));
            if (splits[0].length() > 3) {
                // keep at most four leading characters of the local part
                int begin = splits[0].length() - 3;
                // For a local part abcdefgh of length 8, begin is 5, capped at 4, so abcd and the
                // final h are kept; for abcd, begin is 1, keeping a and d. Only splits[1] follows
                // the separator, so any later pieces are dropped.
                message = splits[0].substring(0, begin > 4 ? 4 : begin)
                        + StringDecryptor.decryptString(new byte[]{}, 127) + splits[0].substring(splits[0].length() - 1) + StringDecoder.decode(new byte[]{28}, 92) + splits[1];
            }
        } else if (ParamValidator.isPhoneNumber(message)) {
            // Keeps the first three characters and everything from index 7 on, so characters at
            // indices 3 through 6 are replaced by the decoded mask.
            message = message.substring(0, 3) + StringDecryptor.decryptString(new byte[]{}, 92) + message.substring(7);
        } else {
            int length = message.length();
            if (length > 3) {
                // Same rule as the e-mail local part. For hello, length 5 gives begin 2, keeping
                // he and the final o; from length 7 up, the first four characters and the last are
                // kept.
                int begin = message.length() - 3;
                message = begin > 4 ? message.substring(0, 4) + StringDecoder.decode(new byte[]{23, 61}, 61) + message.substring(message.length() - 1)
                        : message.substring(0, begin) + StringDecoder.decode(new byte[]{23, 61}, 61) + message.substring(message.length() - 1);
            } else if (length == 3) {
                message = message.substring(0, 1) + StringDecryptor.decryptString(new byte[]{}, 25) + message.substring(message.length() - 1);
            } else if (length == 2) {
                // With two characters, the first is kept and the second is replaced; a single
                // character falls through unchanged.
                message = message.substring(0, 1) + StringDecryptor.decryptString(new byte[]{}, 241);
            }
        }
        return message;
    }
}
