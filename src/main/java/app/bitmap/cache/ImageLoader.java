/*
 * Downloads images with OkHttp, caches the bytes as files in a private app directory, and hands
 * bitmaps to listeners on the main thread. loadImage picks one of three paths: a disk hit that
 * DiskLoadTask decodes on a pool thread, joining a request already in flight through
 * pendingCallbacks, or a new request. A new request's response is decoded, possibly downsampled
 * and recompressed, written by writeToDisk and delivered. pathCache maps each URL to its file path
 * and is shared by the disk check, the disk load and the write steps. pendingCallbacks holds the
 * listeners waiting on a URL until notifyBitmapLoaded or notifyError drains the entry on the main
 * thread and removes it.
 */
package app.bitmap.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ads.config.AppLog2;
import ads.config.HexDigest;
import ads.config.ThreadUtils2;
import app.sdk.core.base.singleton.BaseSingleton;
import app.download.executor.ThreadPoolManager;
import app.download.executor.BaseTask;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * Callers reach the shared instance through defaultInstance, which casts what
 * BaseSingleton.getInstance returns for this class.
 */
public class ImageLoader extends BaseSingleton {
    /**
     * One client serves every request this loader starts.
     */
    public OkHttpClient client = new OkHttpClient();
    /**
     * Holds at most 500 URL-to-absolute-path entries. Once an entry is evicted, isCachedOnDisk
     * returns false and the URL is downloaded again even if its file still exists.
     * prepareDirectory also treats an empty cache as the signal to wipe the directory.
     */
    public LruCache<String, String> pathCache = new LruCache<>(500);
    /**
     * Keyed by the caller's original URL, not the encoded one. An entry exists only while a
     * network load for that URL is in flight.
     */
    public ConcurrentHashMap<String, CopyOnWriteArraySet<OnImageLoadListener>> pendingCallbacks = new ConcurrentHashMap<>();


    @Deprecated
    public ImageLoader() {
        new LruCache<>(500);
    }

    public static ImageLoader defaultInstance() {
        return (ImageLoader) getInstance(ImageLoader.class);
    }

    /**
     * Passes a limit of 2, but loadWithLimit does not use max, so all three entry points end in
     * loadImage with the same behaviour.
     */
    public void load2(Context context, String url, OnImageLoadListener listener) {

        loadWithLimit(context, url, 2, listener);
    }

    public void loadWithLimit(Context context, String url, int max, OnImageLoadListener listener) {

        loadImage(context, url, listener);
    }

