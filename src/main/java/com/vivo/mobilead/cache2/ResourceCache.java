/*
 * Stores downloaded resources on disk under the app cache directory, in three IntentComponent
 * stores plus a plain-file folder tracked by an in-memory LruCache index. Every URL-based call
 * turns the URL into a key through hashKey, so reads and writes for the same URL reach the same
 * entry. init must run first, because it fills the store fields, cacheDir and the index. Methods
 * such as getBitmap and containsEntry return null or false when the store they need is missing.
 * The image helpers read only the primary store: calculateSampleSize decodes bounds to pick a
 * factor, and getScaledBitmap then decodes pixels with it. Async loads are handed to ImageLoadTask
 * through ThreadUtil.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.util.image.loader.ImageCallbacks.ImageLoadCallback;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ThreadUtil;
import com.vivo.mobilead.util.ImageLoadTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

/**
 * Only one instance exists, reached through getInstance; the private constructor stops other code
 * from building a copy whose stores were never opened.
 */
public class ResourceCache {

    /**
     * Log tag for every message in this class, also exposed through getTag.
     */
    private static final String TAG = StringDecryptor.decrypt(new byte[]{}, 211);

    /**
     * Store behind readBytes, getFile, hasPrimary, filterUncached and every bitmap or size helper;
     * init opens it with a 20 MiB limit.
     */
    private IntentComponent primaryCache;
    /**
     * The secondary and tertiary stores are only written through saveSecondary/saveTertiary and
     * read through hasX and getXPath; each gets a 10 MiB limit.
     */
    private IntentComponent secondaryCache;
    private IntentComponent tertiaryCache;

    /**
     * Folder for the files saved by putFile; only createCache with id 4 sets it, so it stays null
     * until init runs.
     */
    private File cacheDir;

    /**
     * Maps a hashed key to the absolute path of a file in cacheDir; it holds at most 50 entries,
     * and an evicted entry has its file deleted.
     */
    private LruCache<String, String> fileIndex;

    private ResourceCache() {

    }

    /**
     * The holder class is initialized on the first call, and JVM class initialization runs once,
     * so concurrent first calls still share one instance.
     */
    public static ResourceCache getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Each createCache call is independent; if one fails, only its field stays null and the other
     * stores still open.
     */
    public void init(Context ctx) {
        // 20971520 is 20 * 1024 * 1024 bytes (20 MiB) and 10485760 is 10 MiB; version 1 and cnt 1
        // are passed unchanged to IntentComponent.open. For id 4, 50 is an entry count, not a byte
        // size.
        createCache(1, ctx, StringDecryptor.decrypt(new byte[]{}, 192), 1, 1, 20971520L);
        createCache(2, ctx, StringDecryptor.decrypt(new byte[]{}, 38), 1, 1, 10485760L);
        createCache(3, ctx, StringDecryptor.decrypt(new byte[]{}, 242), 1, 1, 10485760L);
        //创建文件索引缓存使用
        createCache(4, ctx, StringDecryptor.decrypt(new byte[]{}, 182), 1, 1, 50);
    }

