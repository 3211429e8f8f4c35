/*
 * Gathers a device identifier from several stores and writes it back to some of them. init builds
 * six providers: three keep the value in SharedPreferences and three keep it in files under
 * external storage. Each provider goes through LockedProvider, which guards reads and writes with
 * a fair read-write lock, and then through a file-backed or preference-backed base that maps the
 * value to a location. getAnyValue, getPackageValue and getFileValue read single values, populate
 * hands every provider's value to a UidListener, and saveAll writes one value to the package and
 * file providers. init must run before populate, which calls the providers without null checks.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.util.Encoder;
import com.vivo.mobilead.antifraud.util.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * Lazily created singleton whose provider fields stay null until init assigns them.
 */
public class DeviceIdManager {
    private IdProvider packageProvider;

    private IdProvider fileProvider;

    private IdProvider propertyProvider;

    private IdProvider listProvider;

    private IdProvider storageProvider;

    private IdProvider packageHashProvider;

    private static DeviceIdManager instance = null;

    private DeviceIdManager() {
    }

    /**
     * Shared fallback returned when a provider is missing, a read times out or a stored value is
     * empty.
     */
    private static String emptyValue = "";

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each creating an instance.
     */
    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Walks the providers in list order and returns the first non-empty value. A provider that
     * throws is skipped, and an empty list or all-empty values yield emptyValue.
     */
    private static String firstNonEmpty(List<IdProvider> providers) {
        for (IdProvider p : providers) {
            try {
                String v = p.getValue();
                if (TextUtils.isEmpty(v))
                    continue;
                return v;
            } catch (Throwable ignored) {
            }
        }
        return emptyValue;
    }

    /**
     * Reads each of the six providers once and passes the value to the matching setter, then fills
     * the "any" slot by reading the package, package-hash and property providers again through
     * getAnyValue. It is not synchronized.
     */
    public final void populate(UidListener listener) {
        listener.setPackageValue(this.packageProvider.getValue());
        listener.setFileValue(this.fileProvider.getValue());
        listener.setPropertyValue(this.propertyProvider.getValue());
        listener.setListValue(this.listProvider.getValue());
        listener.setPackageHashValue(this.packageHashProvider.getValue());
        listener.setStorageValue(this.storageProvider.getValue());
        listener.setAnyValue(getAnyValue());
    }

    /**
     * Synchronized so concurrent callers cannot interleave field assignments, and each call
     * replaces earlier providers. A constructor exception is swallowed, so fields assigned before
     * the failure keep their new providers and later fields keep their previous values, which are
     * null on a first call.
     */
    public final synchronized void init(String softCode, String packageName) {
        try {
            this.packageProvider = new PackageNameProvider(packageName);
            this.fileProvider = new FileWriteProvider(packageName, softCode);
            this.propertyProvider = new SystemPropIdProvider();
            this.listProvider = new ListPathProvider();
            this.packageHashProvider = new PackageHashProvider();
            this.storageProvider = new StoragePathProvider(softCode);
        } catch (Exception exception) {
        }
    }

    /**
     * Writes only to the package-name preference and the file provider. An empty value is dropped
     * by LockedProvider.setValue. FileWriteProvider encodes the value before that check, so its
     * empty check sees the encoded string.
     */
    public final void saveAll(String value) {
        if (this.packageProvider != null)
            this.packageProvider.setValue(value);
        if (this.fileProvider != null)
            this.fileProvider.setValue(value);
    }

    public final synchronized String getFileValue() {
        return (this.fileProvider == null) ? emptyValue : this.fileProvider.getValue();
    }

    /**
     * Checks the providers in fixed priority: package-name preference, then package-hash
     * preference, then property preference. For example, if the first is empty and the second
     * decodes to "abc", the result is "abc". If none has a value, it returns a literal empty
     * string.
     */
    public final synchronized String getAnyValue() {
        List<IdProvider> providers = new ArrayList();
        if (this.packageProvider != null)
            providers.add(this.packageProvider);
        if (this.packageHashProvider != null)
            providers.add(this.packageHashProvider);
        if (this.propertyProvider != null)
            providers.add(this.propertyProvider);
        for (IdProvider p : providers) {
            String v = p.getValue();
            if (!TextUtils.isEmpty(v))
                return v;
        }
        return "";
    }

    public final synchronized String getPackageValue() {
        return (this.packageProvider == null) ? emptyValue : this.packageProvider.getValue();
    }

