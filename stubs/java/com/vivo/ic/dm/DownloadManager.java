// Stands in for the download SDK's DownloadManager: its init state (the gate of the captive-portal check) and the
// download records the ad SDK starts, pauses, resumes and cancels. The download service itself is out of reach.
package com.vivo.ic.dm;

import android.content.ContentValues;
import android.content.Context;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private volatile boolean inited;
    private final AtomicLong nextId = new AtomicLong(1);
    private final Map<Long, Record> downloads = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        inited = true;
    }

    public boolean isInit() {
        return inited;
    }

    // queues a download described by the values; the values' one URL is what findDownload looks up
    public long start(ContentValues values) {
        long id = nextId.getAndIncrement();
        downloads.put(id, new Record(values));
        return id;
    }

    public void pause(long id) {
        setStatus(id, Downloads.Impl.STATUS_PAUSED_BY_APP);
    }

    public void resume(long id) {
        setStatus(id, Downloads.Impl.STATUS_RUNNING);
    }

    public void cancel(long id) {
        downloads.remove(id);
    }

    public int getStatus(long id) {
        Record record = downloads.get(id);
        return record == null ? -1 : record.status;
    }

    // the id of the download whose values hold this url, -1 if none
    public long findDownload(String url) {
        for (Map.Entry<Long, Record> entry : downloads.entrySet()) {
            for (Map.Entry<String, Object> value : entry.getValue().values.valueSet()) {
                if (url != null && url.equals(value.getValue())) {
                    return entry.getKey();
                }
            }
        }
        return -1;
    }

    public void removeFinished() {
        Iterator<Record> it = downloads.values().iterator();
        while (it.hasNext()) {
            if (Downloads.Impl.isStatusSuccess(it.next().status)) {
                it.remove();
            }
        }
    }

    private void setStatus(long id, int status) {
        Record record = downloads.get(id);
        if (record != null) {
            record.status = status;
        }
    }

    private static class Record {
        final ContentValues values;
        volatile int status = Downloads.Impl.STATUS_PENDING;

        Record(ContentValues values) {
            this.values = values;
        }
    }
}