    /**
     * Reads value 0 of the primary entry for url into a byte array; returns null when the entry is
     * missing or reading fails.
     */
    public byte[] readBytes(String url) {
        IntentComponent.Snapshot snapshot = null;
        InputStream in = null;
        ByteArrayOutputStream out = null;

        try {
            String key = hashKey(url);
            snapshot = primaryCache.get(key);

            in = snapshot.getInputStream(0);

            if (in != null) {

                out = new ByteArrayOutputStream();
                byte[] buf;
                // The buffer is sized to the length the store records for value 0, so one read
                // usually fills it; the loop still copies any further chunks.
                int length = (int) snapshot.getLength(0);
                buf = new byte[length];
                in.mark(length);

                int len = 0;
                while ((len = in.read(buf, 0, buf.length)) != -1) {
                    out.write(buf, 0, len);
                }

                out.flush();
                byte[] data = out.toByteArray();

                return data;
            }

        } catch (Exception e) {
            LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 97) + e.getMessage());
        } finally {

            // The snapshot and both streams are closed on every path, including the early return
            // of data; a close failure is only logged.
            IntentComponent.closeQuietly(snapshot);
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ce) {
                    LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 230) + ce.getMessage());
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (Exception ce) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 121) + ce.getMessage());
                }
            }

        }

        return null;
    }


    /**
     * 单例持有者
     */
    public static class SingletonHolder {

        /**
         * Created when SingletonHolder is first loaded, which happens inside getInstance.
         */
        private static final ResourceCache instance = new ResourceCache();

        public static ResourceCache getInstance() {
            return instance;
        }
    }

    /**
     * 创建缓存
     *
     * @param cacheId  缓存类型（1~3为磁盘缓存，4为文件索引缓存）
     * @param ctx      上下文
     * @param cacheDir 拼接在应用缓存目录之后的文件夹路径
     * @param maxSize  缓存容量
     */
    private void createCache(int cacheId, Context ctx, String cacheDir, int version, int cnt, long maxSize) {
        // The folder name is appended to the cache path with no separator added, so each name
        // passed in must carry its own leading separator.
        String rootDirectory = ctx.getCacheDir().getAbsolutePath() + cacheDir;
        File dir = new File(rootDirectory);
        // mkdir creates only the last level; if it fails, the second exists check skips opening
        // and the field stays null.
        if (!dir.exists()) {
            dir.mkdir();
        }

        if (dir.exists()) {
            try {

                if (cacheId == 1) {
                    primaryCache = IntentComponent.open(dir, version, cnt, maxSize);
                } else if (cacheId == 2) {
                    secondaryCache = IntentComponent.open(dir, version, cnt, maxSize);
                } else if (cacheId == 3) {
                    tertiaryCache = IntentComponent.open(dir, version, cnt, maxSize);
                } else if(cacheId == 4){
                    this.cacheDir = dir;
                    // Android's LruCache counts each entry as 1 by default, so the int cast of 50
                    // limits the index to 50 paths.
                    fileIndex = new LruCache<String, String>((int) maxSize) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            LogUtil.d(TAG, key + StringDecoder.decode(new byte[]{}, 180) + oldValue
                                    + StringDecoder.decode(new byte[]{}, 81) + newValue);
                            // 被淘汰的条目删除其对应文件
                            if(evicted){
                                FileUtils2.deleteInBackground(oldValue);
                            }
                        }
                    };

                    // 将cacheDir 下的文件加入到fileIndex中
                    for(File f : dir.listFiles()){
                        // Existing files are indexed by file name, which is the same hashed key
                        // that putFile uses. With more than 50 files, entries added early in this
                        // loop are evicted and their files deleted.
                        fileIndex.put(f.getName(), f.getAbsolutePath());
                    }

                }

            } catch (IOException ioe) {
                LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 143) + ioe.getMessage());
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 51) + e.getMessage());
            }
        }
    }

    /**
     * Returns {width, height} of the cached image without decoding pixels, or null for an empty
     * url, a missing store, a miss or an error.
     */
    public int[] getImageSize(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (primaryCache == null) {
            LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 174));
            return null;
        }

        int[] size = null;
        InputStream inStream = null;
        IntentComponent.Snapshot snapshot = null;
        try {
            String key = hashKey(url);
            snapshot = primaryCache.get(key);
            if (null != snapshot) {
                inStream = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                //这个isjustdecodebounds很重要
                options.inJustDecodeBounds = true;
                // With inJustDecodeBounds, decodeStream reads only the header and fills
                // outWidth/outHeight; the bitmap it returns is null and is ignored.
                BitmapFactory.decodeStream(inStream, null, options);
                size = new int[2];
                size[0] = options.outWidth;
                size[1] = options.outHeight;

            }
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 23) + e.getMessage());
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Exception ce) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 186) + ce.getMessage());
                }
            }

            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception ce) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 148) + ce.getMessage());
                }
            }
        }

        return size;
    }

    /**
     * 获取缓存文件可读取的字节数
     *
     * @return -1表示获取失败
     */
    public int getCachedSize(String url) {
        // Returns -1 for an empty url, a missing store, a miss or an error, so callers can tell
        // "no entry" from a size of 0.
        if (TextUtils.isEmpty(url)) {
            return -1;
        }

        IntentComponent.Snapshot snapshot = null;
        InputStream inStream = null;
        try {
            if (primaryCache != null) {
                String key = hashKey(url);
                snapshot = primaryCache.get(key);
                if (null != snapshot) {
                    inStream = snapshot.getInputStream(0);
                    if (null != inStream) {
                        // available() on the entry's stream serves as the byte count; it is read
                        // before any byte is consumed.
                        int bufferSize = inStream.available();
                        return bufferSize;
                    }

                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, StringDecoder.decode(new byte[]{}, 49) + e.getMessage());
        } finally {
            try {
                // Closes the stream and the snapshot together; whatever IoUtils.closeQuietly does
                // not absorb is caught and logged here.
                IoUtils.closeQuietly(inStream, snapshot);
            } catch (Exception ce) {
                LogUtil.e(TAG, StringDecoder.decode(new byte[]{}, 242) + ce.getMessage());
            }
        }

        return -1;
    }

    /**
     * True only when the store returns a snapshot for the hashed key. An empty url, a null store
     * or any exception gives false.
     */
    public boolean containsEntry(IntentComponent cache, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (cache == null) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 9));
            return false;
        }

        IntentComponent.Snapshot snapshot = null;

        try {
            String key = hashKey(url);
            // hashKey returns "" for empty input, and an empty key is never looked up.
            if (TextUtils.isEmpty(key)) {
                return false;
            }

            snapshot = cache.get(key);

            if (snapshot != null) {
                return true;
            }
        } catch (IOException ce) {
            LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 133) + ce.getMessage());
        } catch (Exception exp) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 117) + exp.getMessage());
        } finally {
            // The finally block runs after return true as well, so a found snapshot is always
            // released.
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception ce) {
                    LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 147) + ce.getMessage());
                }
            }
        }

        return false;
    }

    /**
     * The three save methods differ only in which store they pass to writeStream.
     */
    public boolean saveTertiary(String url, InputStream inStream) {
        return writeStream(tertiaryCache, url, inStream);
    }

    public boolean saveSecondary(String url, InputStream inStream) {
        return writeStream(secondaryCache, url, inStream);
    }

    public boolean savePrimary(String url, InputStream inStream) {
        return writeStream(primaryCache, url, inStream);
    }

    /**
     * Saves a resource as a plain file named by the hashed key in cacheDir. Returns true if the
     * index already has a path, or when FileUtils2.unzip succeeds. Any exception, including one
     * from calling this before init, gives false.
     */
    public boolean putFile(String url, final InputStream inputStream){

        try{
            String key = hashKey(url);
            String hasPath = fileIndex.get(key);

            // An indexed key means the file is already in place, so inputStream is neither read
            // nor closed on this path.
            if(!TextUtils.isEmpty(hasPath)){
                // 说明当前路径已经有东西了，不用再保存了
                return true;
            }

            // The path is cacheDir/key, the same form getFilePath rebuilds when the index has no
            // entry for the key.
            String tarPath = cacheDir.getAbsolutePath().concat(File.separator).concat(key);
            // The path is indexed only after unzip reports success, so a failed write never enters
            // the index.
            if(FileUtils2.unzip(tarPath, inputStream)){
                fileIndex.put(key, tarPath);
                return true;
            }
        } catch (Exception e){
            // 啥也不干
        }

        return false;
    }

    /**
     * Returns whatever primaryCache.getFile gives for value 0 of the hashed key, or null if that
     * call throws.
     */
    public File getFile(String url){
        IntentComponent.Snapshot snapshot = null;
        try{
            String key = hashKey(url);
            return primaryCache.getFile(key, 0);

        } catch (Exception e){
            LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 225) + e.getMessage());
        } finally {
            IntentComponent.closeQuietly(snapshot);
        }

        return null;
    }

    /**
     * Resolves url to a file path in cacheDir, first from the index and then from disk, and
     * returns "" when neither has it; it needs init, since fileIndex and cacheDir are used without
     * checks.
     */
    public String getFilePath(String url){
        String key = hashKey(url);
        // A hit also marks the key as most recently used, which delays its eviction.
        String path = fileIndex.get(key);

        if(!TextUtils.isEmpty(path)){
            return path;
        }

        // A file that exists on disk but was evicted from the index or never indexed is found here
        // and put back.
        path = cacheDir.getAbsolutePath().concat(File.separator).concat(key);
        File cacheFile = new File(path);
        if(cacheFile.exists()){
            String result = cacheFile.getAbsolutePath();
            fileIndex.put(key, result);
            return result;
        }
        return "";
    }

    /**
     * 写内容到磁盘缓存
     *
     * @return 是否写入成功
     */
    public boolean writeStream(IntentComponent cache, String url, InputStream inputStream) {

        // With no store, nothing is read from inputStream and the method returns false.
        if (cache == null) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 241));
            return false;
        }

        String key = hashKey(url);
        IntentComponent.Editor editor = null;
        OutputStream outputStream = null;
        boolean succssBool = false;
        BufferedInputStream dataStream = null;

        try {
            // When the store hands back no editor, nothing is written and the result stays false,
            // but the store is still flushed below.
            editor = cache.edit(key);
            if (editor != null) {
                OutputStream os = editor.newOutputStream(0);

                // Both sides are wrapped in 8 KiB (8 * 1024) buffers, so copying one byte per call
                // still reaches disk and source in blocks.
                outputStream = new BufferedOutputStream(os, 8 * 1024);
                dataStream = new BufferedInputStream(inputStream, 8 * 1024);

                int b = -1;
                while ((b = dataStream.read()) != -1) {
                    outputStream.write(b);
                }
                // The buffered bytes must reach the editor's stream before commit, or the
                // committed value could be cut short.
                outputStream.flush();

                // Success is set only after commit returns; an exception before it leaves false.
                editor.commit();

                succssBool = true;
            }

            cache.flush();

        } catch (IOException ie) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 158) + ie.getMessage());

            try {
                if (editor != null) {
                    // An IOException discards the half-written edit so a partial value is not left
                    // under the key.
                    editor.abort();
                }
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 235) + ie.getMessage());
            }

        } catch (Exception e) {
            LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 93) + e.getMessage());
        } finally {

            try {
                // Closing dataStream also closes the caller's inputStream, so after a call that
                // got an editor the caller must not reuse it.
                IoUtils.closeQuietly(outputStream);
                IoUtils.closeQuietly(dataStream);
            } catch (Exception ce) {
                LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 163) + ce.getMessage());
            }

        }

        return succssBool;
    }

    /**
     * Builds a path from the app cache directory, two fixed segments, the hashed key and a fixed
     * suffix, but only when the secondary store holds the url; otherwise it returns "".
     */
    public String getSecondaryPath(Context ctx, String url) {
        if (hasSecondary(url)) {
            try {
                String key = hashKey(url);
                String result = ctx.getCacheDir().getAbsolutePath()
                        + StringDecryptor.decrypt(new byte[]{}, 190)
                        + StringDecryptor.decrypt(new byte[]{}, 202) + key + StringDecoder.decode(new byte[]{}, 57);
                return result;
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 156) + e.getMessage());
                return "";
            }
        }
        return "";

    }

    /**
     * Same construction as getSecondaryPath with the tertiary store's fixed segments, and ""
     * unless hasTertiary is true.
     */
    public String getTertiaryPath(Context ctx, String url) {
        if (hasTertiary(url)) {

            try {
                String key = hashKey(url);
                String result = ctx.getCacheDir().getAbsolutePath()
                        + StringDecryptor.decrypt(new byte[]{}, 1)
                        + StringDecoder.decode(new byte[]{}, 162) + key + StringDecoder.decode(new byte[]{}, 22);
                return result;
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 181) + e.getMessage());
                return "";
            }

        }
        return "";

    }

    /**
     * 对原始数据做摘要，构造缓存的key
     *
     * @param key 原始缓存数据的唯一key
     * @return 生成的key
     */
    public String hashKey(String key) {
        // Empty or null input maps to "", which containsEntry treats as "no entry".
        String empty = "";
        if (TextUtils.isEmpty(key)) {
            return empty;
        }

        try {
            // The digest bytes become lowercase hex, so every key has twice as many characters as
            // the digest has bytes.
            MessageDigest digest = MessageDigest.getInstance(StringDecryptor.decrypt(new byte[]{}, 52));
            digest.update(key.getBytes());
            byte messageDigest[] = digest.digest();
            // Create Hex String
            return bytesToHex(messageDigest);
        } catch (NoSuchAlgorithmException e) {
            // If the digest cannot be made, the decimal String.hashCode is used; such keys still
            // work for lookups but collide more easily.
            return String.valueOf(key.hashCode());
        } catch (Exception e) {
            return String.valueOf(key.hashCode());
        }

    }

    /**
     * 将byte[]数组转换为十六进制字符串
     *
     * @param data 原始byte[]数组
     * @return 十六进制字符串
     */
    private String bytesToHex(byte[] data) {
        if (data == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        String hex = null;
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF turns signed bytes into 0..255, e.g. byte -1 becomes 255 and then
            // "ff".
            hex = Integer.toHexString(data[i] & 0xFF);
            // Single-digit values are padded so every byte takes two characters, e.g. 10 gives "a"
            // and is written as "0a".
            if (hex.length() == 1) {
                // Append leading zero.
                sb.append("0");
            }
            sb.append(hex);
        }

        return sb.toString();
    }

    public boolean hasSecondary(String url) {
        return containsEntry(secondaryCache, url);
    }

    public boolean hasPrimary(String url) {
        return containsEntry(primaryCache, url);
    }

    public boolean hasTertiary(String url) {
        return containsEntry(tertiaryCache, url);
    }

    /**
     * Picks a downsampling factor for the primary entry from its real size and the requested size;
     * it returns 1 whenever no larger factor applies.
     */
    public int calculateSampleSize(String url, float rqsWidth, float rqsHeight) {
        // With no url, or both requested sides 0, there is nothing to scale against, so the factor
        // is 1.
        if (TextUtils.isEmpty(url) || (rqsWidth == 0 && rqsHeight == 0)) {
            return 1;
        }

        if (primaryCache == null) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 128));
            return 1;
        }

        InputStream inStream = null;
        IntentComponent.Snapshot snapshot = null;

        try {
            String key = hashKey(url);
            snapshot = primaryCache.get(key);

            if (null != snapshot) {
                inStream = snapshot.getInputStream(0);

                BitmapFactory.Options options = new BitmapFactory.Options();
                //这个isjustdecodebounds很重要
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inStream, null, options);

                int heightSampleSize = 1;
                int widthSampleSize = 1;

                if (rqsWidth != 0) {
                    // Floor keeps the decoded image at least as wide as requested, e.g. 1000 / 300
                    // = 3.33 gives 3.
                    widthSampleSize = (int) Math
                            .floor(options.outWidth / rqsWidth);
                }

                if (rqsHeight != 0) {
                    heightSampleSize = (int) Math.floor(options.outHeight
                            / rqsHeight);
                }

                // The smaller factor is kept so neither side drops below its request. For a
                // 1000x600 image with a 300x200 request, min(3, 3) = 3. If only one side is
                // requested, the other factor stays 1, so the result is 1.
                int result = Math.min(heightSampleSize, widthSampleSize);

                // Factors of 0 or 1 (image no larger than requested) fall through to the final
                // return 1.
                if (result > 1) {
                    return result;
                }
            }

        } catch (Exception e) {
            LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 161) + e.getMessage());
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Exception efinally) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 14) + efinally.getMessage());
                }
            }

            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception ce) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 76) + ce.getMessage());
                }
            }
        }

        return 1;
    }

    /**
     * Decodes the primary entry, subsampled by inSampleSize when it is above 1; returns null for
     * an empty url, no store, a miss or a decode error.
     */
    public Bitmap getScaledBitmap(String url, int inSampleSize) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (primaryCache == null) {
            LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 170));
            return null;
        }


        Bitmap bitmap = null;
        InputStream inStream = null;
        IntentComponent.Snapshot snapshot = null;

        try {
            String key = hashKey(url);
            snapshot = primaryCache.get(key);

            if (null != snapshot) {
                // A factor of 2 asks the decoder for about half the width and height, a quarter of
                // the pixels; values of 1 or less use a plain full decode.
                if (inSampleSize > 1) {
                    inStream = snapshot.getInputStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = inSampleSize;
                    bitmap = BitmapFactory.decodeStream(inStream, null, options);
                } else {
                    inStream = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(inStream);
                }

            }
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 86) + e.getMessage());
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Exception ce) {
                    LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 78) + ce.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception ce) {
                    LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 83) + ce.getMessage());
                }
            }
        }


        return bitmap;
    }

    /**
     * 获取文件的bitmap
     *
     * @return null表示获取失败
     */
    public Bitmap getBitmap(String url) {
        // Full-size decode with no sampling; for large images, calculateSampleSize with
        // getScaledBitmap uses less memory.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (primaryCache == null) {
            LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 101));
            return null;
        }


        Bitmap bitmap = null;
        InputStream inStream = null;
        IntentComponent.Snapshot snapshot = null;

        try {
            String key = hashKey(url);
            snapshot = primaryCache.get(key);
            if (null != snapshot) {
                inStream = snapshot.getInputStream(0);

                bitmap = BitmapFactory.decodeStream(inStream);
            }
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 37) + e.getMessage());
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Exception ce) {
                    LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 26) + ce.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception ce) {
                    LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 154) + ce.getMessage());
                }
            }
        }


        return bitmap;
    }

    /**
     * 过滤已经缓存的，返回尚未缓存的 urls
     *
     * @param urls 待检查的 urls
     * @return 未缓存的 urls，入参为空时返回 null
     */
    public ArrayList<String> filterUncached(ArrayList<String> urls) {
        // Null or empty input gives null, not an empty list, so callers must check both.
        if (urls == null || urls.isEmpty()) {
            return null;
        }

        ArrayList<String> tempUrls = new ArrayList<String>();
        for (String url : urls) {
            // Order is kept. An empty url is never reported as cached, so it always lands in the
            // result.
            if (!hasPrimary(url)) {
                tempUrls.add(url);
            }
        }


        return tempUrls;
    }

    /**
     * Runs an ImageLoadTask on ThreadUtil; with an empty url or no primary store, callback gets
     * (url, null) at once on the calling thread.
     */
    public void loadImageAsync(String url, int maxWidth, final ImageLoadCallback callback) {
        if (TextUtils.isEmpty(url) || primaryCache == null) {
            if (null != callback) {
                callback.onImageLoaded(url, null);
            }
            return;
        }

        // The callback is invoked by ImageLoadTask, not by this method, once the task runs.
        ThreadUtil.execute(new ImageLoadTask(url, maxWidth, callback));
        return;
    }


    /**
     * 异步获取图片，地址为空或缓存不可用时直接回调
     *
     * @param imgPath  图片地址
     * @param maxWidth 最大宽度
     * @param callBack 回调
     */
    public void requestImageAsync(String imgPath, int maxWidth,
                                  ImageLoadCallback callBack) {
        // The early return needs a non-null callBack as well; with a null callBack, a task is
        // queued even for an empty path or a missing store.
        if ((TextUtils.isEmpty(imgPath) || primaryCache == null)
                && callBack != null) {
            callBack.onImageLoaded(imgPath, null);
            return;
        }
        ThreadUtil.execute(new ImageLoadTask(imgPath, maxWidth, callBack));
    }

    /**
     * Lets other classes log under the same tag.
     */
    public static String getTag() {
        return TAG;
    }
}