    /**
     * Storage abstraction: getValue reads the identifier from one location and setValue stores it
     * there.
     */
    public interface IdProvider {
        String getValue();

        void setValue(String value);
    }

    public static abstract class LockedProvider implements IdProvider {
        /**
         * The fair lock grants waiting threads access roughly in arrival order, so a steady stream
         * of readers cannot starve a writer.
         */
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        /**
         * Waits at most 50 ms for the read lock and returns emptyValue on timeout or interruption
         * instead of blocking. Callers therefore cannot tell an absent value from a busy one. A
         * null from readValue passes through unchanged.
         */
        @Override
        public final String getValue() {
            try {
                if (this.lock.readLock().tryLock(50L, TimeUnit.MILLISECONDS))
                    try {
                        return readValue();
                    } finally {
                        this.lock.readLock().unlock();
                    }
            } catch (Exception exception) {
            }
            return DeviceIdManager.emptyValue;
        }

        /**
         * Null or empty input is ignored, so a stored identifier can never be overwritten with
         * nothing. Any exception from writeValue is swallowed.
         */
        @Override
        public void setValue(String value) {
            if (TextUtils.isEmpty(value))
                return;
            try {
                this.lock.writeLock().lock();
                writeValue(value);
            } catch (Exception exception) {
            } finally {
                this.lock.writeLock().unlock();
            }
        }

        public abstract String readValue();

        public abstract void writeValue(String value);
    }

    /**
     * Keeps the value in files whose paths, supplied by the subclass, are relative to the external
     * storage root. Reads return the first existing file, and writes create only the files that
     * are missing.
     */
    public static abstract class FileBackedProvider extends LockedProvider {
        private FileBackedProvider() {
        }

        private static String getRoot() {
            return Environment
                    .getExternalStorageDirectory().getAbsolutePath();
        }

        public abstract List<String> getPaths();

