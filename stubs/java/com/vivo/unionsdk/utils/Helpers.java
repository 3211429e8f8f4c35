// Stand-in for the vendor account/pay SDK's helpers: package facts, parsing, process and browser calls.
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class Helpers {
    private static final String TAG = "Helpers";

    /** The device is not one of the vendor's own phones here. */
    public static boolean isVivoMobile() {
        return false;
    }

    /** The SDK runs in the game's own process, not inside a loaded plugin. */
    public static boolean isDynamicEnv() {
        return false;
    }

    /** The host is a third-party game, not one of the vendor's apps. */
    public static boolean isThirdApp() {
        return true;
    }

    /** The version code of an installed package, -1 when it is not installed. */
    public static int getAppVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static String getAppVersionName(Context context, String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
    }

    /** The host app's version name, "" when unknown. */
    public static String formatPackageVersion(Context context) {
        try {
            String name = getAppVersionName(context, context.getPackageName());
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean stringToBoolean(String value, boolean defaultValue) {
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        return defaultValue;
    }

    public static int stringToInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String getCurrentProcessNameNew(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    public static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }

    public static void openByBrowser(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            LOG.e(TAG, "openByBrowser " + url, e);
        }
    }

    /** SHA-256 of the first certificate that signed an archive, as hex; "" when it has none. */
    public static String getSignatureSha256(String archivePath) {
        try (JarFile jar = new JarFile(archivePath)) {
            JarEntry entry = jar.getJarEntry("AndroidManifest.xml");
            InputStream in = jar.getInputStream(entry);
            byte[] buffer = new byte[8192];
            while (in.read(buffer) != -1) {
                // the certificates are known once the entry is read to its end
            }
            in.close();
            Certificate[] certs = entry.getCertificates();
            if (certs == null || certs.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(certs[0].getEncoded());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            LOG.e(TAG, "getSignatureSha256", e);
            return "";
        }
    }
}
