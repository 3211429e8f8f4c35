// Stands in for the ad SDK's asset drawables; a missing asset gives none.
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ResourceUtils {

    public static Bitmap loadBitmap(Context context, String name) {
        return AssetsUtils.getBitmapFromAssets(context, name);
    }

    public static Drawable loadDrawable(Context context, String name) {
        Bitmap bitmap = loadBitmap(context, name);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Drawable getDrawable(Context context, String name) {
        return loadDrawable(context, name);
    }

    public static Drawable getAssetDrawable(Context context, String name) {
        return loadDrawable(context, name);
    }
}
