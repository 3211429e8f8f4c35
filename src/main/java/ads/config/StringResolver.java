/*
 * Reads stored strings through PrefsReader, first under a plain key and then, if that is empty,
 * under the same lookup with KeyConstants.KEY_PREFIX prepended by withPrefix. readValueOrDefault
 * and readOtherValueOrDefault also fall back to a fixed value when both keys come back empty.
 */
package ads.config;

import android.content.Context;
import android.text.TextUtils;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class StringResolver {
    public static String withPrefix(String str) {
        return KeyConstants.KEY_PREFIX + str;
    }

    public static String readValue(Context context) {
        String str = PrefsReader.getString(context, StringDecoder.decode(new byte[]{}, 63));
        // TextUtils.isEmpty treats null and "" alike, so a missing or blank first value triggers
        // the prefixed lookup; readValue can still return null or empty.
        if (TextUtils.isEmpty(str)) {
            str = PrefsReader.getString(context, withPrefix(StringDecoder.decode(new byte[]{}, 31)));
        }
        return str;
    }

    public static String readValueOrDefault(Context context) {
        String str = PrefsReader.getString(context, StringDecoder.decode(new byte[]{}, 39));
        if (TextUtils.isEmpty(str)) {
            str = PrefsReader.getString(context, withPrefix(StringDecryptor.decrypt(new byte[]{}, 96)));
        }
        // The default is used only after both keys have come back empty.
        if (TextUtils.isEmpty(str)) {
            return StringDecoder.decode(new byte[]{}, 130);
        }
        return str;
    }

    public static String readOtherValueOrDefault(Context context) {
        String str = PrefsReader.getString(context, StringDecryptor.decrypt(new byte[]{}, 59));
        if (TextUtils.isEmpty(str)) {
            str = PrefsReader.getString(context, withPrefix(StringDecoder.decode(new byte[]{}, 205)));
        }
        if (TextUtils.isEmpty(str)) {
            return StringDecoder.decode(new byte[]{}, 140);
        }
        return str;
    }
}
