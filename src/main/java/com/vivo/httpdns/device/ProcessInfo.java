/*
 * Resolves and caches, per instance, the running app's package name, process name and process id,
 * and derives from them a suffix that marks a process other than the main one. getProcessName
 * tries three sources in turn (the API 28 call, a reflective call, then the activity manager's
 * list of running processes) and caches the first non-empty answer. getProcessSuffix,
 * isMainProcess and appendProcessSuffix all compare that name with the package name, so they
 * inherit whatever getProcessName and getPackageName return.
 */
package com.vivo.httpdns.device;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import com.vivo.httpdns.log.HttpDnsLogger;

/**
 * Each instance keeps its own caches, so separate instances repeat the system lookups.
 */
public final class ProcessInfo {

    /**
     * Empty strings, not null, mark a value as not yet resolved, which lets the getters use String
     * methods on them without null checks.
     */
    private String cachedPackageName = "";
    private String cachedProcessName = "";
    private int cachedPid = 0;
    private final Context context;
    /**
     * Guards only the three-step process name lookup; the package name and pid caches are filled
     * without it.
     */
    private final Object lock = new Object();

    private static final String DEFAULT_NAME = null;

    public ProcessInfo(Context context) {
        this.context = context;
    }

    /**
     * Calls a static no-argument method by reflection, with both class name and method name taken
     * from decoded strings. Any Throwable, including a missing class or method, gives an empty
     * string, which makes getProcessName try the next source.
     */
    private static String getProcessNameFromReflection() {
        String processName = "";
        try {
            String appThreadClass = StringDecryptor.decode(new byte[]{}, 133);
            String methodName = StringDecoder.decode(new byte[]{}, 131);
            // Passing false defers static initialisation of the looked-up class, and using the
            // Application class loader finds classes that the framework loads.
            Class<?> cls = Class.forName(appThreadClass, false, Application.class.getClassLoader());
            Method method = cls.getDeclaredMethod(methodName);
            method.setAccessible(true);
            // The null receiver works only because the target method is static; a result that is
            // not a String leaves processName empty.
            Object resultObject = method.invoke(null);
            if (resultObject instanceof String) {
                processName = (String) resultObject;
                if (TextUtils.isEmpty(processName)) {
                    processName = "";
                }
            }
        } catch (Throwable e) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger
                        .error(StringDecryptor.decode(new byte[]{}, 200),
                                StringDecryptor.decode(new byte[]{}, 251), e);
            }
        }
        return processName;
    }

    /**
     * Below API level 28 the platform call is skipped and an empty string is returned at once.
     */
    private static String getProcessNameFromApi28() {
        String processName = "";
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                processName = Application.getProcessName();
                if (TextUtils.isEmpty(processName)) {
                    processName = "";
                }
            } catch (Throwable e) {
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger
                            .error(StringDecoder.decode(new byte[]{}, 114),
                                    StringDecryptor.decode(new byte[]{},
                                            38), e);
                }
            }
        }
        return processName;
    }

    /**
     * The main process, whose name equals the package name, gets an empty suffix. For any other
     * process the text after the first separator is returned, or the whole process name when the
     * separator is missing or at index 0; if the separator sits at index 7, the suffix starts at
     * index 8.
     */
    public String getProcessSuffix() {
        String packageName = getPackageName();
        String processName = getProcessName();
        if (!packageName.equals(processName)) {
            int pos = processName.indexOf(StringDecoder.decode(new byte[]{}, 71));
            return pos > 0 ? processName.substring(pos + 1) : processName;
        }
        return "";
    }

    /**
     * An empty name from the Context is not cached, so the lookup is repeated on the next call.
     */
    public String getPackageName() {
        if (TextUtils.isEmpty(this.cachedPackageName)) {
            String packageName = this.context.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                this.cachedPackageName = packageName;
            }
        }
        return this.cachedPackageName;
    }

    /**
     * Zero or a negative value means not yet read; the pid does not change while the process runs,
     * so one read is enough.
     */
    public int getPid() {
        if (this.cachedPid <= 0) {
            this.cachedPid = android.os.Process.myPid();
        }
        return this.cachedPid;
    }

    /**
     * The emptiness check before the lock lets calls skip locking once a name is cached; two
     * threads that both see an empty cache run the lookup one after the other.
     */
    public String getProcessName() {
        if (TextUtils.isEmpty(this.cachedProcessName)) {
            synchronized (this.lock) {
                String processName = getProcessNameFromApi28();
                if (TextUtils.isEmpty(processName)) {
                    processName = getProcessNameFromReflection();
                }

                if (TextUtils.isEmpty(processName)) {
                    processName = getProcessNameFromActivityManager(context);
                }

                // Only a non-empty name is stored, so when all three sources fail every later call
                // repeats the full chain.
                if (!TextUtils.isEmpty(processName)) {
                    this.cachedProcessName = processName;
                }
            }
        }
        return this.cachedProcessName;
    }

    /**
     * Also false when the process name could not be found, because the empty cached name never
     * equals a non-empty package name.
     */
    public boolean isMainProcess() {
        return this.getPackageName().equals(this.getProcessName());
    }

    /**
     * Both branches add constant text to the path; a non-empty suffix is placed between two
     * further constants, so files of different processes get different names.
     */
    public String appendProcessSuffix(String path) {
        String processSuffix = this.getProcessSuffix();
        if (TextUtils.isEmpty(processSuffix)) {
            return path + StringDecryptor.decode(new byte[]{}, 115);
        } else {
            return path + StringDecoder.decode(new byte[]{}, 141) + processSuffix + StringDecryptor
                    .decode(new byte[]{}, 81);
        }
    }

    /**
     * Scans the running app processes for the entry whose pid matches this process and takes its
     * name. A null context, a missing service, a null list, no match or any Throwable all give an
     * empty string.
     */
    private static String getProcessNameFromActivityManager(Context context) {
        if (context == null) {
            return "";
        }
        String processName = "";
        try {
            int myPid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context
                    .getSystemService(StringDecoder.decode(new byte[]{}, 109));
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = am.getRunningAppProcesses();
                if (runningAppProcessInfoList != null) {
                    Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcessInfoList.iterator();

                    while (iterator.hasNext()) {
                        ActivityManager.RunningAppProcessInfo info = iterator.next();
                        // The loop stops at the first matching entry, so later entries are never
                        // examined.
                        if (info.pid == myPid) {
                            processName = info.processName;
                            break;
                        }
                    }

                    if (TextUtils.isEmpty(processName)) {
                        processName = "";
                    }
                }
            }
        } catch (Throwable e) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger
                        .error(StringDecoder.decode(new byte[]{}, 10),
                                StringDecryptor.decode(new byte[]{}, 222), e);
            }
        }
        return processName;
    }
}
