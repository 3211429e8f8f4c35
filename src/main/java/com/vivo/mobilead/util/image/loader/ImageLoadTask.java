/*
 * Loads one image URL as a Callable and reports the result to its registered callbacks. call()
 * probes the URL over HTTP when ResourceCache has no primary entry, then reads the cached resource
 * in one of three forms and returns it in a LoadResult, or returns a LoadResult carrying an error.
 * The callbacks list is seeded from the Builder and can be extended through addCallback. Each
 * deliver method posts one runnable per non-null callback through RunnablePoster and then empties
 * the list, so a later delivery on the same task reaches nobody.
 */
package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.net.HttpRequest;
import com.vivo.mobilead.net.ProbeRequest;
import com.vivo.mobilead.net.RequestException;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.RunnablePoster;
import com.vivo.mobilead.util.image.loader.ImageCallbacks.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class ImageLoadTask implements Callable<LoadResult> {

    /**
     * Holds the URL and the initial callback; call() and every delivery read the URL from here.
     */
    public Builder builder;
    /**
     * A Vector, so single adds from other threads are synchronized while the task is running.
     */
    public List<ImageLoadCallback> callbacks;

    public ImageLoadTask(Builder builder) {
        this.builder = builder;
        callbacks = new Vector<ImageLoadCallback>();
        // A builder without a callback leaves the list empty, and callers attach listeners later
        // through addCallback.
        if (Builder.getCallback(builder) != null) {
            callbacks.add(Builder.getCallback(builder));
        }
    }

    @Override
    public LoadResult call() {
        String url = Builder.getUrl(builder);
        // True only for a non-empty URL ending in a decoded suffix; together with the API level it
        // decides which LoadResult field gets filled.
        boolean isGIF = !TextUtils.isEmpty(url) && url.endsWith(StringDecryptor.decode(new byte[]{}, 38));

        // 判断是否已经有缓存
        boolean cached = ResourceCache.getInstance().hasPrimary(url);

        LoadResult response = new LoadResult();
        ProbeRequest probeRequest = null;
        // The probe runs only on a cache miss, so a cached URL goes straight to the cache read
        // below.
        if (!cached) {
            // 没有缓存时先发起探测请求
            probeRequest = new ProbeRequest(url, null);
            HttpRequest req = new HttpRequest(probeRequest);
            try {
                // requestWithRetry(1) is the only network call here; any result other than a
                // failed ProbeResult lets the method continue.
                Object resp = req.requestWithRetry(1);
                if (resp instanceof ProbeRequest.ProbeResult && !((ProbeRequest.ProbeResult) resp).success) {
                    // An unsuccessful probe ends the task with error code 40214, and the cache is
                    // not read.
                    response.error = new VivoAdError(StringDecryptor.decode(new byte[]{}, 72), 40214);
                    return response;
                }
            } catch (RequestException e) {
                // A RequestException is logged with its message and mapped to the same 40214 code
                // as a failed probe.
                String errorMsg = StringDecoder.decode(new byte[]{}, 68) + e.getMessage();
                LogUtil.e(StringDecryptor.decode(new byte[]{}, 246), errorMsg);
                response.error = new VivoAdError(StringDecoder.decode(new byte[]{}, 6), 40214);
                return response;
            }
        }

        // The cache is read whether or not a probe ran. On API below 28 with the suffix the raw
        // bytes are returned, on API 28 or higher with the suffix a File, and in every other case
        // a Bitmap. For example, a non-suffixed URL on API 30 fills only response.bitmap.
        if (Build.VERSION.SDK_INT < 28 && isGIF) {
            byte[] resBytes = ResourceCache.getInstance().readBytes(url);
            response.bytes = resBytes;
        } else {
            if (Build.VERSION.SDK_INT >= 28 && isGIF) {
                response.file = ResourceCache.getInstance().getFile(url);
            } else {
                response.bitmap = ResourceCache.getInstance().getBitmap(url);
            }
        }


        return response;
    }

    /**
     * Lets a second requester of the same URL join this task so it gets the same delivery.
     */
    public void addCallback(ImageLoadCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Posts onBitmapLoaded with the builder's URL to each non-null callback, then clears the list.
     * The bitmap may be null if the cache read found nothing.
     */
    public void deliverBitmap(final Bitmap bitmap) {
        try {
            for (final ImageLoadCallback callback : callbacks) {
                if (callback != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onBitmapLoaded(Builder.getUrl(builder), bitmap);
                        }
                    });
                }
            }
            // Clearing after posting means each callback added before delivery hears exactly one
            // result.
            callbacks.clear();
        } catch (Exception e) {
            String str = e.getMessage();
            // A failure during the loop is only logged. If it happens before the clear, the list
            // keeps its callbacks.
            LogUtil.e(StringDecoder.decode(new byte[]{}, 112), str);
        }

    }

    /**
     * Works like deliverBitmap, but hands both the byte array and the File to onDataLoaded. Only
     * one of them is normally set, depending on the API level branch in call().
     */
    public void deliverData(final byte[] data, final File file) {
        try {
            for (final ImageLoadCallback callback : callbacks) {
                if (callback != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onDataLoaded(Builder.getUrl(builder), data, file);
                        }
                    });
                }
            }
            callbacks.clear();
        } catch (Exception e) {
            String str = e.getMessage();
            LogUtil.e(StringDecoder.decode(new byte[]{}, 211), str);
        }
    }

    /**
     * There is no try/catch here, unlike the other deliver methods, so an exception in the loop
     * reaches the caller.
     */
    public void deliverError(final VivoAdError error) {
        for (final ImageLoadCallback callback : callbacks) {
            if (callback != null) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        callback.onError(error);
                    }
                });
            }
        }
        callbacks.clear();
    }

    /**
     * All callback invocations go through RunnablePoster rather than running on the loading
     * thread.
     */
    private void post(SafeRunnable runnable) {
        RunnablePoster.getInstance().post(runnable);
    }

    /**
     * Holds the URL and optional callback. The static getters let ImageLoadTask read the private
     * fields.
     */
    public static class Builder {

        @NonNull
        private String url;
        private ImageLoadCallback callback;

        public Builder(String url) {
            setUrl(url);
        }

        public static ImageLoadCallback getCallback(Builder builder) {
            return builder.callback;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCallback(ImageLoadCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Each build creates a new task that holds this builder, so later setters on it change
         * what that task sees.
         */
        public ImageLoadTask build() {
            return new ImageLoadTask(this);
        }
    }

}
