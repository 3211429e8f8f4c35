package ads.config;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

// Reads entries packed into the installed APK (a zip) beside its classes
public final class ComponentListLoader {
    // Text of the named entry, "" when the APK has no such entry
    public static String readEntryContent(Context context, String name) {
        try {
            ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir);
            try {
                ZipEntry entry = apk.getEntry(name);
                return entry == null ? "" : readEntry(apk, entry);
            } finally {
                apk.close();
            }
        } catch (Exception e) {
            AppLog2.logInfo("ComponentListLoader", name + " " + e);
            return "";
        }
    }

    // Text of every entry whose name starts with the given path (none for an empty path)
    public static List<String> loadEntries(Context context, String path) {
        List<String> entries = new ArrayList<>();
        if (TextUtils.isEmpty(path)) {
            return entries;
        }
        try {
            ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir);
            try {
                Enumeration<? extends ZipEntry> all = apk.entries();
                while (all.hasMoreElements()) {
                    ZipEntry entry = all.nextElement();
                    if (!entry.isDirectory() && entry.getName().startsWith(path)) {
                        entries.add(readEntry(apk, entry));
                    }
                }
            } finally {
                apk.close();
            }
        } catch (Exception e) {
            AppLog2.logInfo("ComponentListLoader", path + " " + e);
        }
        return entries;
    }

    private static String readEntry(ZipFile apk, ZipEntry entry) throws IOException {
        return AssetReader.readAll(apk.getInputStream(entry));
    }
}
