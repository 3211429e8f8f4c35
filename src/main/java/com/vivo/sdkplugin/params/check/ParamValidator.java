/*
 * Static checks on parameter text; each regex test uses matches(), so the whole string must fit
 * the pattern, not just a part of it.
 */
package com.vivo.sdkplugin.params.check;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class ParamValidator {
    // Requires the marker substring before applying the pattern.
    public static boolean containsMarkerAndMatches(String value) {
        // Null or empty input is rejected before any pattern work, and the pattern is compiled
        // anew on each call.
        if (!TextUtils.isEmpty(value)) {
            if (value.contains(StringDecryptor.decryptString(new byte[0], 32))) {
                return Pattern.compile(StringDecoder.decryptString(new byte[0], 166)).matcher(value).matches();
            }
            return false;
        }
        return false;
    }

    public static boolean isEmail(String value) {
        return Patterns.EMAIL_ADDRESS.matcher(value).matches();
    }

    // eleven digits starting with 1 (a mobile number)
    public static boolean isPhoneNumber(String value) {
        // For example "12345678901" passes, while a leading plus sign or a twelfth digit fails.
        return value.matches("1\\d{10}");
    }

    public static boolean matchesPattern(String value) {
        return Pattern.compile(StringDecoder.decryptString(new byte[0], 158)).matcher(value).matches();
    }
}
