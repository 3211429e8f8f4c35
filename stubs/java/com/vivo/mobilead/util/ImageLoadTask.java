// Stands in for the ad SDK's cache image task: a cached picture scaled to the wanted width, handed to the callback on the main thread.
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.util.image.loader.ImageCallbacks.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class ImageLoadTask extends SafeRunnable {
    private final String url;
    private final int maxWidth;
    private final ImageLoadCallback callback;

    public ImageLoadTask(String url, int maxWidth, ImageLoadCallback callback) {
        this.url = url;
        this.maxWidth = maxWidth;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        ResourceCache cache = ResourceCache.getInstance();
        final Bitmap bitmap = cache.getScaledBitmap(url, cache.calculateSampleSize(url, maxWidth, 0));
        if (callback != null) {
            RunnablePoster.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    callback.onImageLoaded(url, bitmap);
                }
            });
        }
    }
}
