// Stands in for the ad SDK's disk LRU cache (the three material caches of ResourceCache), on LineReader and IoUtils.
package com.vivo.mobilead.cache2;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

// One file per value in the cache folder, a journal of the clean entries (read back when the cache
// opens), and the least recently used entries removed once the values pass the size limit.
public final class IntentComponent {
    private static final String JOURNAL = "journal";
    private static final String CLEAN = "CLEAN";
    private static final String REMOVE = "REMOVE";

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>(0, 0.75f, true);
    private long size;
    private Writer journalWriter;

    private IntentComponent(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static IntentComponent open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        directory.mkdirs();
        IntentComponent cache = new IntentComponent(directory, valueCount, maxSize);
        File journal = new File(directory, JOURNAL);
        if (journal.exists()) {
            cache.readJournal(journal);
        }
        cache.journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journal, true), IoUtils.CHARSET));
        return cache;
    }

    private void readJournal(File journal) throws IOException {
        LineReader reader = new LineReader(new FileInputStream(journal), IoUtils.CHARSET);
        try {
            while (true) {
                String[] parts = reader.readLine().split(" ");
                if (parts.length == 2 && REMOVE.equals(parts[0])) {
                    Entry removed = entries.remove(parts[1]);
                    if (removed != null) {
                        size -= removed.totalLength();
                    }
                } else if (parts.length == 2 + valueCount && CLEAN.equals(parts[0])) {
                    Entry entry = new Entry(parts[1]);
                    for (int i = 0; i < valueCount; i++) {
                        entry.lengths[i] = Long.parseLong(parts[2 + i]);
                    }
                    if (entry.cleanFilesExist()) {
                        Entry old = entries.put(entry.key, entry);
                        size += entry.totalLength() - (old == null ? 0 : old.totalLength());
                    }
                }
            }
        } catch (EOFException end) {
            // the whole journal is read
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

    public synchronized Snapshot get(String key) throws IOException {
        Entry entry = entries.get(key);
        if (entry == null || !entry.cleanFilesExist()) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        // the files' lengths now: a writer may close its stream only after committing
        long[] lengths = new long[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(entry.getCleanFile(i));
                lengths[i] = entry.getCleanFile(i).length();
            }
        } catch (FileNotFoundException e) {
            IoUtils.closeQuietly(ins);
            return null;
        }
        return new Snapshot(ins, lengths);
    }

    public synchronized File getFile(String key, int index) {
        Entry entry = entries.get(key);
        return entry == null ? null : entry.getCleanFile(index);
    }

    public synchronized Editor edit(String key) {
        return new Editor(key);
    }

    private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        Entry entry = new Entry(editor.key);
        for (int i = 0; i < valueCount; i++) {
            File dirty = editor.getDirtyFile(i);
            if (!success) {
                dirty.delete();
                continue;
            }
            File clean = entry.getCleanFile(i);
            clean.delete();
            if (!dirty.renameTo(clean)) {
                throw new IOException("cannot keep " + clean);
            }
            entry.lengths[i] = clean.length();
        }
        if (!success) {
            return;
        }
        Entry old = entries.put(entry.key, entry);
        size += entry.totalLength() - (old == null ? 0 : old.totalLength());
        StringBuilder line = new StringBuilder(CLEAN).append(' ').append(entry.key);
        for (long length : entry.lengths) {
            line.append(' ').append(length);
        }
        journalWriter.write(line.append('\n').toString());
        trimToSize();
    }

    private void trimToSize() throws IOException {
        Iterator<Map.Entry<String, Entry>> it = entries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Entry eldest = it.next().getValue();
            it.remove();
            for (int i = 0; i < valueCount; i++) {
                eldest.getCleanFile(i).delete();
            }
            size -= eldest.totalLength();
            journalWriter.write(REMOVE + ' ' + eldest.key + '\n');
        }
    }

    public synchronized void flush() throws IOException {
        journalWriter.flush();
    }

    public static void closeQuietly(Closeable closeable) {
        IoUtils.closeQuietly(closeable);
    }

    public final class Snapshot implements Closeable {
        private final InputStream[] ins;
        private final long[] lengths;

        private Snapshot(InputStream[] ins, long[] lengths) {
            this.ins = ins;
            this.lengths = lengths;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        public long getLength(int index) {
            return lengths[index];
        }

        @Override
        public void close() {
            IoUtils.closeQuietly(ins);
        }
    }

    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        private File getDirtyFile(int index) {
            return new File(directory, key + "." + index + ".tmp");
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(getDirtyFile(index));
        }

        public void commit() throws IOException {
            completeEdit(this, true);
        }

        public void abort() throws IOException {
            completeEdit(this, false);
        }
    }

    private final class Entry {
        private final String key;
        private final long[] lengths;

        private Entry(String key) {
            this.key = key;
            this.lengths = new long[valueCount];
        }

        private File getCleanFile(int index) {
            return new File(directory, key + "." + index);
        }

        private boolean cleanFilesExist() {
            for (int i = 0; i < valueCount; i++) {
                if (!getCleanFile(i).exists()) {
                    return false;
                }
            }
            return true;
        }

        private long totalLength() {
            long total = 0;
            for (long length : lengths) {
                total += length;
            }
            return total;
        }
    }
}
