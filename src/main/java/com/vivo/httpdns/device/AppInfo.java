/*
 * Reads identity and version details of the running app from the package manager and keeps them in
 * static fields, so later calls usually skip the system query. The metadata and version getters go
 * through the application-info and package-info helpers, which log and return null when the
 * package lookup fails; the version getters then store a fallback value instead. The remaining
 * helpers compare a given package name with the app's own: empty names or the app's own name
 * become empty strings, and other names are returned whole, cut down to trailing segments, or
 * rewritten by a pattern.
 */
package com.vivo.httpdns.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import com.vivo.httpdns.log.HttpDnsLogger;

/**
 * Has only static members, so the caches below are shared by every caller in the process.
 */
public class AppInfo {

    /**
     * Stays null when the app has no metadata or the lookup failed, so getMetaData queries the
     * package manager again on its next call.
     */
    private static Bundle cachedMetaData;

    private static String cachedPackageName;

    /**
     * Holds the version code as text, including the "-1" fallback, so a failed lookup is cached
     * too and is not retried.
     */
    private static String cachedVersionCode;

    private static String cachedVersionName;

    public static final String PLACEHOLDER = null;

    private static final String nullValue = null;

    /**
     * Reads the package name from the Context only while the cache is empty; a non-empty value is
     * kept for the life of the process.
     */
    public static String getPackageName(Context context) {
        if (TextUtils.isEmpty(cachedPackageName)) {
            cachedPackageName = context.getPackageName();
        }
        return cachedPackageName;
    }

    /**
     * Requests GET_META_DATA so that the returned ApplicationInfo has its metaData bundle filled;
     * getMetaData reads that bundle. Returns null when there is no package manager or the name
     * lookup throws.
     */
    @Nullable
    public static ApplicationInfo getApplicationInfo(Context context) {
        ApplicationInfo info = null;
        String packageName = context.getPackageName();
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            }
        } catch (PackageManager.NameNotFoundException e) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecryptor.decode(new byte[]{}, 157),
                        StringDecoder.decode(new byte[]{}, 114), e);
            }
        }
        return info;
    }

    @Nullable
    public static Bundle getMetaData(Context context) {
        ApplicationInfo appInfo = null;
        if (context == null) {
            return null;
        }
        // Checking the cache before the context lookup means a metadata bundle found once is
        // returned from then on without another package manager call.
        if (cachedMetaData == null) {
            appInfo = getApplicationInfo(context);
            if (appInfo != null) {
                cachedMetaData = appInfo.metaData;
            } else {
                cachedMetaData = null;
            }
        }
        return cachedMetaData;
    }

    @Nullable
    private static PackageInfo getPackageInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                return pm.getPackageInfo(context.getPackageName(), 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 166),
                        StringDecryptor.decode(new byte[]{}, 60), e);
            }
        }
        return null;
    }

    public static String getVersionCode(Context context) {
        if (context == null) {
            return StringDecryptor.decode(new byte[]{}, 5);
        }
        // Only the first successful call with a non-null context fills the cache; a null context
        // returns a constant and leaves the cache empty.
        if (cachedVersionCode == null) {
            PackageInfo packageInfo = getPackageInfo(context);
            // -1 is kept when getPackageInfo returns null, so a failed lookup yields the string
            // "-1" rather than an exception.
            int versionCode = -1;
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
            cachedVersionCode = String.valueOf(versionCode);
        }
        return cachedVersionCode;
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            return StringDecryptor.decode(new byte[]{}, 231);
        }
        if (cachedVersionName == null) {
            PackageInfo packageInfo = getPackageInfo(context);
            // A missing package or an empty versionName both fall back to the same constant, and
            // that constant is what gets cached.
            if (packageInfo == null || TextUtils.isEmpty(packageInfo.versionName)) {
                cachedVersionName = StringDecoder.decode(new byte[]{}, 191);
            } else {
                cachedVersionName = packageInfo.versionName;
            }
        }
        return cachedVersionName;
    }

    /**
     * Keeps only the trailing segments of a name split by a regex separator: 1 to 3 segments give
     * just the last one, 4 or 5 give the segments from index 2 on, and 6 or more give the last
     * three, joined by a separator string. Example: 5 segments a,b,c,d,e give c,d,e; 7 segments
     * give the segments at indices 4, 5 and 6.
     */
    private static String shortenPackageName(String originPackageName) {
        if (TextUtils.isEmpty(originPackageName)) {
            return "";
        }

        String[] packageNames = originPackageName
                .split(StringDecryptor.decode(new byte[]{}, 177));
        int totalCount = packageNames.length;
        // split can return zero elements when the input is made only of separators, and then the
        // input comes back unchanged.
        if (totalCount <= 0) {
            return originPackageName;
        } else if (totalCount <= 3) {
            return packageNames[totalCount - 1];
        } else {
            int startIndex = 2;
            if (totalCount >= 6) {
                startIndex = totalCount - 3;
            }
            String returnPackageName = "";
            for (int i = startIndex; i < totalCount; i++) {
                returnPackageName += packageNames[i];
                if (i != totalCount - 1) {
                    returnPackageName += StringDecoder.decode(new byte[]{}, 197);
                }
            }
            return returnPackageName;
        }
    }

    /**
     * With a null context the name is always shortened, because the app's own name cannot be
     * compared; otherwise an empty name or the app's own name gives an empty string.
     */
    public static String getOtherPackageSuffix(Context context, String packageName) {
        if (context == null) {
            return shortenPackageName(packageName);
        }
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        String appPackageName = context.getPackageName();
        if (appPackageName.equals(packageName)) {
            return "";
        } else {
            return shortenPackageName(packageName);
        }
    }

    public static String getPackageNameOrDefault(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return context.getPackageName();
        } else {
            return packageName;
        }
    }

    /**
     * The app's own name and empty input both become "" before the regex replacement, so only
     * other package names carry real content into replaceAll.
     */
    public static String sanitizePackageName(Context context, String packageName) {
        String result;
        if (TextUtils.isEmpty(packageName) || packageName.equals(context.getPackageName())) {
            result = "";
        } else {
            result = packageName;
        }
        return result.replaceAll(StringDecoder.decode(new byte[]{}, 69),
                StringDecryptor.decode(new byte[]{}, 122));
    }
}
