// Stands in for the image loader's de-duplication step: a second request for a url being loaded joins the running task.
package com.vivo.mobilead.util.image.loader;

import com.vivo.mobilead.util.thread.SafeRunnable;

public class Cached extends SafeRunnable {
    private final LoadRunnable load;

    public Cached(LoadRunnable load) {
        this.load = load;
    }

    @Override
    public void safelyRun() {
        ImageLoadTask task = (ImageLoadTask) ImageLoader.getTasks().get(load.url);
        if (task != null) {
            task.addCallback(load.callback);
        } else {
            // the task finished meanwhile: load again, now from the cache
            ImageLoader.getInstance().loadImage(load.url, load.callback);
        }
    }
}
