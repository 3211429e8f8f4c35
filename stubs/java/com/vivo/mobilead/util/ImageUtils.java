// Stands in for the ad SDK's image helper over its asset pictures.
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ImageUtils {

    public static Bitmap loadBitmap(Context context, String name) {
        return ResourceUtils.loadBitmap(context, name);
    }

    public static Drawable loadDrawable(Context context, String name) {
        return ResourceUtils.loadDrawable(context, name);
    }
}
