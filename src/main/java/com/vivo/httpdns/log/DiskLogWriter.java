/*
 * Buffers log entries in memory and writes them in batches to one file on a single-thread
 * executor. Each log method builds a LogEntry stamped with the caller's current time and queues a
 * WriteTask. That task checks the file and appends the entry to the static entries list. It then
 * either schedules a delayed flush through a main-looper Handler or flushes at once when the list
 * is full. The Handler's message comes back through flushEntries, so within one writer the list is
 * only read and changed on that writer's executor thread. Once the file reaches the size limit, a
 * flush truncates it instead of appending.
 */
package com.vivo.httpdns.log;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public final class DiskLogWriter {

    private static final String stringConstant1 = StringDecoder.decode(new byte[]{-44}, 130);

    private static final String stringConstant2 = StringDecryptor.decrypt(new byte[]{}, 68);

    private static final String stringConstant3 = StringDecoder.decode(new byte[]{-38}, 147);

    private static final String stringConstant4 = StringDecoder.decode(new byte[]{48}, 103);

    private static final String stringConstant5 = StringDecryptor.decrypt(new byte[]{}, 11);

    /**
     * 最大日志文件 5M.
     */
    private static final long MAX_FILE_SIZE = 0x500000;

    /**
     * 消息类型: 写磁盘.
     */
    private static final int MSG_WRITE = 1;

    /**
     * 日志 handler.
     */
    private static Handler handler;

    /**
     * 日志处理队列.
     */
    private ExecutorService executor;

    /**
     * 最大日志文件.
     */
    private long maxFileSize = MAX_FILE_SIZE;

    /**
     * 最大允许缓存条数.
     */
    private int maxEntries = 32;

    /**
     * 刷新间隔.
     */
    private long flushIntervalMillis = 60000;

    /**
     * 是否允许写.
     */
    private boolean enabled = true;

    /**
     * 日志缓存容器.
     */
    private static LinkedList<LogEntry> entries = new LinkedList<LogEntry>();

    /**
     * 文件对象.
     */
    private File logFile;

    /**
     * 日志属性信息.
     */
    private String tag;

    /**
     * 构造函数.
     *
     * @param logFile
     * @param tag
     */
    public DiskLogWriter(File logFile, String tag) {
        this.logFile = logFile;
        this.tag = tag;
        // The executor has one core and one maximum thread plus an unbounded queue, so tasks run
        // one at a time in submission order. A delete or flush queued after some writes therefore
        // runs only after them.
        executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    // Deletes the log file on the worker thread
    public void deleteLogFile() {
        // The task is queued behind any pending writes and flushes, so this returns before the
        // file is actually removed.
        Runnable task = new DeleteTask();
        executor.execute(task);
    }

    /**
     * LogHandler calls this on the main thread when the delayed flush fires, and it hands the
     * write to the executor rather than touching the file there.
     */
    public void flushEntries() {
        Runnable task = new FlushTask();
        executor.execute(task);
    }

    /**
     * Each level overload differs only in the level label it passes to enqueueEntry. Entries built
     * without a throwable carry null, and FlushTask then writes no stack trace for them.
     */
    public void logDebug(String tag, String message) {
        enqueueEntry(StringDecryptor.decrypt(new byte[]{}, 105), tag, message, null);
    }

    public void logVerbose(String tag, String message) {
        enqueueEntry(StringDecryptor.decrypt(new byte[]{}, 199), tag, message, null);
    }

    public void logInfo(String tag, String message) {
        enqueueEntry(StringDecryptor.decrypt(new byte[]{}, 234), tag, message, null);
    }

    public void logWarn(String tag, String message) {
        enqueueEntry(StringDecryptor.decrypt(new byte[]{}, 159), tag, message, null);
    }

    public void logError(String tag, String message) {
        enqueueEntry(StringDecryptor.decrypt(new byte[]{}, 40), tag, message, null);
    }

    /**
     * The Throwable overloads pass the exception along so that FlushTask prints its stack trace
     * after the entry's text.
     */
    public void logVerbose(String tag, String message, Throwable throwable) {
        enqueueEntry(StringDecoder.decode(new byte[]{86}, 18), tag, message, throwable);
    }

    public void logDebug(String tag, String message, Throwable throwable) {
        enqueueEntry(StringDecryptor.decrypt(new byte[]{}, 162), tag, message, throwable);
    }

    public void logInfo(String tag, String message, Throwable throwable) {
        enqueueEntry(StringDecryptor.decrypt(new byte[]{}, 239), tag, message, throwable);
    }

    public void logWarn(String tag, String message, Throwable throwable) {
        enqueueEntry(StringDecoder.decode(new byte[]{80}, 6), tag, message, throwable);
    }

    public void logError(String tag, String message, Throwable throwable) {
        enqueueEntry(StringDecryptor.decrypt(new byte[]{}, 10), tag, message, throwable);
    }

    /**
     * The new limit is read by the next FlushTask. A file already at or above a lowered limit is
     * truncated on that flush.
     */
    public void setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    /**
     * This is checked after each add. The entry that brings the list to this size triggers an
     * immediate flush, and values of 1 or less flush on every entry.
     */
    public void setMaxEntries(int maxEntries) {
        this.maxEntries = maxEntries;
    }

    /**
     * This is the delay for the flush scheduled when an entry is buffered with no flush pending. A
     * change affects only flushes scheduled after it.
     */
    public void setFlushIntervalMillis(long flushIntervalMillis) {
        this.flushIntervalMillis = flushIntervalMillis;
    }

    /**
     * Once a WriteTask has set enabled to false, later calls drop their entries here without
     * queuing anything. Nothing in this class sets it back to true.
     */
    private void enqueueEntry(String level, String tag, String message,
                              Throwable throwable) {
        if (enabled) {
            // The LogEntry is built in the WriteTask constructor on the calling thread, so its
            // timestamp is the call time, not the time it reaches the file.
            Runnable task = new WriteTask(level, tag, message, throwable);
            executor.execute(task);
        }
    }

    public class WriteTask implements Runnable {

        private LogEntry entry;

        public WriteTask(String level, String tag, String message,
                         Throwable throwable) {
            this.entry = new LogEntry(level, tag, message, throwable);
        }

        @Override
        public void run() {
            // The file is checked on every write. A null path, a path that exists but is not a
            // regular file, or a file that cannot be created turns writing off for good and drops
            // this entry.
            if (logFile == null) {
                enabled = false;
            } else {
                if (logFile.exists() && !logFile.isFile()) {
                    enabled = false;
                } else {
                    try {
                        if (!logFile.exists() && !logFile.createNewFile()) {
                            enabled = false;
                        }
                    } catch (Exception e) {
                        enabled = false;
                    }
                }

            }

            if (enabled) {
                entries.add(entry);
                // Example with maxEntries 32: entries 1 to 31 only make sure one delayed flush is
                // pending. The 32nd makes the size 32, which cancels that message and flushes
                // inline.
                if (entries.size() < maxEntries) {
                    // The Handler is static and created once, lazily, on the main looper. It holds
                    // only a weak reference to the writer it was built with.
                    if (handler == null) {
                        handler = new LogHandler(DiskLogWriter.this);
                    }

                    // Only one delayed flush is kept pending, so a steady stream of entries still
                    // flushes flushIntervalMillis after the first buffered one instead of being
                    // pushed back each time.
                    if (!handler.hasMessages(MSG_WRITE)) {
                        Message message = handler.obtainMessage(MSG_WRITE);
                        handler.sendMessageDelayed(message, flushIntervalMillis);
                    }
                } else {
                    // handler can still be null here when the list fills before any entry was ever
                    // buffered, for example with maxEntries of 1.
                    if (handler != null) {
                        handler.removeMessages(MSG_WRITE);
                    }
                    // The flush runs directly instead of through flushEntries, so the list is
                    // written and cleared before the next queued task executes.
                    FlushTask task = new FlushTask();
                    task.run();
                }
            }
        }
    }

    public class DeleteTask implements Runnable {

        private DeleteTask() {
        }

        @Override
        public void run() {
            // There is nothing to delete unless a regular file exists at the path.
            if ((logFile == null) || (!logFile.exists()) || (!logFile.isFile())) {
                return;
            } else {
                try {
                    if (!logFile.delete()) {
                        // A failed delete only prints a notice to standard output, and any
                        // exception from delete is swallowed.
                        System.out.println(StringDecryptor.decrypt(new byte[]{}, 74));
                    }
                } catch (Exception ex) {
                    //do nothing
                }
            }
        }
    }

    public class FlushTask implements Runnable {

        private FlushTask() {
        }

        @Override
        public void run() {
            // The count is taken once. The list is cleared only after all of those entries were
            // written, so an exception leaves the whole batch queued for the next flush.
            int count = entries.size();
            if (count <= 0) {
                return;
            }

            PrintWriter writer = null;
            try {
                // The file is appended to while it is below maxFileSize and reopened empty once it
                // reaches it. Example: with the default 0x500000 (5,242,880 bytes), a file of that
                // size or more is truncated and this batch starts it over.
                boolean shouldAppend = logFile.length() < maxFileSize;
                FileOutputStream fileOutputStream = new FileOutputStream(logFile, shouldAppend);
                writer = new PrintWriter(fileOutputStream);

                // A new formatter is created for each flush, so no SimpleDateFormat instance is
                // shared between runs. Locale.CHINA fixes the locale used for formatting.
                final SimpleDateFormat format = new SimpleDateFormat(
                        StringDecryptor.decrypt(new byte[]{}, 103), Locale.CHINA);
                for (int i = 0; i < count; i++) {
                    final LogEntry entry = entries.get(i);
                    long timestamp = entry.timestamp;
                    // Each line joins the entry's time, the process id, this writer's tag, the
                    // entry's level, the entry's tag and the message, with fixed separators
                    // between them.
                    String sb = format.format(new Date(timestamp))
                            + StringDecoder.decode(new byte[]{99}, 67)
                            + android.os.Process.myPid()
                            + StringDecoder.decode(new byte[]{43}, 4)
                            + tag
                            + StringDecoder.decode(new byte[]{-54}, 234)
                            + entry.level
                            + StringDecoder.decode(new byte[]{-84}, 131)
                            + entry.tag
                            + StringDecryptor.decrypt(new byte[]{}, 2)
                            + entry.message;

                    writer.write(sb);
                    writer.write(StringDecryptor.decrypt(new byte[]{}, 101));
                    if (entry.throwable != null) {
                        // printStackTrace writes the throwable and its cause chain into the same
                        // writer, after the entry's text.
                        entry.throwable.printStackTrace(writer);
                    }
                    // Flushing after each entry pushes it to the file before the next one is
                    // formatted.
                    writer.flush();
                }
                entries.clear();
            } catch (Exception e) {
                // ignored, the entries stay queued
            } finally {
                // Closing the PrintWriter also closes the FileOutputStream it wraps. If opening
                // the stream failed, writer is still null and nothing is closed.
                if (writer != null) {
                    writer.close();
                }

            }
        }
    }

    /**
     * Holds one call's arguments plus the time of construction. The enclosing class's tasks read
     * its private fields directly.
     */
    public static class LogEntry {

        private long timestamp = System.currentTimeMillis();

        private String level;

        private String tag;

        private String message;

        private Throwable throwable;

        public LogEntry(String level, String tag, String message,
                        Throwable throwable) {
            this.level = level;
            this.tag = tag;
            this.message = message;
            this.throwable = throwable;
        }
    }

    /**
     * Handler bound to the main looper that times the delayed flush. It keeps the writer only
     * through a WeakReference, so a pending message does not keep the writer reachable.
     */
    public static class LogHandler extends Handler {

        private WeakReference<DiskLogWriter> diskLogWriterRef;

        public LogHandler(DiskLogWriter diskLogWriter) {
            super(Looper.getMainLooper());
            diskLogWriterRef = new WeakReference<>(diskLogWriter);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_WRITE) {
                DiskLogWriter diskLogWriter = diskLogWriterRef.get();
                // If the writer has been collected, this message flushes nothing.
                if (diskLogWriter != null) {
                    diskLogWriter.flushEntries();
                }
            } else {
                super.handleMessage(msg);
            }
        }
    }

}