    /**
     * url must not be null: isCachedOnDisk runs outside any try, and LruCache.get throws
     * NullPointerException on a null key.
     */
    public void loadImage(final Context context, final String url, final OnImageLoadListener listener) {
        // The disk check fully decodes the cached file. A hit therefore costs one decode here and
        // another in DiskLoadTask.
        if (isCachedOnDisk(url)) {
            AppLog2.d(StringDecryptor.decode(new byte[]{}, 28), StringDecryptor.decode(new byte[]{}, 64) + url);
            loadFromDisk(url, listener);
        } else if (pendingCallbacks.containsKey(url)) {
            AppLog2.d(StringDecoder.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 13) + url);
            CopyOnWriteArraySet<OnImageLoadListener> pendingListener = pendingCallbacks.get(url);
            if (null == pendingListener) {
                pendingListener = new CopyOnWriteArraySet<>();
            }
            pendingListener.add(listener);
        } else {
            try {
                String safeUrl = url;
                // Gives the index just past the last occurrence of the decoded separator. For
                // example, a separator at index 10 gives 11, so filename is the substring from 11.
                // If the separator is absent, lastIndexOf returns -1, lastAmp becomes 0 and the
                // URL is used unchanged.
                int lastAmp = url.lastIndexOf(StringDecoder.decode(new byte[]{}, 180)) + 1;

                if (lastAmp > 0) {
                    String filename = url.substring(lastAmp);
                    if (needsEncoding(filename)) {
                        // Only the tail after the separator is percent-encoded; the prefix is kept
                        // as it was, so the host and path stay intact.
                        String fileEncode = URLEncoder.encode(filename, StringDecryptor.decode(new byte[]{}, 182));
                        safeUrl = url.substring(0, lastAmp) + fileEncode;
                    }
                }
                Request request = new Request.Builder().get().url(safeUrl).build();
                AppLog2.d(StringDecoder.decode(new byte[]{}, 104), StringDecryptor.decode(new byte[]{}, 168) + url);
                AppLog2.d(StringDecryptor.decode(new byte[]{}, 180), StringDecryptor.decode(new byte[]{}, 103) + safeUrl);

                // The listener is registered before the request is enqueued, so callers arriving
                // during the download join this set. notifyError and notifyBitmapLoaded reach only
                // listeners registered here; a throw that happens before this put reaches none.
                CopyOnWriteArraySet<OnImageLoadListener> pendingListener = new CopyOnWriteArraySet<>();
                pendingListener.add(listener);
                pendingCallbacks.put(url, pendingListener);

                Call call = client.newCall(request);
                // OkHttp runs these callbacks on its own background threads, so the decoding, disk
                // writes and the blocking Glide wait below all stay off the main thread.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        notifyError(url, StringDecoder.decode(new byte[]{}, 39) + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // Reads the whole body into memory; every later decode and write works
                            // from this one array.
                            byte[] bytes = response.body().bytes();

                            // 这个 options 只负责读取图片尺寸，不负责读取像素
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            // The bounds-only decode fills outWidth and outHeight, which
                            // calculateSampleSize reads next.
                            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                            BitmapFactory.decodeStream(bais, null, options);
                            bais.close();
                            // Counts the 80 KB blocks in the body, minus one; the result is
                            // negative exactly when the body is under 81,920 bytes. For example,
                            // 500,000 bytes gives 500000/80 = 6250, then 6250/1024 = 6, then 5.
                            int quality = bytes.length / 80 / 1024 - 1;   // 压缩质量
                            // Targets at most 262,144 pixels (512×512). For a 2000×1500 image,
                            // 3,000,000/262,144 ≈ 11.44, whose square root is 3.38, rounded up to
                            // 4; 4 is already a power of two, so sampleSize is 4.
                            int sampleSize = calculateSampleSize(options, -1, 2 * 1024 * 128); // 图片真正的解码会根据 sampleSize 进行一次压缩
                            options.inSampleSize = sampleSize;
                            if (sampleSize > 1) {
                                // Sampling shrinks the pixel count by sampleSize squared, so the
                                // estimate is rescaled. For example, 500,000 bytes at sampleSize
                                // 4: 500000/16 = 31,250, then 390, then 0, then -1.
                                quality = bytes.length / (sampleSize * sampleSize) / 80 / 1024 - 1;
                            }
                            AppLog2.d(StringDecryptor.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 215) + formatByteCount(bytes.length)); // 原图长度
                            if (quality > 1) { // 图片太大才打印
                                AppLog2.d(StringDecoder.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 219) + options.inSampleSize);
                            }
                            // Cleared so that the next decode with these options allocates pixels
                            // and applies inSampleSize.
                            options.inJustDecodeBounds = false;

