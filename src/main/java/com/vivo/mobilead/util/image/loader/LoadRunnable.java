/*
 * Runs one image request on a worker thread. It first tries the cache directly, using the same API
 * level and suffix branching as ImageLoadTask.call. On a miss it either defers to a task already
 * registered for the URL, or it creates and registers a new ImageLoadTask, submits it and blocks
 * for its LoadResult. It then routes the result to the task's deliver methods, and it always posts
 * a Finish to the loader's handler once the wait ends.
 */
package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.RunnablePoster;
import com.vivo.mobilead.util.ThreadUtil;
import com.vivo.mobilead.util.image.loader.ImageCallbacks.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class LoadRunnable extends SafeRunnable {

    public final ImageLoader imageLoader;
    public final String url;
    public final ImageLoadCallback callback;

    public LoadRunnable(ImageLoader imageLoader, String url, ImageLoadCallback callback) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        // The URL is dereferenced without a null check. ImageLoader.loadImage filters empty URLs
        // before creating this runnable.
        boolean isGIF = url.endsWith(StringDecryptor.decode(new byte[]{}, 142));

        Bitmap bitmap = null;
        byte[] gif = null;
        File mFile = null;
        // 先从缓存中读取
        if (Build.VERSION.SDK_INT < 28 && isGIF) {
            gif = ResourceCache.getInstance().readBytes(url);
        } else {
            if (Build.VERSION.SDK_INT >= 28 && isGIF) {
                mFile = ResourceCache.getInstance().getFile(url);
            } else {
                bitmap = ResourceCache.getInstance().getBitmap(url);
            }
        }

        // A cache hit skips the network path entirely and posts a Deliver with whichever of the
        // three values was found.
        if (bitmap != null || gif != null || mFile != null) {
            RunnablePoster.getInstance().post(new Deliver(this, gif, mFile, bitmap));
        } else {
            // 如果此时正在加载这条图片, 那么不会重复加载
            if (ImageLoader.getTasks().get(url) != null && callback != null) {
                ImageLoader.getHandler(imageLoader).post(new Cached(this));
            } else {
                ImageLoadTask task = new ImageLoadTask.Builder(url).setCallback(callback)
                        .build();
                // The task is registered before submission, so a concurrent request for the same
                // URL sees it while this one is still waiting.
                ImageLoader.getTasks().put(url, task);
                Future future = ThreadUtil.submit(task);
                try {
                    // This blocks the worker thread for up to 10000 ms. A timeout, interruption or
                    // task failure throws and lands in the catch.
                    LoadResult task_value = (LoadResult) future.get(10000L, TimeUnit.MILLISECONDS);

                    if (task_value.error == null) {
                        // Non-suffixed URLs get deliverBitmap, and suffixed URLs get deliverData
                        // with bytes and file.
                        if (!url.endsWith(StringDecoder.decode(new byte[]{}, 150))) {
                            task.deliverBitmap(task_value.bitmap);
                        } else {
                            task.deliverData(task_value.bytes, task_value.file);
                        }
                    } else {
                        task.deliverError(task_value.error);
                    }
                } catch (Exception e) {
                    if (task != null) {
                        // Any exception from the wait or the delivery is reported as code 402110.
                        // The task check cannot fail here, since task was just built.
                        task.deliverError(new VivoAdError(StringDecryptor.decode(new byte[]{}, 204), 402110));
                    }
                } finally {
                    // Runs on success, error and exception alike, so the loader's handler always
                    // receives a Finish for this request.
                    ImageLoader.getHandler(imageLoader).post(new Finish(this));
                }
            }
        }
    }
}
