// Stands in for the ad SDK's blur: the picture shrunk by the radius and scaled back, handed to the callback.
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

public class BlurUtils {

    public static void blur(Bitmap bitmap, float scale, int radius, BlurCallback callback) {
        if (bitmap == null || bitmap.isRecycled()) {
            callback.onFailed();
            return;
        }
        int width = Math.max(1, (int) (bitmap.getWidth() * scale));
        int height = Math.max(1, (int) (bitmap.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / radius), Math.max(1, height / radius), true);
        callback.onSuccess(Bitmap.createScaledBitmap(small, width, height, true));
    }

    public interface BlurCallback {
        void onSuccess(Bitmap bitmap);

        void onFailed();
    }
}
