package com.vivo.httpdns.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import androidx.annotation.NonNull;

import com.vivo.httpdns.device.ConfigReader;

import java.io.File;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;
import app.logging.TagLog;

/**
 * HttpDns库内部日志工具类，输出到系统日志，并可选写入文件。
 */
public final class HttpDnsLogger {
    /**
     * 是否输出 Verbose 与 Debug 级别的系统日志。
     */
    private static final boolean systemLogEnabled;
    /**
     * 应用是否为可调试版本。
     */
    private static boolean debuggable;

    private static final boolean fileCacheEnabled;
    private static final int maxCacheMb; // 单位：M（兆）
    private static final boolean hideTag;
    private static final boolean includeThreadInfo;
    private static final boolean includePackageName;

    public static final boolean debugMode; // 调试模式
    public static final boolean selfLogEnabled; // 自打印开关，仅在调试模式下且开启了系统日志或文件日志时有效
    public static final boolean reportEnabled;

    // 包名的最后一段
    private static String packageSuffix;
    private static DiskLogWriter diskLogWriter;

    private static final String stringConstant1;
    private static final String stringConstant2;
    private static final String stringConstant3;
    private static final String stringConstant4;
    private static final String stringConstant5;
    private static final String stringConstant6;
    private static final String stringConstant7;
    private static final String stringConstant8;
    private static final String stringConstant9;
    private static final String stringConstant10;

    static {
        String thisSystemSwitch = ConfigReader.getString(StringDecoder.decryptString(new byte[]
                {}, 129),
                StringDecoder.decryptString(new byte[] {}, 202));
        systemLogEnabled = StringDecryptor.decryptString(new byte[] {}, 172).equals(thisSystemSwitch);

        debuggable = false;

        fileCacheEnabled = ConfigReader.getBoolean(StringDecryptor.decryptString(new byte[] {}, 8), false);
        maxCacheMb = ConfigReader.getInt(StringDecoder.decryptString(new byte[] {}, 172), -1);

        hideTag = ConfigReader.getBoolean(StringDecryptor.decryptString(new byte[] {}, 190), true);
        includeThreadInfo = ConfigReader.getBoolean(StringDecryptor.decryptString(new byte[] {}, 31), true);
        includePackageName = ConfigReader.getBoolean(StringDecoder.decryptString(new byte[] {}, 107), true);

        debugMode = ConfigReader.getString(StringDecoder.decryptString(new byte[] {}, 36), StringDecoder.decryptString(new byte[] {}, 189))
                .equals(StringDecryptor.decryptString(new byte[] {}, 175));

        selfLogEnabled = debugMode && (systemLogEnabled || fileCacheEnabled);
        reportEnabled = ConfigReader.getString(StringDecoder.decryptString(new byte[] {}, 197), StringDecoder.decryptString(new byte[] {}, 68))
                .equals(StringDecoder.decryptString(new byte[] {}, 152));


        packageSuffix = "";
        diskLogWriter = null;

        stringConstant1 = StringDecryptor.decryptString(new byte[] {}, 237);
        stringConstant2 = StringDecoder.decryptString(new byte[] {}, 162);
        stringConstant3 = StringDecryptor.decryptString(new byte[] {}, 127);
        stringConstant4 = StringDecryptor.decryptString(new byte[] {}, 131);
        stringConstant5 = StringDecoder.decryptString(new byte[] {}, 245);
        stringConstant6 = StringDecoder.decryptString(new byte[] {}, 196);
        stringConstant7 = StringDecryptor.decryptString(new byte[] {}, 88);
        stringConstant8 = StringDecoder.decryptString(new byte[] {}, 66);
        stringConstant9 = StringDecoder.decryptString(new byte[] {}, 84);
        stringConstant10 = StringDecoder.decryptString(new byte[] {}, 9);
    }

    private static final int LEVEL_VERBOSE = 2;
    private static final int LEVEL_DEBUG = 3;
    private static final int LEVEL_INFO = 4;
    private static final int LEVEL_WARN = 5;
    private static final int LEVEL_ERROR = 6;

    public static void debug(String tag, String msg) {
        logChunked(LEVEL_DEBUG, tag, msg, null);
    }


    public static void error(String tag, String msg) {
        logChunked(LEVEL_ERROR, tag, msg, null);
    }

    public static void infoWithThrowable(String tag, String msg, Throwable tr) {
        logChunked(LEVEL_INFO, tag, msg, tr);
    }


    public static void verboseWithThrowable(String tag, String msg, Throwable tr) {
        logChunked(LEVEL_VERBOSE, tag, msg, tr);
    }

    public static void verbose(String tag, String msg) {
        logChunked(LEVEL_VERBOSE, tag, msg, null);
    }


    public static void warn(String tag, String msg) {
        logChunked(LEVEL_WARN, tag, msg, null);
    }

    public static void debugWithThrowable(String tag, String msg, Throwable tr) {
        logChunked(LEVEL_DEBUG, tag, msg, tr);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        logChunked(LEVEL_ERROR, tag, msg, tr);
    }

    public static void info(String tag, String msg) {
        logChunked(LEVEL_INFO, tag, msg, null);
    }

    public static void warnWithThrowable(String tag, String msg, Throwable tr) {
        logChunked(LEVEL_WARN, tag, msg, tr);
    }

    public static void error(String tag, String msg, Throwable tr) {
        errorWithThrowable(tag, msg, tr);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        warnWithThrowable(tag, msg, tr);
    }

