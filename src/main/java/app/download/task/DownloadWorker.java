package app.download.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ads.config.AppLog2;
import app.messaging.notification.NotificationHelper;

/**
 * Runs one TaskScheduler request: the work is tagged with its task id, the request is read back from the
 * scheduler, its url is saved into the download folder and each step is posted as a TaskRecord.
 */
public class DownloadWorker extends Worker {
    public static final int KIND_PROGRESS = 1;
    public static final int KIND_DONE = 2;
    public static final int KIND_FAILED = 3;

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        TaskScheduler scheduler = TaskScheduler.getInstance(getApplicationContext());
        for (String tag : getTags()) {
            try {
                long id = Long.parseLong(tag);
                TaskScheduler.TaskRequest request = scheduler.requests.get(id);
                if (request != null) {
                    return download(scheduler, id, request);
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return Result.failure();
    }

    public final Result download(TaskScheduler scheduler, long id, TaskScheduler.TaskRequest request) {
        String url = TaskScheduler.TaskRequest.getUrl(request);
        String dir = TaskScheduler.TaskRequest.getDescription(request);
        if (TextUtils.isEmpty(dir)) {
            dir = scheduler.getDownloadDir(getApplicationContext());
        }
        File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
        boolean notify = Boolean.TRUE.equals(scheduler.notifyFlags.get(url));
        NotificationHelper helper = NotificationHelper.getInstance(getApplicationContext());
        for (int attempt = 0; attempt < Math.max(1, TaskScheduler.TaskRequest.getRetryCount(request)); attempt++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                long total = connection.getContentLengthLong();
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int last = -1;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != last) {
                            last = percent;
                            EventBus.getDefault().post(new TaskRecord(id, KIND_PROGRESS, percent, done));
                            if (notify) {
                                helper.updateProgress(percent, url);
                            }
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                if (notify) {
                    helper.finishProgress(file, url);
                }
                EventBus.getDefault().post(new TaskRecord(id, KIND_DONE, 100, file.getPath()));
                return Result.success();
            } catch (Exception e) {
                AppLog2.e("DownloadWorker", url, e);
            }
        }
        EventBus.getDefault().post(new TaskRecord(id, KIND_FAILED, 0, file.getPath()));
        return Result.failure();
    }
}
