// Stands in for the ad SDK's download helper: the download kept for a url, the apk's file name and path, and its check.
package com.vivo.mobilead.download;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.AdManager;

import java.io.File;

public class DownloadUtils {

    public static long queryDownloadId(String packageName, String url) {
        return DownloadManager.getInstance().findDownload(url);
    }

    public static String getFileName(String url) {
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? "download.apk" : name;
    }

    public static String getApkPath(Context context, String url) {
        return new File(context.getFilesDir(), getFileName(url)).getAbsolutePath();
    }

    // the downloaded apk is there (the download manager writes it to the path above)
    public static boolean isApkReady(Context context, String url, String verifyInfo) {
        return context != null && new File(getApkPath(context, url)).exists();
    }

    public static void deleteApk(String url) {
        Context context = AdManager.getInstance().getContext();
        if (context != null) {
            new File(getApkPath(context, url)).delete();
        }
    }

    public static void cleanUp() {
        DownloadManager.getInstance().removeFinished();
    }
}
