/*
 * Schedules URL downloads as unique WorkManager jobs and routes result records back to per-task
 * listeners. enqueue records per-url flags, fills a default subtitle and hands the request to
 * scheduleRequest. scheduleRequest derives a target folder and a 32-bit id from the url, cancels
 * any earlier job with that id and enqueues a DownloadWorker carrying the request fields.
 * TaskRecord events from the default EventBus reach onMessageEvent on the main thread and go to
 * the listener addListener stored under the record's id. All methods share plain HashMaps keyed by
 * task id or by url.
 */
package app.download.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import ads.config.AppLog2;
import ads.config.PreferenceStore;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.messaging.notification.NotificationHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskScheduler {
    public Context context;
    /**
     * Keyed by task id; scheduleRequest adds an entry, and only removeTask deletes one.
     */
    public HashMap<Long, TaskRequest> requests;
    /**
     * Keyed by url; holds each request's resumable flag.
     */
    public HashMap<String, Boolean> keepOnCancel;
    /**
     * Keyed by url; holds each request's autoStart flag, which removeTask reads to decide whether
     * to cancel a notification.
     */
    public HashMap<String, Boolean> notifyFlags;
    public HashMap<Long, ResultListener> listeners;
    public static TaskScheduler instance = null;

    /**
     * Registering with the default EventBus is what makes onMessageEvent receive posted TaskRecord
     * objects.
     */
    public TaskScheduler(Context context) {
        this.context = context;
        requests = new HashMap();
        keepOnCancel = new HashMap();
        notifyFlags = new HashMap();
        listeners = new HashMap();
        EventBus.getDefault().register(this);
    }

    /**
     * The context from the first call is kept; contexts passed to later calls are ignored.
     */
    public static TaskScheduler getInstance(Context context) {
        if (instance == null)
            instance = new TaskScheduler(context);
        return instance;
    }

    /**
     * Returns 0 for a null request, otherwise the id from scheduleRequest; a blank subtitle is
     * replaced by the current epoch milliseconds as text.
     */
    public long enqueue(TaskRequest request) {
        long taskId = 0;
        if (request != null) {
            String url = TaskRequest.getUrl(request);
            keepOnCancel.put(url, TaskRequest.isResumable(request));
            notifyFlags.put(url, TaskRequest.isAutoStart(request));
            if (TextUtils.isEmpty(TaskRequest.getSubtitle(request)))
                request.setSubtitle(String.valueOf(System.currentTimeMillis()));
            taskId = scheduleRequest(request);
        }
        return taskId;
    }

    public final long scheduleRequest(TaskRequest request) {
        String subtitle = TaskRequest.getSubtitle(request);
        String description = TaskRequest.getDescription(request);

        String filename = "";
        String url = TaskRequest.getUrl(request);
        // The filename is the text after the last occurrence of the separator; if the separator is
        // absent, lastIndexOf gives -1 and the whole url becomes the filename.
        if (url.indexOf(StringDecryptor.decryptString(new byte[]{}, 66)) != -1) {
            int separatorIndex = url.lastIndexOf(StringDecryptor.decryptString(new byte[]{}, 242));
            filename = url.substring(Math.min(separatorIndex + 1, url.length()));
        }
        if (filename.contains(StringDecoder.decodeString(new byte[]{}, 118)))
            filename = filename.replaceAll(StringDecryptor.decryptString(new byte[]{}, 225),"");

        String episode = StringDecryptor.decryptString(new byte[]{}, 147) + filename;
        AppLog2.logDebug(StringDecryptor.decryptString(new byte[]{}, 99), episode);

        File downloadFolder;
        // A non-empty description serves as the parent directory, otherwise the cache-based
        // download dir; mkdirs creates the result as a directory, and an empty filename leaves
        // just the parent.
        if (!TextUtils.isEmpty(description)) {
            downloadFolder = new File(description, filename);
        } else {
            downloadFolder = new File(getDownloadDir(context), filename);
        }
        if (!downloadFolder.exists())
            downloadFolder.mkdirs();

        // the task id is the url hash truncated to 32 bits
        long taskId = (int) (NotificationHelper.getInstance(context).hashBytes(url.getBytes()) & ~0L);
        // Same url gives the same id, so rescheduling cancels the old work first; this also drops
        // its listener, and with KEEP unfinished work of that name would otherwise block the new
        // request.
        if (requests.containsKey(taskId))
            cancelTask(taskId);

        requests.put(taskId, request);
        // Keys are decoded at runtime; whatever reads this Data has to use the same keys.
        Data assembly = new Data.Builder().putString(StringDecoder.decodeString(new byte[]{}, 27), url)
                .putString(StringDecryptor.decryptString(new byte[]{}, 5), downloadFolder.getPath())
                .putLong(StringDecryptor.decryptString(new byte[]{}, 34), taskId).
                        putBoolean(StringDecoder.decodeString(new byte[]{}, 201), TaskRequest.isAutoStart(request)).
                        putInt(StringDecoder.decodeString(new byte[]{}, 126), TaskRequest.getRetryCount(request)).
                        putInt(StringDecryptor.decryptString(new byte[]{}, 81), TaskRequest.getMaxThreads(request)).
                        putBoolean(StringDecryptor.decryptString(new byte[]{}, 32), TaskRequest.isResumable(request)).
                        putString(StringDecryptor.decryptString(new byte[]{}, 184), subtitle)
                .putString(StringDecoder.decodeString(new byte[]{}, 107), TaskRequest.getSavePath(request)).build();
        // Tag and unique work name both equal the id string, which is what cancelAllWorkByTag in
        // cancelTask and removeTask matches.
        OneTimeWorkRequest innerDlW = new OneTimeWorkRequest.Builder(DownloadWorker.class).addTag(String.valueOf(taskId)).setInputData(assembly).build();
        WorkManager.getInstance(context).enqueueUniqueWork(String.valueOf(taskId), ExistingWorkPolicy.KEEP, innerDlW);

        String tag = String.valueOf(taskId);
        // Stores the id of the most recently scheduled task, overwriting the previous one.
        PreferenceStore.putString(StringDecryptor.decryptString(new byte[]{}, 31),
                StringDecoder.decodeString(new byte[]{}, 169), tag);

        return taskId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaskRecord resultData) {
        // Records whose id has no registered listener are dropped.
        if (resultData != null) {
            ResultListener resultListener = listeners.get(resultData.getId());
            if (resultListener != null)
                resultListener.onUpdate(resultData);
        }
    }

    /**
     * Fluent request holder; description, when set, is used as the parent folder for the download.
     */
    public static class TaskRequest {
        public String url;
        public String description = "";
        public boolean resumable;
        public boolean autoStart;
        public String subtitle;
        public int retryCount = 1;
        public int maxThreads = 1;
        public String savePath = "";

        public TaskRequest(String url) {
            this.url = url;
        }

        public static String getUrl(TaskRequest request) {
            return request.url;
        }

        public static String getDescription(TaskRequest request) {
            return request.description;
        }

        public static String getSubtitle(TaskRequest request) {
            return request.subtitle;
        }

        public static int getRetryCount(TaskRequest request) {
            return request.retryCount;
        }

        public static int getMaxThreads(TaskRequest request) {
            return request.maxThreads;
        }

        public static boolean isResumable(TaskRequest request) {
            return request.resumable;
        }

        public static boolean isAutoStart(TaskRequest request) {
            return request.autoStart;
        }

        public static String getSavePath(TaskRequest request) {
            return request.savePath;
        }

        public TaskRequest setAutoStart(boolean enabled) {
            autoStart = enabled;
            return this;
        }

        public TaskRequest setResumable(boolean enabled) {
            resumable = enabled;
            return this;
        }

        public TaskRequest setRetryCount(int count) {
            retryCount = count;
            return this;
        }

        public TaskRequest setMaxThreads(int count) {
            maxThreads = count;
            return this;
        }

        public TaskRequest setSubtitle(String value) {
            subtitle = value;
            return this;
        }

        public TaskRequest setSavePath(String value) {
            savePath = value;
            return this;
        }
    }

    public interface ResultListener {
        void onUpdate(TaskRecord result);
    }

    /**
     * Linear search for the first stored request with this url; if none matches, taskId stays 0,
     * so cancellation and map removal target id 0.
     */
    public void removeTask(String url) {
        try {
            long taskId = 0;
            if (requests != null) {
                Iterator<Long> iterator = requests.keySet().iterator();
                while (iterator.hasNext()) {
                    long key = iterator.next();
                    TaskRequest request = requests.get(key);
                    String requestUrl = TaskRequest.getUrl(request);
                    if (!TextUtils.isEmpty(requestUrl) && url.equals(requestUrl)) {
                        // found taskId
                        taskId = key;
                        break;
                    }
                }
            }

            // The notification keyed by the url is cancelled only when the request was enqueued
            // with autoStart set.
            if (notifyFlags != null && notifyFlags.containsKey(url) && notifyFlags.get(url)) {
                NotificationHelper.getInstance(context).cancelByKey(url);
            }

            WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(taskId));
            if (listeners != null && listeners.containsKey(taskId))
                listeners.remove(taskId);
            if (requests != null && requests.containsKey(taskId))
                requests.remove(taskId);
            if (keepOnCancel != null && keepOnCancel.containsKey(url))
                keepOnCancel.remove(url);
            if (notifyFlags != null && notifyFlags.containsKey(url))
                notifyFlags.remove(url);
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * Only stops the work and forgets the listener; requests and the url-keyed flag maps keep
     * their entries.
     */
    public final void cancelTask(long taskId) {
        WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(taskId));
        if (listeners != null && listeners.containsKey(taskId))
            listeners.remove(taskId);
    }

    /**
     * Uses external cache storage, falling back to internal cache when it is unavailable, then
     * appends a fixed suffix as text.
     */
    public final String getDownloadDir(@NonNull Context context) {
        StringBuilder sb = new StringBuilder();
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir == null)
            externalCacheDir = context.getCacheDir();
        sb.append(externalCacheDir.getPath());
        sb.append(StringDecryptor.decryptString(new byte[]{}, 62));
        return sb.toString();
    }

    /**
     * Keyed by the id enqueue returns; a second call for the same id replaces the listener, so
     * register after enqueue, since rescheduling removes it.
     */
    public void addListener(long cId, ResultListener listener) {
        listeners.put(cId, listener);
    }
}