                            // Taken only when no downsampling is needed and the body is under 80
                            // KB. In that case the raw bytes are cached unchanged, with no
                            // recompression.
                            if (sampleSize < 2 && quality < 0) { // 只要长度不能过长，其他不管
                                AppLog2.d(StringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 82));
                                // pathCache gets an entry only if the write succeeded. Without it,
                                // new File(null) below throws, and the outer catch reports the
                                // error to the listeners.
                                writeToDisk(context, url, bytes);
                                AppLog2.d(StringDecryptor.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 203) + pathCache.get(url));
                                File bitmapPath = new File(pathCache.get(url));
                                AppLog2.d(StringDecoder.decode(new byte[]{}, 57), bitmapPath.exists() + StringDecryptor.decode(new byte[]{}, 25) + pathCache.get(url) + StringDecoder.decode(new byte[]{}, 206) + bitmapPath.getTotalSpace());
                                Bitmap bitmap = BitmapFactory.decodeFile(pathCache.get(url));
                                if (null == bitmap) {
                                    AppLog2.d(StringDecoder.decode(new byte[]{}, 74), StringDecryptor.decode(new byte[]{}, 165));
                                    decodeBitmap(bytes);
                                }
                                // The bitmap that is delivered comes from a fresh full-size decode
                                // of the downloaded bytes in memory.
                                bais = new ByteArrayInputStream(bytes);
                                Bitmap b = BitmapFactory.decodeStream(bais);
                                bais.close();
                                if (null != b) {
                                    notifyBitmapLoaded(url, b);
                                } else {
                                    // Fallback when BitmapFactory cannot decode the bytes. Glide
                                    // fetches the original url itself, and future.get blocks this
                                    // OkHttp thread until it finishes. Any exception leaves b
                                    // null, which leads to notifyError.
                                    Future<Bitmap> future = Glide.with(context).asBitmap().load(url).submit();
                                    b = null;
                                    try {
                                        b = future.get();
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                    if (null != b) {
                                        notifyBitmapLoaded(url, b);
                                    } else {
                                        notifyError(url, StringDecoder.decode(new byte[]{}, 74));
                                    }
                                }
                            } else {

                                // options now carries the computed inSampleSize with
                                // inJustDecodeBounds false, so this decode yields the downsampled
                                // bitmap.
                                bais = new ByteArrayInputStream(bytes);
                                Bitmap bitmap = BitmapFactory.decodeStream(bais, null, options);
                                bais.close();
                                if (null != bitmap) {
                                    AppLog2.d(StringDecryptor.decode(new byte[]{}, 216), StringDecryptor.decode(new byte[]{}, 111));
                                    // compressBitmap writes recompressed bytes to disk under the
                                    // same file name. The listeners receive the sampled bitmap
                                    // decoded above.
                                    compressBitmap(context, 90, url, bitmap);
                                    if (null != bitmap) {
                                        notifyBitmapLoaded(url, bitmap);
                                    } else {
                                        notifyError(url, StringDecoder.decode(new byte[]{}, 74));
                                    }
                                } else {
                                    notifyError(url, StringDecoder.decode(new byte[]{}, 74));
                                }
                            }


                        } catch (Throwable t) {
                            // Catches every Throwable, including OutOfMemoryError from a decode,
                            // so the waiting listeners are always released with an error.
                            t.printStackTrace();
                            notifyError(url, StringDecoder.decode(new byte[]{}, 107) + t.getMessage());
                        }
                    }
                });

            } catch (Throwable t) {
                notifyError(url, StringDecoder.decode(new byte[]{}, 134) + t.getMessage());
            }
        }
    }

    /**
     * Decodes at full size. The soft reference is dereferenced at once, and the returned strong
     * reference keeps the bitmap alive. Returns null when the bytes cannot be decoded.
     */
    public static Bitmap decodeBitmap(byte[] bytes) {
        SoftReference<Bitmap> bitmapRf;// 这个 options 负责读取图片像素

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        bitmapRf = new SoftReference<Bitmap>(BitmapFactory.decodeStream(bais, null, options));
        Bitmap bitmap = bitmapRf.get();
        try {
            bais.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Picks the unit by powers of 1024. For example, 1,536 bytes lands in the second branch and is
     * formatted as 1536/1024 = 1.5 before the suffix. Zero returns a fixed string, and negative
     * counts fall into the first branch.
     */
    public static String formatByteSize(long byteCount) {
        DecimalFormat formatter = new DecimalFormat(StringDecoder.decode(new byte[]{}, 106));
        if (byteCount == 0) {
            return StringDecryptor.decode(new byte[]{}, 38);
        }
        String result;
        if (byteCount < 1024) {
            result = formatter.format((double) byteCount) + StringDecryptor.decode(new byte[]{}, 249);
        } else if (byteCount < 1024 * 1024) {
            result = formatter.format(byteCount / 1024d) + StringDecryptor.decode(new byte[]{}, 19);
        } else if (byteCount < 1024 * 1024 * 1024) {
            result = formatter.format(byteCount / (1024d * 1024)) + StringDecryptor.decode(new byte[]{}, 98);
        } else {
            result = formatter.format(byteCount / (1024d * 1024 * 1024)) + StringDecryptor.decode(new byte[]{}, 93);
        }
        return result;
    }

    public static String formatByteCount(long byteCount) {
        return formatByteSize(byteCount);
    }

    /**
     * Rounds the raw ratio up to a power of two while it is 8 or less, and otherwise up to a
     * multiple of 8. For example, 3 becomes 4, 5 becomes 8, 9 becomes 16 and 17 becomes 24. A raw
     * value of 1 or less, including 0, gives 1.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * -1 disables either constraint. lowerBound is the smallest divisor that keeps w*h/size² at or
     * below maxNumOfPixels. upperBound is the largest divisor that keeps both sides at or above
     * minSideLength, and 128 when that constraint is off. A width or height of zero or below gives
     * a lowerBound of 1 or less, which calculateSampleSize turns into 1.
     */
    public static int computeInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = (double) options.outWidth;
        double h = (double) options.outHeight;
        //向上取整
        //元素个数也就是实际占用内存
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));

        //向下取整
        //最大尺寸比
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        // Returning lowerBound here means the pixel limit wins over minSideLength. With
        // minSideLength -1, an image that needs a divisor above 128 still gets it.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }

    }

    /**
     * getDir creates the private directory on first use. The file name is an MD5 of the URL, so a
     * later write for the same URL overwrites the same file. pathCache is updated only after
     * write, flush and close succeed; an IOException is only logged and leaves the index
     * untouched.
     */
    public final void writeToDisk(Context context, String url, byte[] bytes) {
        File cacheDir = context.getDir(StringDecryptor.decode(new byte[]{}, 145), Context.MODE_PRIVATE);
        // When the index is empty, for example in a fresh process, files left from earlier runs
        // cannot be found through pathCache, so prepareDirectory deletes them.
        prepareDirectory(cacheDir);
        try {
            String filename = HexDigest.md5(url);
            File mFile = new File(cacheDir.getAbsolutePath(), filename);
            FileOutputStream mOutputStream = null;
            AppLog2.d(StringDecryptor.decode(new byte[]{}, 62), StringDecryptor.decode(new byte[]{}, 50) + mFile.getAbsolutePath());
            mOutputStream = new FileOutputStream(mFile);
            mOutputStream.write(bytes);
            AppLog2.d(StringDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 34) + formatByteSize(mFile.length()));
            mOutputStream.flush();
            mOutputStream.close();
            pathCache.put(url, mFile.getAbsolutePath());
        } catch (IOException e) {
            AppLog2.d(StringDecoder.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 162) + e.getMessage());
        }
    }

    /**
     * Calls the listener directly instead of going through pendingCallbacks. This error path runs
     * on the caller's thread.
     */
    public final void loadFromDisk(final String url, OnImageLoadListener listener) {
        if (null != pathCache && null != pathCache.get(url)) {
            ThreadPoolManager.getInstance().execute(new DiskLoadTask(this, url, listener));
        } else {
            listener.onError(url, StringDecoder.decode(new byte[]{}, 248));
        }
    }

    /**
     * The presence check runs on the calling thread, and the set is read again inside the posted
     * runnable. Each listener gets its own mutable RGB_565 copy, because the source bitmap is
     * recycled once all copies are handed out. A failed copy reports an error to that listener
     * only.
     */
    public final void notifyBitmapLoaded(final String url, final Bitmap bitmap) {
        if (pendingCallbacks.containsKey(url)) {
            ThreadUtils2.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<OnImageLoadListener> callbacks = pendingCallbacks.get(url);
                    if (null != callbacks && callbacks.size() > 0) {
                        for (OnImageLoadListener callback : callbacks) {
                            try {
                                Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
                                if (null != copy) {
                                    callback.onSuccess(url, copy);
                                } else {
                                    callback.onError(url, StringDecryptor.decode(new byte[]{}, 186));
                                }
                            } catch (Exception e) {
                                callback.onError(url, StringDecryptor.decode(new byte[]{}, 174));
                            }

                        }
                        callbacks.clear();
                        if (null != bitmap && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    // Removing the entry lets a later loadImage for the URL start fresh or take
                    // the disk path instead of joining a finished load.
                    removePending(url);

                }
            });
        }
    }

    /**
     * Follows the same main-thread fan-out, clear and removal as notifyBitmapLoaded, but passes
     * every listener the same message.
     */
    public final void notifyError(final String url, final String message) {
        if (pendingCallbacks.containsKey(url)) {
            ThreadUtils2.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<OnImageLoadListener> callbacks = pendingCallbacks.get(url);
                    if (null != callbacks && callbacks.size() > 0) {
                        for (OnImageLoadListener callback : callbacks) {
                            callback.onError(url, message);
                        }
                        callbacks.clear();
                    }
                    removePending(url);
                }
            });
        }
    }

    /**
     * True only when the index has a path and that file decodes. The decoded bitmap is discarded,
     * so each check costs a full decode.
     */
    public final boolean isCachedOnDisk(String s) {
        boolean exists = pathCache.get(s) != null && BitmapFactory.decodeFile(pathCache.get(s)) != null;
        return exists;
    }

    public final void prepareDirectory(File cacheDir) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        } else {
            if (pathCache.size() == 0) {
                File[] content = cacheDir.listFiles();
                if (null != content && content.length > 0) {
                    for (File pic : content) pic.delete();
                }
            }
        }
    }

    public final void removePending(String s) {
        pendingCallbacks.remove(s);
    }

    /**
     * Compiles the decoded pattern on every call. find() returns true if the pattern matches
     * anywhere in the filename.
     */
    public boolean needsEncoding(String filename) {
        Pattern unsafe = Pattern.compile(StringDecryptor.decode(new byte[]{}, 165));
        if (unsafe.matcher(filename).find()) return true;
        return false;
    }

    /**
     * Bitmaps with alpha go to PNG, where Android ignores the quality hint, and opaque bitmaps go
     * to JPEG. The final bytes are always written to disk under the URL's name, replacing whatever
     * was there.
     */
    public final Bitmap compressBitmap(final Context context, final int quality, final String url, Bitmap origin) {
        Bitmap result = origin;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            if (origin.hasAlpha()) {
                AppLog2.d(StringDecoder.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 7));
                origin.compress(Bitmap.CompressFormat.PNG, quality, baos);
                if (baos.toByteArray().length > 80 * 1024) {
                    AppLog2.d(StringDecryptor.decode(new byte[]{}, 28), StringDecryptor.decode(new byte[]{}, 94) + formatByteSize(baos.toByteArray().length));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);

                    // Caps the re-decode at 65,536 pixels. For example, 1024×1024 gives
                    // 1,048,576/65,536 = 16, whose square root is 4, so the result is about
                    // 256×256. RGB_565 has no alpha channel, so transparency is lost in this
                    // branch.
                    int sampleSize = calculateSampleSize(options, -1, 64 * 1024);
                    options.inSampleSize = sampleSize;
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    result = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);

                    baos.reset();
                    result.compress(Bitmap.CompressFormat.PNG, quality, baos);
                }
            } else {
                AppLog2.d(StringDecryptor.decode(new byte[]{}, 96), StringDecryptor.decode(new byte[]{}, 244));
                Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG;
                int currentQuality = quality;
                // baos starts empty, so with the quality of 90 passed from onResponse the first
                // pass runs because of the == 90 test. Each pass then lowers quality by 5 while
                // the output is over 80 KB. The lowest quality tried is 10: after encoding at 10
                // the value becomes 5 and the loop stops.
                while ((baos.toByteArray().length > 80 * 1024 && currentQuality > 5) || currentQuality == 90) {
                    baos.reset();
                    origin.compress(outputFormat, currentQuality, baos);
                    currentQuality -= 5;
                }
            }


            writeToDisk(context, url, baos.toByteArray());
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This is origin, unless the PNG branch re-decoded a smaller bitmap.
        return result;

    }

    /**
     * Runs on a ThreadPoolManager thread and looks up the path in pathCache again at execution
     * time instead of reusing the value checked in loadFromDisk.
     */
    public static class DiskLoadTask extends BaseTask {
        public final ImageLoader imageLoader;
        public final String key;
        public final OnImageLoadListener listener;

        public DiskLoadTask(ImageLoader imageLoader, String key, OnImageLoadListener listener) {
            this.imageLoader = imageLoader;
            this.key = key;
            this.listener = listener;
        }

        @Override
        public void execute() {
            File file = new File(imageLoader.pathCache.get(key));
            if (file.exists()) {
                try {
                    AppLog2.d(StringDecoder.decode(new byte[]{}, 179), StringDecryptor.decode(new byte[]{}, 143) + imageLoader.pathCache.get(key));
                    Bitmap bitmap = BitmapFactory.decodeFile(imageLoader.pathCache.get(key));
                    AppLog2.d(StringDecryptor.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 34) + (null == bitmap));
                    AppLog2.d(StringDecryptor.decode(new byte[]{}, 16), StringDecryptor.decode(new byte[]{}, 228) + bitmap.getByteCount() + StringDecoder.decode(new byte[]{}, 205) + formatByteCount(bitmap.getByteCount()));
                    if (null != bitmap) {
                        // Success is posted to the main thread.
                        ThreadUtils2.getMainHandler().post(new BitmapDeliverRunnable(this, bitmap));
                    }
                } catch (Throwable t) {
                    // Errors are reported on the pool thread, unlike success.
                    listener.onError(key, StringDecoder.decode(new byte[]{}, 228));
                    t.printStackTrace();
                }
            } else {
                // The file was removed after it was indexed, for example by prepareDirectory.
                listener.onError(key, StringDecryptor.decode(new byte[]{}, 56));
            }

        }

        /**
         * Hands the decoded bitmap straight to the listener, with no copy and no recycling, and
         * swallows any exception the listener throws.
         */
        public static class BitmapDeliverRunnable implements Runnable {
            public final DiskLoadTask diskLoadTask;
            public final Bitmap bitmap;

            public BitmapDeliverRunnable(DiskLoadTask diskLoadTask, Bitmap bitmap) {

                this.diskLoadTask = diskLoadTask;
                this.bitmap = bitmap;
            }

            @Override
            public void run() {
                try {
                    diskLoadTask.listener.onSuccess(diskLoadTask.key, bitmap);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * onSuccess arrives on the main thread on both the network and disk paths. onError may come
     * from the main thread, the pool thread or the caller's thread, depending on the path.
     */
    public interface OnImageLoadListener {
        void onSuccess(String url, Bitmap bitmap);

        void onError(String url, String error);
    }

}
