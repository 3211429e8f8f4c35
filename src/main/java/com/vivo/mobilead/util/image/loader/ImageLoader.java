/*
 * Entry point for image loading. Empty URLs are rejected with an error, and every other request is
 * handed to a LoadRunnable on the ThreadUtil executor. The singleton owns a started HandlerThread
 * whose Handler LoadRunnable posts follow-up work to. The static tasks map, keyed by URL, is
 * shared with LoadRunnable so that a URL already being loaded is not loaded twice.
 */
package com.vivo.mobilead.util.image.loader;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.RunnablePoster;
import com.vivo.mobilead.util.ThreadUtil;
import com.vivo.mobilead.util.image.loader.ImageCallbacks.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

import app.codec.StringDecoder;

public class ImageLoader {

    private static volatile ImageLoader instance;
    /**
     * Static and concurrent, because worker threads read and write it through getTasks.
     */
    private static ConcurrentHashMap<String, ImageLoadTask> tasks = new ConcurrentHashMap<String, ImageLoadTask>();
    private HandlerThread thread;
    private Handler handler;

    /**
     * The thread is started before the Handler is built, because getLooper needs a running
     * HandlerThread.
     */
    private ImageLoader() {
        thread = new HandlerThread(StringDecoder.decode(new byte[]{}, 130));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static ConcurrentHashMap getTasks() {
        return tasks;
    }

    /**
     * Double-checked locking on the volatile instance creates the loader and its thread at most
     * once.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public static Handler getHandler(ImageLoader imageLoader) {
        return imageLoader.handler;
    }

    public void loadImage(String url) {
        loadImage(url, null);
    }

    public void loadImage(final String url, final ImageLoadCallback callback) {
        // An empty or null URL never reaches the executor. An error with code 40219 is posted
        // instead, and only if a callback was given.
        if (TextUtils.isEmpty(url)) {
            RunnablePoster.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (callback != null) {
                        callback.onError(new VivoAdError(StringDecoder.decode(new byte[]{}, 159), 40219));
                    }
                }
            });
            return;
        }
        ThreadUtil.execute(new LoadRunnable(this, url, callback));
    }
}
