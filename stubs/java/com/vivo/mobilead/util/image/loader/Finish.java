// Stands in for the image loader's clean-up: the finished url leaves the running-task table.
package com.vivo.mobilead.util.image.loader;

import com.vivo.mobilead.util.thread.SafeRunnable;

public class Finish extends SafeRunnable {
    private final LoadRunnable load;

    public Finish(LoadRunnable load) {
        this.load = load;
    }

    @Override
    public void safelyRun() {
        ImageLoader.getTasks().remove(load.url);
    }
}