    private static String buildMessage(String tag, String msg) {
        return (hideTag ? StringDecryptor.decryptString(new byte[] {}, 69) + tag + StringDecoder.decryptString(new byte[] {}, 23) : "") +
                (includePackageName ? StringDecryptor.decryptString(new byte[] {}, 236) + packageSuffix + StringDecoder.decryptString(new byte[] {}, 135) : "") +
                (includeThreadInfo ? (StringDecryptor.decryptString(new byte[] {}, 128) + Thread.currentThread().getId() + StringDecoder.decryptString(new byte[] {}, 228) + Thread.currentThread().getName() + StringDecoder.decryptString(new byte[] {}, 85)) : "") +
                msg;
    }

    // 消息按每段最多4000个字符分段输出
    private static void logChunked(int level, String tag, String msg, Throwable tr) {
        String message = buildMessage(tag, msg);
        String tagToUse = hideTag ? StringDecoder.decryptString(new byte[] {}, 166) : tag;
        int maxSize = 4000, start = 0;
        while (start < message.length()) {
            String chunk = ((message.length() - start) < maxSize) ? message.substring(start) : message.substring(start, start + maxSize);
            dispatchLog(level, tagToUse, chunk, tr);
            start += maxSize;
        }
    }

    private static boolean isAppDebuggable(Context context) {
        boolean result = false;
        try {
            // 如果该标志位被设置，表明当前是Debug版本
            result = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            if (selfLogEnabled) {
                infoWithThrowable(StringDecoder.decryptString(new byte[] {}, 115), StringDecoder.decryptString(new byte[] {}, 25), e);
            }
        }
        if (selfLogEnabled) {
            info(StringDecoder.decryptString(new byte[] {}, 150), StringDecoder.decryptString(new byte[] {}, 151) + result);
        }
        return result;
    }

    public static void init(@NonNull Context context, boolean forceFileCache) {
        if (context != null) {
            debuggable = isAppDebuggable(context);

            context = context.getApplicationContext();

            // 获取包名后缀
            String packageName = context.getPackageName();
            int packageNameSuffixSplitIndex = packageName.lastIndexOf(StringDecryptor.decryptString(new byte[] {}, 88));
            if (packageNameSuffixSplitIndex > 0 && packageNameSuffixSplitIndex < packageName.length()) {
                packageSuffix = packageName.substring(packageNameSuffixSplitIndex + 1);
            } else {
                // 否则使用完整包名
                packageSuffix = packageName;
            }
        }

        if (!fileCacheEnabled && !forceFileCache) {
            return;
        }

        if (context == null) {
            return;
        }

        synchronized (HttpDnsLogger.class) {
            if (diskLogWriter != null) {
                return;
            }
            File file = context.getExternalFilesDir(StringDecryptor.decryptString(new byte[] {}, 113));
            if (file == null || (!file.exists() && !file.mkdirs())) {
                return;
            }
            diskLogWriter = new DiskLogWriter(new File(file, StringDecryptor.decryptString(new byte[] {}, 94)), packageSuffix);
            // 小于5兆时使用5兆，大于100兆时使用100兆。
            int tempMaxCacheMb = maxCacheMb < 5 ? 5 : (maxCacheMb > 100 ? 100 : maxCacheMb);
            diskLogWriter.setMaxFileSize(tempMaxCacheMb * 1024 * 1024L);
        }
    }

    public static boolean isDebuggable() {
        return debuggable;
    }

    /**
     * 按级别输出到系统日志，并写入文件日志（如已初始化）。
     */
    private static void dispatchLog(int level, String tag, String msg, Throwable tr) {
        try {
            switch (level) {
                case LEVEL_VERBOSE:
                    if (systemLogEnabled) {
                        if (tr == null) {
                            TagLog.verbose(tag, msg);
                        } else {
                            TagLog.verbose(tag, msg, tr);
                        }
                    }
                    if (diskLogWriter != null) {
                        diskLogWriter.logVerbose(tag, msg, tr);
                    }

                    break;
                case LEVEL_DEBUG:
                    if (systemLogEnabled) {
                        if (tr == null) {
                            TagLog.debug(tag, msg);
                        } else {
                            TagLog.debug(tag, msg, tr);
                        }
                    }
                    if (diskLogWriter != null) {
                        diskLogWriter.logDebug(tag, msg, tr);
                    }

                    break;
                case LEVEL_INFO:
                    if (tr == null) {
                        TagLog.info(tag, msg);
                    } else {
                        TagLog.info(tag, msg, tr);
                    }
                    if (diskLogWriter != null) {
                        diskLogWriter.logInfo(tag, msg, tr);
                    }
                    break;
                case LEVEL_WARN:
                    if (tr == null) {
                        TagLog.warn(tag, msg);
                    } else {
                        TagLog.warn(tag, msg, tr);
                    }
                    if (diskLogWriter != null) {
                        diskLogWriter.logWarn(tag, msg, tr);
                    }
                    break;
                case LEVEL_ERROR:
                    if (tr == null) {
                        TagLog.error(tag, msg);
                    } else {
                        TagLog.error(tag, msg, tr);
                    }
                    if (diskLogWriter != null) {
                        diskLogWriter.logError(tag, msg, tr);
                    }
                    break;
            }
        } catch (Exception e) {
            Log.e(StringDecoder.decryptString(new byte[] {}, 180), StringDecoder.decryptString(new byte[] {}, 198) + e);
        }
    }

    public static boolean flushDiskLog() {
        if (diskLogWriter != null) {
            diskLogWriter.flushEntries();
            return true;
        }
        return false;
    }
}
