// Stands in for the ad SDK's image-load callbacks. ImageLoadCallback is the one callback of the loader and the cache: a bitmap,
// GIF data or an error is delivered once, and each delivery also reaches the alias names the SDK's views override.
package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

public class ImageCallbacks {

    public abstract static class ImageLoadCallback {

        public void onBitmapLoaded(String url, Bitmap bitmap) {
            onLoadSuccess(url, bitmap);
            onImageLoaded(url, bitmap);
        }

        public void onDataLoaded(String url, byte[] data, File file) {
            onLoaded(url, data, file);
            onSuccess(url, data, file);
        }

        public void onError(VivoAdError error) {
            onLoadFailed(error);
            onFailed(error);
            onFail(error);
        }

        public void onLoadSuccess(String url, Bitmap bitmap) {
        }

        public void onImageLoaded(String url, Bitmap bitmap) {
        }

        public void onLoaded(String url, byte[] data, File file) {
        }

        public void onSuccess(String url, byte[] data, File file) {
        }

        public void onLoadFailed(VivoAdError error) {
        }

        public void onFailed(VivoAdError error) {
        }

        public void onFail(VivoAdError error) {
        }
    }
}
