/*
 * Fetches a plugin APK named by a server record, writes it into the app's files directory, checks
 * it and hands it to the plugin loader for installation. downloadAndInstall starts the fetch. Its
 * callback copies the stream to disk and calls verifyApk, which reads a version from the archive's
 * meta-data and compares the file digest against the record's checksum. Only then does verifyApk
 * build a VersionRecord for PluginLoader.install. Each download that arrives reports a start event
 * and then one result event through StabilityReporter2, and a failed verification uninstalls the
 * same package and version.
 */
package com.vivo.unionsdk.module.plugin.update.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter2;
import com.vivo.unionsdk.loader.DataRequest;
import com.vivo.unionsdk.loader.LoadError;
import com.vivo.unionsdk.loader.StreamLoadCallback;
import com.vivo.unionsdk.plugin.PluginLoader;
import com.vivo.unionsdk.module.plugin.VersionRecord;
import com.vivo.unionsdk.module.update.remote.model.ServerRecord;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class ApkInstallHelper {

    /**
     * Despite the name this does more than check: on success it installs the plugin, so a return
     * of 0 means the APK was both verified and installed.
     */
    public static int verifyApk(Context context, String filePath, ServerRecord record) {
        return doVerifyApk(context, filePath, record);
    }

    // Result codes: 0 installed, -1 bad arguments, 2 no version in meta-data,
    // 3 archive not readable, 4 checksum mismatch, 5 install failed
    private static int doVerifyApk(Context context, String filePath, ServerRecord server) {
        if (context == null || server == null) {
            LOG.d(StringDecryptor.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 96));
            return -1;
        }

        int metaVersion = 0;

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_META_DATA);
            if (packageInfo == null) {
                LOG.d(StringDecoder.decode(new byte[]{}, 54), StringDecryptor.decode(new byte[]{}, 73));
                return 3;
            }
            // If the archive has no meta-data bundle, this line throws; the catch below swallows
            // it and leaves metaVersion at 0, so the method returns 2 instead of crashing.
            Object valueObj = packageInfo.applicationInfo.metaData.get(StringDecryptor.decode(new byte[]{}, 197));
            if (null != valueObj) {
                metaVersion = Helpers.stringToInt(valueObj.toString(), 0);
            }
        } catch (Exception e) {
            LOG.e(StringDecryptor.decode(new byte[]{}, 102), StringDecryptor.decode(new byte[]{}, 175), e);
        }

        // Reached both when the key is absent and when reading the archive threw, so code 2 covers
        // either case.
        if (metaVersion == 0) {
            LOG.e(StringDecoder.decode(new byte[]{}, 177), StringDecryptor.decode(new byte[]{}, 199));
            return 2;
        }

        File file = new File(filePath);
        String checksum = FileUtils.digest(file, StringDecryptor.decode(new byte[]{}, 242));

        // An empty expected checksum or an empty local digest counts as a mismatch, even when both
        // are empty. The comparison ignores case, so hex digests written in upper and lower case
        // still match.
        if (TextUtils.isEmpty(server.checksum) || TextUtils.isEmpty(checksum) || !server.checksum.equalsIgnoreCase(checksum)) {
            LOG.e(StringDecoder.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 144));
            return 4;
        }

        VersionRecord versionRecord = new VersionRecord();
        versionRecord.retryCount = -1;
        versionRecord.downloadUrl = FileUtils.digest(file, StringDecryptor.decode(new byte[]{}, 206));
        versionRecord.packageName = server.packageName;
        versionRecord.versionCode = server.versionCode;
        // The meta-data version read above is carried in status, while versionCode comes from the
        // server record.
        versionRecord.status = metaVersion;
        versionRecord.filePath = filePath;

        boolean result = PluginLoader.install(context, versionRecord);
        String msg = StringDecoder.decode(new byte[]{}, 14) + result;
        LOG.d(StringDecryptor.decode(new byte[]{}, 69), msg);
        return result ? 0 : 5;
    }

    public static void downloadAndInstall(final Context context, final ServerRecord record) {
        if (null == record) {
            LOG.d(StringDecoder.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 115));
            return;
        }

        String msg = StringDecoder.decode(new byte[]{}, 124) + record.packageName;
        LOG.d(StringDecoder.decode(new byte[]{}, 1), msg);
        DataRequest.load(record.downloadUrl, 1, null, new StreamLoadCallback() {
            @Override
            public void onDataLoaded(InputStream is) {
                VersionRecord versionCa = new VersionRecord();
                // The chained assignment gives currVer and versionCa.versionCode the same value,
                // so versionText equals the string passed to reportStart.
                int currVer = versionCa.versionCode = record.versionCode;
                versionCa.packageName = record.packageName;
                versionCa.retryCount = -1;
                String versionText = String.valueOf(currVer);
                // reportStart is only reached once data has arrived; onDataLoadFailed below
                // reports nothing, so a failed download leaves neither a start nor a result event.
                StabilityReporter2.reportStart(context, String.valueOf(versionCa.versionCode));

                // The target path depends only on the package name, so every download of the same
                // package goes to the same file under the files directory.
                String filePath = context.getFilesDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 66) + record.packageName;
                File file = new File(filePath);
                boolean copyStatus = FileUtils.copyToFile(is, file, false);
                if (!copyStatus) {
                    // Copy failure is reported with code 1, which is not one of verifyApk's result
                    // codes, so it stays distinguishable from verification failures.
                    StabilityReporter2.reportResult(context, 1, 1, versionText);
                    LOG.e(StringDecryptor.decode(new byte[]{}, 13), StringDecryptor.decode(new byte[]{}, 204));
                    return;
                }

                int status = verifyApk(context, filePath, record);
                if (status != 0) {
                    LOG.e(StringDecryptor.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 88));
                    // Errors from uninstall are caught and logged so that the failure result below
                    // is still reported.
                    try {
                        PluginLoader.uninstall(context, versionCa);
                    } catch (Exception e) {
                        LOG.e(StringDecoder.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 120));
                    }
                    // Forwards verifyApk's own code, for example 4 for a checksum mismatch.
                    StabilityReporter2.reportResult(context, 1, status, versionText);
                    return;
                }
                LOG.d(StringDecryptor.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 254));
                // Here status is always 0.
                StabilityReporter2.reportResult(context, 0, status, versionText);
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.e(StringDecoder.decode(new byte[]{}, 17), StringDecryptor.decode(new byte[]{}, 28));
            }
        }, null);
    }
}