        /**
         * Decides the result in this order: a failed Encoder.check returns null, a disabled item
         * returns "", no paths returns null, and otherwise the contents of the first existing file
         * are returned. No file or any error gives "".
         */
        @Override
        public String readValue() {
            try {
                if (!Encoder.check(StringDecryptor
                        .decryptString(new byte[]{
                                117, 57, 87, 120, 119, 54, 122, 70,
                                111, 89, 47, 47, 109, 117, 105, 70,
                                55, 74, 47, 115, 104, 101, 113, 69,
                                113, 118, 105, 57, 47, 76, 106, 110,
                                111, 118, 113, 117, 54, 55, 110, 51,
                                116, 118, 113, 108, 57, 113, 76, 116,
                                118, 47, 54, 53, 47, 65, 61, 61,
                                10}, 218)))
                    return null;
                // If the option's disabled-item set contains the decoded item name, this store is
                // switched off for reads.
                Set<String> white = VivoAntiFraud.option.getDisabledItems();
                if (white != null && white.contains(StringUtils.decode(StringDecoder.decode(new byte[]{}, 240))))
                    return "";
                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0)
                    return null;
                String root = getRoot();
                // Path order is priority, so earlier entries win. A file that exists but fails to
                // read is skipped, and the next path is tried.
                for (String p : paths) {
                    File f = new File(root + File.separator + p);
                    try {
                        if (!f.exists())
                            continue;
                        return Encoder.readFile(f);
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception exception) {
            }
            return "";
        }

        /**
         * Applies the same gate and disabled-item checks as readValue, then writes every listed
         * file that does not exist yet.
         */
        @Override
        public final void writeValue(String value) {
            try {
                if (!Encoder
                        .check(StringDecryptor.decryptString(new byte[]{}, 99)))
                    return;
                Set<String> white = VivoAntiFraud.option.getDisabledItems();
                if (white != null && white.contains(StringUtils.decode(StringDecoder.decode(new byte[]{}, 90))))
                    return;
                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0)
                    return;
                String root = getRoot();
                for (String path : paths) {
                    FileWriter fw = null;
                    File file = new File(root + File.separator + path);
                    File tempfile = file;
                    try {
                        // Existing files are never overwritten, so the first value written to a
                        // path stays there.
                        if (file.exists())
                            continue;
                        // Creates any missing parent directories so the writer can open the
                        // temporary file beside the target.
                        file.getParentFile().mkdirs();
                        // Written to a temporary file first, then renamed into place.
                        tempfile = new File(file.getPath() +
                                StringDecryptor.decryptString(new byte[]{}, 26));
                        // An empty value throws, and the loop's catch skips this path. setValue
                        // already filters empty input, so this only matters for direct callers of
                        // writeValue.
                        if (StringUtils.isEmpty(value))
                            throw new IOException(StringDecryptor.decryptString(new byte[]{
                                    120, 97, 122, 65, 112, 89, 88, 113,
                                    109, 76, 106, 97, 111, 57, 101, 121,
                                    119, 101, 71, 69, 54, 90, 110, 116,
                                    108, 65, 61, 61, 10
                            }, 163));
                        // Writing to the temporary file and then renaming it means a reader
                        // checking exists() does not see a partly written file under the final
                        // name.
                        fw = new FileWriter(tempfile);
                        fw.write(value);
                        fw.close();
                        tempfile.renameTo(file);
                        continue;
                    } catch (Exception exception) {
                        continue;
                    } finally {
                        // Closes the writer again if an earlier step threw. After a normal close
                        // this second close has no effect.
                        if (fw != null)
                            try {
                                fw.close();
                            } catch (Exception exception) {
                            }
                    }
                }
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Keeps the value in a private SharedPreferences file named by getPrefName, under the key from
     * getPrefKey.
     */
    public static abstract class PrefBackedProvider extends LockedProvider {
        /**
         * Returns null while no application context is held, which turns reads and writes into
         * no-ops.
         */
        private static SharedPreferences getPref(String name) {
            Context ctx = AppContextHolder.context;
            if (null == ctx)
                return null;
            return ctx.getSharedPreferences(name, 0);
        }

        public abstract String getPrefName();

        public abstract String getPrefKey();

        /**
         * Returns null for a missing name, key or context, and "" for an absent key or any
         * exception.
         */
        @Override
        public String readValue() {
            try {
                String n = getPrefName();
                String k = getPrefKey();
                if (TextUtils.isEmpty(n) || TextUtils.isEmpty(k))
                    return null;
                SharedPreferences sp = getPref(n);
                return (sp == null) ? null : sp.getString(k, "");
            } catch (Exception exception) {
                return "";
            }
        }

        /**
         * apply() updates the in-memory preferences at once and persists them to disk in the
         * background, so a later read in this process sees the new value.
         */
        @Override
        public final void writeValue(String value) {
            try {
                String n = getPrefName();
                String k = getPrefKey();
                if (TextUtils.isEmpty(n) || TextUtils.isEmpty(k))
                    return;
                SharedPreferences sp = getPref(n);
                if (sp == null)
                    return;
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(k, value);
                editor.apply();
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Uses a hash of the app's package name plus a decoded suffix as both the preference file name
     * and the key.
     */
    public static final class PackageHashProvider extends PrefBackedProvider {
        private static final String SUFFIX = StringUtils
                .decode(StringDecoder.decode(new byte[]{}, 143));

        private PackageHashProvider() {
        }

        @Override
        public final String getPrefName() {
            Context ctx = AppContextHolder.context;
            if (null == ctx)
                return null;
            // Without a context this returns null, the base read then returns null, and readValue
            // maps that to emptyValue.
            return Encoder.hash(ctx.getPackageName() + SUFFIX);
        }

        @Override
        public final String getPrefKey() {
            return getPrefName();
        }

        @Override
        public final String readValue() {
            String v = super.readValue();
            // A non-empty stored value is passed through SMSDK.xx6 with the preference name as its
            // second argument before being returned.
            return TextUtils.isEmpty(v) ? DeviceIdManager.emptyValue : SMSDK.xx6(v, getPrefName());
        }
    }

    /**
     * Builds one file name, the decoded prefix plus the soft code, and places it under each root
     * directory. With soft code "12", the first entry "" gives separator + prefix + "12", and File
     * collapses the resulting doubled separator.
     */
    public static final class StoragePathProvider extends FileBackedProvider {
        private static final String FILE_PREFIX = StringUtils
                .decode(StringDecoder.decode(new byte[]{}, 84));

        private static final String[] ROOT_DIRS = new String[]{
                "", StringUtils
                .decode(StringDecryptor.decryptString(new byte[]{}, 151)), StringUtils
                .decode(StringDecryptor.decryptString(new byte[]{}, 127)), StringUtils
                .decode(StringDecryptor.decryptString(new byte[]{}, 57)), StringUtils
                .decode(StringDecryptor.decryptString(new byte[]{}, 32))
        };

        private List<String> paths;

        private String fileName;

        public StoragePathProvider(String mSoftCode) {
            this.fileName = FILE_PREFIX + mSoftCode;
            this.paths = new ArrayList();
            for (String p : ROOT_DIRS)
                this.paths.add(p + File.separator + this.fileName);
        }

        @Override
        public final List<String> getPaths() {
            return this.paths;
        }

        /**
         * The decoded value depends on fileName, so it is tied to the soft code given at
         * construction.
         */
        @Override
        public final String readValue() {
            String v = super.readValue();
            if (TextUtils.isEmpty(v))
                return "";
            return SMSDK.xx6(v, this.fileName);
        }
    }

    /**
     * Reads and writes a single fixed, decoded path and returns the file contents without any
     * transform.
     */
    public static final class ListPathProvider extends FileBackedProvider {
        private static final String PATH = StringUtils
                .decode(StringDecryptor.decryptString(new byte[]{}, 169));

        private List<String> paths;

        public ListPathProvider() {
            this.paths = new ArrayList();
            this.paths.add(PATH);
        }

        @Override
        public final List<String> getPaths() {
            return this.paths;
        }
    }

    /**
     * Derives one hashed name from the given name, a decoded separator and the app's package name,
     * and uses it as both the preference file and the key. With no context at construction,
     * prefName stays null, reads return null and writes are ignored.
     */
    public static final class PackageNameProvider extends PrefBackedProvider {
        private String prefName;

        public PackageNameProvider(String name) {
            Context ctx = AppContextHolder.context;
            if (null == ctx)
                return;
            try {
                this.prefName = Encoder.hash(name +
                        StringDecryptor.decryptString(new byte[]{}, 62) + ctx.getPackageName());
            } catch (Exception exception) {
            }
        }

        @Override
        public final String getPrefName() {
            return this.prefName;
        }

        @Override
        public final String getPrefKey() {
            return this.prefName;
        }
    }

    /**
     * Builds one path per ROOT_DIRS entry, each ending in the decoded prefix plus the soft code.
     * The package name is kept for encoding values before they are written.
     */
    public static final class FileWriteProvider extends FileBackedProvider {
        private static final String FILE_PREFIX = StringUtils
                .decode(StringDecryptor.decryptString(new byte[]{}, 29));

        private static final String[] ROOT_DIRS = new String[]{};

        private List<String> paths;

        private String baseDir;

        public FileWriteProvider(String pkgName, String softCode) {
            this.baseDir = pkgName;
            String fileName = FILE_PREFIX + softCode;
            this.paths = new ArrayList();
            for (int i = 0; i < ROOT_DIRS.length; i++)
                this.paths.add(ROOT_DIRS[i] + File.separator + fileName);
        }

        @Override
        public final List<String> getPaths() {
            return this.paths;
        }

        /**
         * Stores the encoded form of the package name, a decoded separator and the value,
         * converted with the platform default charset. An IOException from encoding drops the
         * write.
         */
        @Override
        public final void setValue(String value) {
            try {
                super.setValue(Encoder.encode((this.baseDir +
                        StringDecryptor.decryptString(new byte[]{}, 176) + value)
                        .getBytes()));
            } catch (IOException iOException) {
            }
        }
    }

    /**
     * Keeps the value in SharedPreferences under a preference name and key that are decoded once,
     * when the class loads.
     */
    public static final class PrefIdProvider extends PrefBackedProvider {
        private static final String PREF_NAME = StringUtils
                .decode(StringDecryptor.decryptString(new byte[]{}, 18));

        private static final String PREF_KEY = StringUtils
                .decode(StringDecryptor.decryptString(new byte[]{}, 28));

        public PrefIdProvider() {
        }

        @Override
        public final String getPrefName() {
            return PREF_NAME;
        }

        @Override
        public final String getPrefKey() {
            return PREF_KEY;
        }
    }

    /**
     * Despite its name, this provider keeps the value in SharedPreferences. The name and key are
     * decoded again on every call.
     */
    public static final class SystemPropIdProvider extends PrefBackedProvider {
        private SystemPropIdProvider() {
        }

        @Override
        public final String getPrefName() {
            return StringUtils
                    .decode(StringDecoder.decode(new byte[]{}, 254));
        }

        @Override
        public final String getPrefKey() {
            return StringUtils
                    .decode(StringDecoder.decode(new byte[]{}, 57));
        }
    }
}
