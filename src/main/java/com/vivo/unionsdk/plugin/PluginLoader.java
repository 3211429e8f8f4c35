/*
 * Prepares a downloaded plugin APK for use in the host process. install verifies the record,
 * extracts native libraries into a directory under the app's files dir and saves the record as
 * enabled. createClassLoader publishes the plugin's meta-data as config params and builds a class
 * loader over the APK. uninstall deletes the per-package directory and the APK. Each method builds
 * its base path from the files dir and the package name's hash code.
 */
package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.client2.PluginClassLoader;
import com.vivo.unionsdk.client2.SdkManager;
import com.vivo.unionsdk.module.plugin.PluginStore;
import com.vivo.unionsdk.module.plugin.VersionRecord;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.util.Iterator;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * Loads a downloaded SDK plugin APK into the host process. Handles:
 *  - verifying the downloaded file's integrity via a file digest and its signature
 *  - extracting native libs
 *  - preparing a class loader with the correct parent loader
 *  - deleting a plugin's files
 */
public class PluginLoader {

    public static boolean install(Context context, VersionRecord record) {
        // Verification comes first, so a rejected or null record returns false without touching
        // any files.
        if (!verify(record)) {
            return false;
        }
        try {
            // Extraction runs only while the record is not enabled; once saved as enabled, later
            // installs skip it and return true.
            if (!record.enabled) {
                String basePath = context.getFilesDir().getAbsolutePath() + StringDecryptor.decode(new byte[]{}, 113)
                        + record.packageName.hashCode();
                String nativePath = basePath + StringDecoder.decode(new byte[]{}, 49);
                NativeLibExtractor.extractNativeLibs(context, record.filePath, nativePath);
                // The flag is set only after extraction completes. If save then throws, the
                // in-memory record is already enabled but install reports false.
                record.enabled = true;
                PluginStore.getInstance(context).save(record);
            }
            return true;
        } catch (Exception e) {
            // Any exception from extraction or saving is reported here instead of thrown, and
            // install returns false.
            StabilityReporter.getInstance().report(e, false);
            return false;
        }
    }

    public static ClassLoader createClassLoader(Context context, VersionRecord record) {
        PackageManager pm = context.getPackageManager();
        // Reads the plugin APK's manifest meta-data without installing the package.
        PackageInfo pi = pm.getPackageArchiveInfo(record.filePath, PackageManager.GET_META_DATA);
        Bundle meta = pi.applicationInfo.metaData;
        if (meta != null) {
            Iterator<String> keys = meta.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                // Only non-empty keys with this prefix are forwarded as config params, with values
                // read through getString.
                if (!TextUtils.isEmpty(key) && key.startsWith(StringDecoder.decode(new byte[]{}, 42))) {
                    SdkManager.getInstance().addConfigParam(key, meta.getString(key));
                }
            }
        }

        // The APK path itself is also published as a config param.
        SdkManager.getInstance().addConfigParam(StringDecoder.decode(new byte[]{}, 111), record.filePath);

        String basePath = context.getFilesDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 217)
                + record.packageName.hashCode();
        String nativeLibPath = basePath + StringDecryptor.decode(new byte[]{}, 156);
        String optimizedDirPath = basePath + StringDecoder.decode(new byte[]{}, 151);

        // The optimized-output directory is created before the loader is built.
        new File(optimizedDirPath).mkdirs();

        // The constructor receives the class loader of Context; setParentLoader then passes the
        // loader that loaded PluginLoader.
        PluginClassLoader loader = new PluginClassLoader(
                record.filePath, optimizedDirPath, nativeLibPath,
                Context.class.getClassLoader());
        loader.setParentLoader(PluginLoader.class.getClassLoader());
        return loader;
    }

    public static void uninstall(Context context, VersionRecord record) {
        String basePath = context.getFilesDir().getAbsolutePath() + StringDecryptor.decode(new byte[]{}, 118)
                + record.packageName.hashCode();
        // Deletes the per-package directory first, then the APK file itself.
        FileUtils.delete(new File(basePath));
        FileUtils.delete(new File(record.filePath));
    }

    private static boolean verify(VersionRecord record) {
        if (record == null) {
            return false;
        }
        File file = new File(record.filePath);
        // Requires status exactly 1 and a versionCode above 4771: 4771 fails and 4772 passes. Any
        // other record falls through to the error log and returns false.
        if (1 == record.status && 4771 < record.versionCode) {
            // File integrity check
            String hex = FileUtils.digest(file, StringDecoder.decode(new byte[]{}, 147));
            // The file's hex digest must equal the string stored in record.downloadUrl, or the
            // plugin is rejected.
            if (!TextUtils.equals(hex, record.downloadUrl)) {
                String msg = StringDecoder.decode(new byte[]{}, 242) + record.downloadUrl
                        + StringDecryptor.decode(new byte[]{}, 188) + hex;
                LOG.e(StringDecryptor.decode(new byte[]{}, 114), msg);
                return false;
            }

            // Signature check
            String sig = Helpers.getSignatureSha256(record.filePath);
            // equals is called on the constant, so a null signature fails the check instead of
            // throwing.
            if (!StringDecryptor.decode(new byte[]{}, 209)
                    .equals(sig)) {
                LOG.e(StringDecoder.decode(new byte[]{}, 3),
                        StringDecoder.decode(new byte[]{}, 32) + sig);
                return false;
            }
            return true;
        }
        LOG.e(StringDecoder.decode(new byte[]{}, 63),
                StringDecoder.decode(new byte[]{}, 92));
        return false;
    }


}
