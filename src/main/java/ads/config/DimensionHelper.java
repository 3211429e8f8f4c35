/*
 * Looks up a dimension resource by name, type and package strings produced by the codec helpers
 * and returns its size in pixels, or 0 when no such resource exists.
 */
package ads.config;

import android.content.Context;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class DimensionHelper {
    public static int getDimensionPixelSize2(Context context) {
        int id = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 87), StringDecryptor.decrypt(new byte[]{}, 252), StringDecryptor.decrypt(new byte[]{}, 188));
        // getIdentifier returns 0 when nothing matches, so this check keeps getDimensionPixelSize
        // from being called with an invalid id.
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return 0;
    }
}
