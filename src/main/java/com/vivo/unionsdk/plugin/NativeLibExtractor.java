/*
 * Copies the native library entries of a plugin APK into a directory, choosing the ABI by
 * comparing the host app's own APK with the ABIs the device supports. extractNativeLibs creates
 * the directory and getMatchingAbis builds an ordered candidate list. extractForAbis then tries
 * those candidates in order and stops at the first one for which extractLibsForAbi reports
 * success. Entries are copied flat into the destination by file name.
 */
package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * Extracts native libraries from an SDK APK for the ABI(s) supported by both
 * the current device and the host APK. Libraries are extracted to a
 * destination directory.
 */
public class NativeLibExtractor {

    public static void extractNativeLibs(Context context, String srcApkPath, String destDir)
            throws IOException {
        File destDirFile = new File(destDir);
        destDirFile.mkdirs();

        // The candidate list is never empty, because getMatchingAbis adds a default when nothing
        // matches.
        ArrayList<String> matchingAbis = getMatchingAbis(context);
        extractForAbis(srcApkPath, destDirFile, matchingAbis);
    }

    private static void extractForAbis(String apkPath, File destDir, ArrayList<String> abis)
            throws IOException {
        // try-with-resources closes the plugin archive on return or exception; IOExceptions
        // propagate to the caller.
        try (ZipFile zipFile = new ZipFile(apkPath)) {
            for (String abi : abis) {
                // A later ABI is tried only when this one returns false, so the earliest candidate
                // that yields libraries wins.
                if (extractLibsForAbi(zipFile, abi, destDir)) {
                    LOG.d(StringDecryptor.decode(new byte[]{}, 47), StringDecryptor.decode(new byte[]{}, 244) + abi);
                    return;
                }
            }
        }
    }

    private static ArrayList<String> getMatchingAbis(Context context) throws IOException {
        // Collect ABIs present in the host APK
        ArrayList<String> archiveAbis = new ArrayList<>();
        // ABIs are read from the host's own installed APK, not from the plugin being extracted.
        try (ZipFile zf = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (name.startsWith(StringDecoder.decode(new byte[]{}, 191))
                        && name.endsWith(StringDecryptor.decode(new byte[]{}, 147))) {
                    String[] parts = name.split(StringDecryptor.decode(new byte[]{}, 252));
                    // Only names that split into exactly three pieces count; the middle piece is
                    // taken as the ABI and added once, so the list keeps first-seen order with no
                    // duplicates.
                    if (parts.length == 3 && !archiveAbis.contains(parts[1])) {
                        archiveAbis.add(parts[1]);
                    }
                }
            }
        }
        LOG.d(StringDecryptor.decode(new byte[]{}, 185), StringDecryptor.decode(new byte[]{}, 42) + archiveAbis);

        // Collect ABIs supported by the current device
        ArrayList<String> deviceAbis = new ArrayList<>();
        // API 21 and above give the full preference-ordered SUPPORTED_ABIS; older releases give
        // CPU_ABI plus CPU_ABI2 only when it is non-empty.
        if (Build.VERSION.SDK_INT >= 21) {
            deviceAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        } else {
            deviceAbis.add(Build.CPU_ABI);
            String abi2 = Build.CPU_ABI2;
            if (!TextUtils.isEmpty(abi2)) {
                deviceAbis.add(abi2);
            }
        }
        LOG.d(StringDecryptor.decode(new byte[]{}, 176), StringDecryptor.decode(new byte[]{}, 148) + deviceAbis);

        // Intersect archive ABIs with device ABIs
        ArrayList<String> intersection = new ArrayList<>();
        // Iterating deviceAbis keeps the device's order: device [arm64-v8a, armeabi-v7a] with
        // archive [armeabi-v7a, arm64-v8a] yields [arm64-v8a, armeabi-v7a].
        for (String abi : deviceAbis) {
            if (archiveAbis.contains(abi)) {
                intersection.add(abi);
            }
        }
        // Fall back to a default ABI when nothing matches
        if (intersection.isEmpty()) {
            // The default is added even though neither list contains it, so extraction still has
            // one ABI to try.
            intersection.add(StringDecoder.decode(new byte[]{}, 176));
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 33), StringDecryptor.decode(new byte[]{}, 64) + intersection);
        return intersection;
    }

    private static boolean extractLibsForAbi(ZipFile zipFile, String abi, File destDir)
            throws IOException {
        LOG.d(StringDecoder.decode(new byte[]{}, 163), StringDecryptor.decode(new byte[]{}, 192) + abi);

        // Only entries starting with this ABI-specific prefix and ending with the library suffix
        // are copied.
        String prefix = StringDecoder.decode(new byte[]{}, 240) + abi
                + StringDecryptor.decode(new byte[]{}, 18);
        byte[] buffer = null;
        boolean foundNative = false;
        boolean extracted = false;

        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String entryName = entry.getName();

            // The scan relies on entry order: entries below 'l' are skipped, and the first entry
            // above 'l' ends the loop, so later 'l' entries are never seen.
            if (entryName.charAt(0) < 'l') {
                continue;
            }
            if (entryName.charAt(0) > 'l') {
                break;
            }

            // Once one entry passes the native-directory test, foundNative stays true and later
            // entries skip that test.
            if (foundNative || entryName.startsWith(StringDecryptor.decode(new byte[]{}, 11))) {
                if (entryName.endsWith(StringDecoder.decode(new byte[]{}, 6)) && entryName.startsWith(prefix)) {
                    // The buffer is allocated only on the first match and serves as a first-match
                    // marker; the copying itself goes through FileUtils.
                    if (buffer == null) {
                        LOG.d(StringDecoder.decode(new byte[]{}, 2), StringDecryptor.decode(new byte[]{}, 140) + abi);
                        buffer = new byte[8192];
                        extracted = true;
                    }
                    // Keeps the text after the last slash, so subdirectories are flattened and
                    // entries with the same file name target the same destination file.
                    String fileName = entryName.substring(entryName.lastIndexOf('/') + 1);
                    File destFile = new File(destDir, fileName);
                    LOG.d(StringDecoder.decode(new byte[]{}, 235), StringDecryptor.decode(new byte[]{}, 82) + entry.getName()
                            + StringDecryptor.decode(new byte[]{}, 251) + abi);
                    InputStream input = zipFile.getInputStream(entry);
                    FileUtils.copyToFile(input, destFile, true);
                }
                foundNative = true;
            }
        }

        // An archive with no native entries counts as success, so extractForAbis stops at the
        // first ABI without copying anything. If native entries exist but none match the prefix,
        // false lets the next ABI be tried.
        if (!foundNative) {
            LOG.d(StringDecoder.decode(new byte[]{}, 182), StringDecryptor.decode(new byte[]{}, 3));
            return true;
        }
        return extracted;
    }
}
