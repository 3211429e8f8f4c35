// Stands in for the image loader's delivery of a cached image to the waiting callback (on the main thread).
package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

public class Deliver extends SafeRunnable {
    private final LoadRunnable load;
    private final byte[] gif;
    private final File file;
    private final Bitmap bitmap;

    public Deliver(LoadRunnable load, byte[] gif, File file, Bitmap bitmap) {
        this.load = load;
        this.gif = gif;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public void safelyRun() {
        if (load.callback == null) {
            return;
        }
        if (bitmap != null) {
            load.callback.onBitmapLoaded(load.url, bitmap);
        } else {
            load.callback.onDataLoaded(load.url, gif, file);
        }
    }
}
