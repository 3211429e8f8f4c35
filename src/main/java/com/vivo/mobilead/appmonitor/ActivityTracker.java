/*
 * Tracks the host app's activities and, after a watched package name is reported by
 * PackageReceiver, shows an ActivityHelper for it with its app label. Lifecycle callbacks keep a
 * list of activity simple names, the current activity and a background flag. addPage and
 * restorePage run on one worker thread, so pageMap is only touched there. restorePage marks an
 * entry restored and, when the app is in the foreground and the report interval has passed,
 * reports one restored entry on the main thread. registerLifecycle must run first, because
 * receiver registration and reporting return early while currentActivity is null.
 */
package com.vivo.mobilead.appmonitor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import com.vivo.mobilead.manager.DownloadConfigManager;
import com.vivo.mobilead.util.ActivityHelper;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ActivityTracker {
    private static final String logTag = StringDecryptor.decryptString(new byte[]{}, 194);
    private Activity currentActivity;
    private ActivityHelper activityHelper;

    /**
     * Counts registrations of the single receiver; registerPackageReceiver only registers at 0, so
     * through that path it stays 0 or 1.
     */
    private AtomicInteger receiverCount = new AtomicInteger(0);

    private PackageReceiver receiver;
    private Listener listener;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // 默认间隔5分钟
    private long intervalMillis = 1000 * 60 * 5;
    /**
     * Time of the last report; it starts at 0, so the first report is never held back by the
     * interval.
     */
    private long lastTime;

    private boolean enabled = true;

    /**
     * Simple class names in creation order, with no duplicates; the last entry is treated as the
     * top activity.
     */
    private final LinkedList<String> activityStack = new LinkedList<String>();

    private boolean background = false;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            pushActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Cleared before the listener and DownloadConfigManager run, so both see the app as
            // foreground.
            background = false;
            if (listener != null) {
                listener.onResumed();
            }
            DownloadConfigManager.getInstance().onResume();
            DownloadConfigManager.getInstance().setForeground(!background);
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // A pause of any activity other than the top one is ignored, so moving between
            // activities in the app does not count as going to the background.
            if (!isTopActivity(activity)) {
                return;
            } else {
                background = true;
            }
            if (listener != null) {
                listener.onPaused();
            }
            DownloadConfigManager.getInstance().onPause();
            DownloadConfigManager.getInstance().setForeground(!background);
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Any activity's destruction dismisses the shown helper, since the helper was built on
            // currentActivity.
            if (activityHelper != null) {
                activityHelper.dismiss();
                activityHelper = null;
            }
            removeActivity(activity);
        }
    };
    private LinkedHashMap<String, PageState> pageMap = new LinkedHashMap<>();

    private HandlerThread handlerThread = new HandlerThread(StringDecryptor.decryptString(new byte[]{}, 18));
    private Handler workerHandler;

    /**
     * The holder class is initialised on first access, and the JVM's class initialisation creates
     * exactly one instance.
     */
    public static class InstanceHolder {
        private final static ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    private ActivityTracker() {
        // The thread is started first because its looper is only available once it runs.
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Called from PackageReceiver. Example: if lastTime was 2 minutes ago, the entry is marked but
     * nothing is reported; a later call after 5 minutes reports it.
     */
    public void restorePage(final String pageName) {
        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(pageName)) {
                    return;
                }

                PageState state = pageMap.get(pageName);

                if (state == null) {
                    return;
                }

                // 有页面进行恢复了
                state.setRestored(true);

                boolean reportable = true;

                // With the default interval, a call 299999 ms after the last report is held back
                // and one 300001 ms after is allowed.
                if ((System.currentTimeMillis() - lastTime) <= intervalMillis) {
                    reportable = false;
                }

                if (!isForeground() || !reportable) {
                    return;
                }

                try {
                    // 遍历副本，循环中会移除条目
                    for (Map.Entry<String, PageState> entry : new ArrayList<>(pageMap.entrySet())) {
                        PageState value = entry.getValue();

                        // 没恢复过，直接略过
                        if (!value.isRestored()) {
                            continue;
                        }

                        String key = entry.getKey();

                        // 不管是否上报，都需要移除
                        removePage(key);

                        // 添加超过10分钟的页面不再上报
                        if (System.currentTimeMillis() - value.getAddTime() > 1000 * 60 * 10) {
                            continue;
                        }


                        lastTime = System.currentTimeMillis();
                        reportAppUsage(key);
                        break;
                    }
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 120) + e.getMessage());
                }

                // Once no page is waiting, the receiver is no longer needed.
                if (pageMap.size() == 0) {
                    unregisterPackageReceiver();
                }
            }
        });
    }

    /**
     * Names are matched by simple class name, so a second instance of the same class adds no new
     * entry.
     */
    private void pushActivity(Activity activity) {
        if (activity == null || activity.getClass() == null          // Activity实例为空
                || TextUtils.isEmpty(activity.getClass().getSimpleName())) { // Activity名字为空
            return;
        }

        String activityName = activity.getClass().getSimpleName();

        if (!activityStack.contains(activityName)) {
            activityStack.add(activityName);
        }
    }

    /**
     * Removes the single entry for this class name.
     */
    private void removeActivity(Activity activity) {
        if (activity == null || activity.getClass() == null          // Activity实例为空
                || TextUtils.isEmpty(activity.getClass().getSimpleName())) { // Activity名字为空
            return;
        }

        String activityName = activity.getClass().getSimpleName();

        activityStack.remove(activityName);
    }

    /**
     * Returns an empty string rather than null when no activity is recorded.
     */
    public String getTopActivityName() {
        if (activityStack.isEmpty()) {
            return "";
        } else {
            return activityStack.getLast();
        }
    }

    public boolean isBackground() {
        return background;
    }

    public boolean isForeground() {
        return !background;
    }

    /**
     * Hands out the live list, not a copy.
     */
    public LinkedList<String> getActivityStack() {
        return activityStack;
    }

    public void unregisterPackageReceiver() {
        // Without an activity there is no context to unregister from, and the count stays
        // unchanged.
        if (currentActivity == null) {
            return;
        }

        if (receiverCount.get() > 0) {
            // The count is decremented before unregistering, so a failing unregister still lets a
            // later registerPackageReceiver register again.
            receiverCount.decrementAndGet();
            try {
                currentActivity.getApplicationContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                LogUtil.error(logTag, StringDecryptor.decryptString(new byte[]{}, 2));
            }
        }
    }

    /**
     * Returns true for an empty list or an activity without a usable name, so such a pause still
     * sets the background flag.
     */
    public boolean isTopActivity(Activity activity) {
        if (activityStack.size() == 0 || activity == null || activity.getClass() == null
                || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        }

        String activityName = activity.getClass().getSimpleName();

        return activityName.equals(activityStack.get(activityStack.size() - 1));
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void registerLifecycle(Application application) {
        if (application == null) {
            return;
        }

        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void registerPackageReceiver() {
        // setEnabled(false) stops new registrations and new pages, but restorePage and
        // reportAppUsage still run.
        if (!enabled) {
            return;
        }

        if (currentActivity == null) {
            return;
        }

        // The check and increment run on the worker thread, so repeated posts are handled one
        // after another and only the first registers.
        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // 仅在尚未注册时注册
                if (receiverCount.get() == 0) {
                    receiverCount.incrementAndGet();
                    IntentFilter filter = new IntentFilter();
                    // The action and the data scheme must both match for PackageReceiver to be
                    // called.
                    filter.addAction(StringDecryptor.decryptString(new byte[]{}, 85));
                    filter.addDataScheme(StringDecryptor.decryptString(new byte[]{}, 10));
                    receiver = new PackageReceiver();

                    try {
                        // The three-argument overload with the exported flag is used from Android
                        // O up.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            currentActivity.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
                        } else {
                            currentActivity.getApplicationContext().registerReceiver(receiver, filter);
                        }
                    } catch (Exception e) {
                        LogUtil.error(StringDecryptor.decryptString(new byte[]{}, 152), StringDecryptor.decryptString(new byte[]{}, 201));
                    }
                }
            }
        });
    }

    /**
     * Only called from restorePage, so it runs on the worker thread like every other access to
     * pageMap.
     */
    private void removePage(String appPage) {
        if (TextUtils.isEmpty(appPage)) {
            return;
        }
        pageMap.remove(appPage);
    }

    public void addPage(final String appPage) {
        if (!enabled) {
            return;
        }

        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(appPage)) {
                    return;
                }

                // An existing entry is kept, so its add time and restored flag are not reset by a
                // repeated add.
                if (pageMap.get(appPage) == null) {
                    PageState state = new PageState();
                    state.setPackageName(appPage);
                    state.setAddTime(System.currentTimeMillis());
                    state.setRestored(false);
                    // 避免同包名，一会添加多个情况
                    pageMap.put(appPage, state);
                }
            }
        });
    }

    /**
     * Returns an empty string when there is no activity or the package lookup throws, for example
     * when the package is not installed.
     */
    private String loadAppLabel(String pkgName) {
        if (currentActivity == null) {
            return "";
        }

        PackageManager pm = currentActivity.getApplicationContext().getPackageManager();
        String label = "";
        try {
            ApplicationInfo info = pm.getApplicationInfo(pkgName, 0);
            if (info != null) {
                label = pm.getApplicationLabel(info).toString();
            }
        } catch (Exception e) {
            return "";
        }
        return label;
    }

    public void reportAppUsage(final String pageName) {
        if (currentActivity == null) {
            return;
        }

        // Posted to the main thread because it builds and shows UI on currentActivity.
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    String appName = loadAppLabel(pageName);
                    // Without a label nothing is shown, and the page has already been removed by
                    // restorePage.
                    if (TextUtils.isEmpty(appName)) {
                        return;
                    }

                    // 上报前，需要提前把之前的上报浮窗移除
                    if (activityHelper != null) {
                        activityHelper.dismiss();
                    }

                    activityHelper = new ActivityHelper(currentActivity);
                    activityHelper.show(pageName, appName);
                } catch (Exception e) {
                    LogUtil.error(StringDecryptor.decryptString(new byte[]{}, 165), StringDecryptor.decryptString(new byte[]{}, 235));
                }
            }
        });
    }

    public interface Listener {
        void onResumed();

        void onPaused();
    }

    public void setIntervalMillis(long intervalMillis) {
        // 避免负数不合法情况
        if (intervalMillis < 0) {
            return;
        }

        this.intervalMillis = intervalMillis;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
