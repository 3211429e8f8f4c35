/*
 * Drives one advertised app's APK from download through installation and keeps a set of
 * InstallButton views in step with it. Button taps enter through onStateChanged, which picks
 * start, resume, pause or install from the stored status code. The download library's callbacks
 * come back through onStatusChanged, updateStatus, updateProgress and onDownloadSuccess, and each
 * of these stores the status and pushes button text on the main thread. Download-manager calls run
 * on a large background pool, while UI updates and the install check timer run on the main thread.
 * After install, either the state listener or the delayed checkTask settles the outcome, reports
 * it, clears the buttons and releases the URL from DownloadStateManager.
 */
package com.vivo.mobilead.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.file.FileProviderHelper;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.DownloadConfigManager;
import com.vivo.mobilead.unified.base.view.InstallButton;
import com.vivo.mobilead.util.AppInstallUtils;
import com.vivo.mobilead.util.DeviceInfoUtils;
import com.vivo.mobilead.util.ReportUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.codec.StringDecoder;

public class AdDownloadTask {
    /**
     * Copy-on-write, so main-thread loops over the buttons can run while other threads add or
     * remove buttons; addListener keeps each button once.
     */
    private final CopyOnWriteArrayList<InstallButton> listeners = new CopyOnWriteArrayList<>();
    /**
     * Counts timeoutTask runs; cancel2 sets it back to zero.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    private String appName;
    /**
     * Raw status code from the download library. The task starts at 190, the value isIdle and
     * isDownloadDone treat as idle.
     */
    private int status = 190;
    /**
     * Filled by start2's lookup or by startDownload, and used by every resume, pause and cancel
     * call.
     */
    private long downloadId;
    private String packageName;
    private String downloadUrl;
    private String tipText;
    private AdModel adModel;
    /**
     * These guards stop onStateChanged from issuing the same action twice while one is pending;
     * onStatusChanged clears the start, resume and pause guards.
     */
    private final AtomicBoolean installing = new AtomicBoolean(false);
    private final AtomicBoolean resumeRequested = new AtomicBoolean(false);
    private final AtomicBoolean pauseRequested = new AtomicBoolean(false);
    private final AtomicBoolean startRequested = new AtomicBoolean(false);

    /**
     * Takes the values 0 before install, 1 while the system installer is open and 2 once
     * installed; getButtonState maps these to 4, 6 and 7.
     */
    private int installState = 0;
    private String sessionId;
    /**
     * Source and type passed to reports; onStateChanged overwrites them with the caller's values.
     */
    private int reportSource = 9;
    private int reportType = 1;
    /**
     * Each flag is set before its report call, so each report is sent at most once per task.
     */
    private volatile boolean reportedStart = false;
    private volatile boolean reportedProgress = false;
    private volatile boolean reportedEnd = false;
    // Retries the download up to four times, then gives up and resets the task
    private SafeRunnable timeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // incrementAndGet makes the runs that reach counts 1 to 4 retry, and the fifth run
            // falls through to give up.
            if (retryCount.incrementAndGet() <= 4) {
                retryStart();
                return;
            }
            ThreadUtils2.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (InstallButton listener : listeners) {
                        listener.setInstallText(StringDecoder.decode(new byte[]{}, 143));
                    }
                    showTip(tipText);
                }
            });
            // Giving up returns the status to idle and cancels the download before dropping the
            // buttons and releasing the URL, so a later tap can start over.
            status = 190;
            cancel2();
            listeners.clear();
            DownloadStateManager.getInstance().release(downloadUrl);
        }
    };

    /**
     * install registers this under the download URL. Any state received for that URL counts as a
     * finished install and stops the pending checkTask.
     */
    private DownloadStateManager.DownloadStateListener installReceiver = new DownloadStateManager.DownloadStateListener() {
        @Override
        public void onStateReceived(Context context, Intent intent) {
            status = 190;
            ThreadUtils2.cancelMainRunnable(checkTask);
            onInstallFinished();
        }
    };

    /**
     * A null model leaves every field unset, and a model without app info leaves package, name,
     * tip and URL null. Each task gets a fresh session id that its reports share.
     */
    public AdDownloadTask(AdModel model) {
        if (model == null) return;
        this.adModel = model;
        AdAppInfo adAppInfo = model.getAppInfo();
        if (adAppInfo != null) {
            this.packageName = adAppInfo.getPackageName();
            this.appName = adAppInfo.getAppName();
            this.tipText = adAppInfo.getTipText();
            this.downloadUrl = adAppInfo.getDownloadUrl();
        }
        this.sessionId = DeviceInfoUtils.newSessionId();
    }

    public void addListener(InstallButton listener) {
        if (listener == null) return;
        if (listeners.contains(listener)) return;
        listeners.add(listener);
    }

    /**
     * Does nothing when the download succeeded and the APK passes verification. Otherwise it
     * queues the resume and reports it at once, before the queued resume has run.
     */
    public void resume2() {
        if (isApkInstalled(status)) return;
        
        ThreadUtils2.executeOnLargePool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        ReportUtils.reportResume(adModel, reportSource, sessionId);
    }

    public void pause2() {
        if (isApkInstalled(status)) return;
        
        ThreadUtils2.executeOnLargePool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    /**
     * Looks up an existing download for this package and URL first. An id other than -1 is resumed
     * and the status set to 192; otherwise a new download starts and the tip toast is shown on the
     * main thread.
     */
    public void start2() {
        ThreadUtils2.executeOnLargePool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = DownloadUtils.queryDownloadId(packageName, downloadUrl);
                if (downloadId != -1) {
                    resume2();
                    onStatusChanged(192);
                    return;
                }
                startDownload();
                ThreadUtils2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showInstallTip(tipText);
                    }
                });
            }
        });
    }

    /**
     * Starts a fresh download without the lookup or the toast; timeoutTask uses it.
     */
    public void retryStart() {
        ThreadUtils2.executeOnLargePool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                startDownload();
            }
        });
    }

    /**
     * Resets the retry counter, cancels the download in the background and clears the progress
     * notification on the main thread; the status is left unchanged.
     */
    public void cancel2() {
        retryCount.set(0);
        ThreadUtils2.executeOnLargePool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                ProgressNotifier.getInstance().cancel();
            }
        });
    }

    /**
     * Stores the given code as the status, cancels the download and deletes the APK file. It then
     * schedules timeoutTask 15 seconds later, replacing any pending run, so the download is
     * retried.
     */
    public void cancelDownload(int code) {
        status = code;
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallButton listener : listeners) {
                    listener.setInstallText(StringDecoder.decode(new byte[]{}, 157));
                }
                ProgressNotifier.getInstance().cancel();
            }
        });
        // Unlike the background calls elsewhere, the cancel and delete run on the calling thread.
        DownloadManager.getInstance().cancel(downloadId);
        DownloadUtils.deleteApk(downloadUrl);
        ThreadUtils2.replaceBackgroundDelayed(timeoutTask, 15000L);
    }

    public void release() {
    }

    public void removeListener(InstallButton listener) {
        if (listener == null) return;
        listeners.remove(listener);
    }

    /**
     * True for the idle code 190, for paused codes and for successful codes.
     */
    public boolean isDownloadDone() {
        return status == 190 ||
                Downloads.Impl.isStatusPause(status) || Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * True only when the status is a success and the APK stored for the URL passes verification
     * against the app info. A missing model or app info gives false.
     */
    public boolean isApkInstalled(final int status) {
        return (adModel != null && adModel.getAppInfo() != null
                ? DownloadUtils.isApkReady(AdManager.getInstance().getContext(), downloadUrl, adModel.getAppInfo().getApkVerifyInfo())
                : false) &&
                Downloads.Impl.isStatusSuccess(status);
    }

    public boolean isIdle() {
        return status == 190;
    }

    /**
     * Success gives 4, 6 or 7 for installState 0, 1 or 2. Otherwise an error gives 5, a pause
     * gives 2, a running code other than 190 gives 3, and all else gives 1. For example, status
     * 200 with installState 1 returns 6.
     */
    public int getButtonState() {
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (installState == 2) {
                return 7;
            } else if (installState == 1) {
                return 6;
            } else if (installState == 0) {
                return 4;
            }
        } else {
            if (Downloads.Impl.isStatusError(status)) {
                return 5;
            } else if (Downloads.Impl.isStatusPause(status)) {
                return 2;
            } else if (status != 190 && Downloads.Impl.isDownloading(status)) {
                return 3;
            }
        }
        return 1;
    }

    /**
     * A tap with a ready APK and no install yet starts install. A tap while the installer is open
     * settles the result at once, the same way checkTask does, without waiting for the timer.
     */
    public void handleInstallClick() {
        if (isApkInstalled(status) && installState == 0) {
            install();
        } else if (installState == 1) {
            status = 190;
            ThreadUtils2.cancelMainRunnable(checkTask);
            DownloadStateManager.getInstance().removeListener(downloadUrl);
            if (AppInstallUtils.isAppInstalled(AdManager.getInstance().getContext(), downloadUrl)) {
                onInstallFinished();
            } else {
                resetInstall();
            }
        }
    }

    /**
     * Sets status 200 and installState 1 before launching the installer, then adds installReceiver
     * and schedules checkTask. Any exception is swallowed and leaves whatever state was already
     * set.
     */
    public void install() {
        try {
            status = 200;
            String filePath = DownloadUtils.getApkPath(AdManager.getInstance().getContext(), downloadUrl);
            ThreadUtils2.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (InstallButton listener : listeners) {
                        listener.setInstallText(StringDecoder.decode(new byte[]{}, 206));
                    }
                }
            });

            ReportUtils.reportInstallStart(adModel);
            installState = 1;
            // From API 24 the APK is shared as a content URI from the file provider; older
            // versions use a plain file URI.
            if (android.os.Build.VERSION.SDK_INT >= 24) {
                installApk(AdManager.getInstance().getContext(), filePath);
            } else {
                installApkLegacy(AdManager.getInstance().getContext(), filePath);
            }
            DownloadStateManager.getInstance().ensureReceiverRegistered();
            DownloadStateManager.getInstance().addListener(downloadUrl, installReceiver);
            scheduleCheck();
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the request from the package, a file name derived from the URL, the URL itself and
     * two fixed values, then stores the id the manager returns. On an exception downloadId keeps
     * its old value.
     */
    private void startDownload() {
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(new byte[]{}, 18), packageName);
            values.put(StringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 229));
            values.put(StringDecoder.decode(new byte[]{}, 108), DownloadUtils.getFileName(downloadUrl));
            values.put(StringDecoder.decode(new byte[]{}, 226), 3);
            values.put(StringDecoder.decode(new byte[]{}, 67), downloadUrl);
            downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception e) {
        }
    }

    private void scheduleCheck() {
        // 900000 ms is 15 minutes.
        ThreadUtils2.postMainDelayed(checkTask, 900000L);
    }

    // Checks the install result once the install prompt has been open for a while
    private Runnable checkTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // Cancelling itself and removing the URL listener keeps this timer and installReceiver
            // from both settling the same install.
            status = 190;
            ThreadUtils2.cancelMainRunnable(checkTask);
            DownloadStateManager.getInstance().removeListener(downloadUrl);
            if (AppInstallUtils.isAppInstalled(AdManager.getInstance().getContext(), downloadUrl)) {
                onInstallFinished();
            } else {
                resetInstall();
            }
        }
    };

    public void installApk(Context context, String str) {
        Uri uri = FileProviderHelper.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, 26), new File(str));
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 196));
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed to start an activity from a non-activity
        // context. 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the installer read the content
        // URI.
        intent.setFlags(268435456);
        intent.addFlags(1);
        intent.setDataAndType(uri, StringDecoder.decode(new byte[]{}, 241));
        context.startActivity(intent);
    }

    private void installApkLegacy(Context context, String str) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 181));
        // The file URI is built by prefixing the raw path string.
        Uri systemUri = Uri.parse(StringDecoder.decode(new byte[]{}, 73) + str);
        intent.setDataAndType(systemUri, StringDecoder.decode(new byte[]{}, 90));

        intent.addFlags(268435456);
        context.startActivity(intent);
    }

    /**
     * Marks the install as not done, updates the button text and reports result 0. It then ends
     * tracking by clearing the buttons and releasing the URL.
     */
    private void resetInstall() {
        installState = 0;
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallButton listener : listeners) {
                    listener.setInstallText(StringDecoder.decode(new byte[]{}, 223));
                }
            }
        });
        ReportUtils.reportInstallResult(adModel, 0);
        listeners.clear();
        DownloadStateManager.getInstance().release(downloadUrl);
    }

    /**
     * Sets installState 2, deletes the APK in the background, reports result 1 and ends tracking
     * the same way resetInstall does.
     */
    private void onInstallFinished() {
        installState = 2;
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallButton listener : listeners) {
                    listener.setInstallText(StringDecoder.decode(new byte[]{}, 189));
                }
            }
        });
        ThreadUtils2.executeOnLargePool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadUtils.deleteApk(downloadUrl);
            }
        });
        ReportUtils.reportInstallResult(adModel, 1);
        listeners.clear();
        DownloadStateManager.getInstance().release(downloadUrl);
    }

    /**
     * Reports the download click once per task, using the current source and type.
     */
    public void reportStart() {
        if (reportedStart) return;
        reportedStart = true;
        ReportUtils.reportDownloadClick(adModel, reportSource, reportType, sessionId);
    }

    /**
     * Only the first call reports; the parameters of later calls are dropped.
     */
    public void reportProgress(int param) {
        if (reportedProgress) return;
        reportedProgress = true;
        ReportUtils.reportDownloadResult(adModel, 0, param, sessionId);
    }

    public void reportEnd() {
        if (reportedEnd) return;
        reportedEnd = true;
        ReportUtils.reportDownloadResult(adModel, 1, -1, sessionId);
    }

    /**
     * Chooses the action from the stored status: a success installs, a pause resumes, a running
     * code pauses unless the source is 14, an error only updates the text, and any other code
     * starts. The guard flags drop repeat taps until onStatusChanged clears them. The installing
     * flag only covers the install call itself.
     */
    public void onStateChanged(final int source, final int type) {
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (installing.get()) return;
            installing.set(true);
            install();
            installing.set(false);
        } else if (Downloads.Impl.isStatusPause(status)) {
            if (resumeRequested.get()) return;
            resumeRequested.set(true);
            this.reportSource = source;
            resume2();
        } else if (Downloads.Impl.isDownloading(status)) {
            if (source == 14) return;
            if (pauseRequested.get()) return;
            pauseRequested.set(true);
            pause2();
        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadUtils2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (InstallButton listener : listeners) {
                        listener.setInstallText(StringDecoder.decode(new byte[]{}, 37));
                    }
                }
            });
        } else {
            if (startRequested.get()) return;
            startRequested.set(true);
            this.reportSource = source;
            start2();
            // The type is stored after start2 is queued and is used only by reportStart.
            this.reportType = type;
        }
    }

    /**
     * Clears all three request guards so the next tap is acted on, then stores the status. The 192
     * test reads the parameter, while the pause test reads the field when the main-thread job
     * runs.
     */
    public void onStatusChanged(final int status) {
        startRequested.set(false);
        resumeRequested.set(false);
        pauseRequested.set(false);
        this.status = status;
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (status == 192) {
                    for (InstallButton listener : listeners) {
                        listener.setInstallText(StringDecoder.decode(new byte[]{}, 43));
                    }
                } else if (Downloads.Impl.isStatusPause(AdDownloadTask.this.status)) {
                    for (InstallButton listener : listeners) {
                        listener.setInstallText(StringDecoder.decode(new byte[]{}, 91));
                    }
                }
            }
        });
    }

    /**
     * Verifies the APK first when app info exists. A failed check goes to cancelDownload with 495,
     * which deletes the file and schedules a retry. Otherwise it cleans up, stores the status,
     * installs if auto-install is on, and calls cancel2 to reset retries and clear the
     * notification.
     */
    public void onDownloadSuccess(final int status) {
        if (adModel != null) {
            AdAppInfo appInfo = adModel.getAppInfo();
            if (appInfo != null) {
                boolean installed = DownloadUtils.isApkReady(AdManager.getInstance().getContext(), downloadUrl, appInfo.getApkVerifyInfo());
                if (!installed) {
                    cancelDownload(495);
                    return;
                }
            }
        }
        DownloadUtils.cleanUp();
        this.status = status;
        if (DownloadConfigManager.getInstance().isAutoInstallEnabled()) {
            install();
        }
        cancel2();
    }

    /**
     * Stores the status, sets the button text and reports the download start.
     */
    public void updateStatus(int status) {
        this.status = status;
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallButton listener : listeners) {
                    listener.setInstallText(StringDecoder.decode(new byte[]{}, 147));
                }
            }
        });
        ReportUtils.reportDownloadStart(adModel, sessionId);
    }

    /**
     * Buttons already showing the text that onStatusChanged sets for a pause keep it. The
     * percentage multiplies before dividing, so 30 of 120 bytes gives 3000 / 120 = 25. A total of
     * zero or less skips the notification and the division.
     */
    public void updateProgress(final long current, final long total) {
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallButton listener : listeners) {
                    String text = listener.getText().toString();
                    if (!StringDecoder.decode(new byte[]{}, 91).equals(text)) {
                        listener.setInstallText(StringDecoder.decode(new byte[]{}, 60));
                    }
                }
                if (total <= 0) {
                    return;
                }
                long progress = current * 100 / total;
                ProgressNotifier.getInstance().update(progress, appName);
            }
        });
    }

    /**
     * Shows nothing for an empty tip or when the manager has no context.
     */
    public void showInstallTip(String str) {
        Context context = AdManager.getInstance().getContext();
        if (TextUtils.isEmpty(str) || context == null) return;
        Toast.makeText(context, StringDecoder.decode(new byte[]{}, 235) + str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Makes the same checks as showInstallTip, but places the fixed text after the tip instead of
     * before it.
     */
    public void showTip(String str) {
        Context context = AdManager.getInstance().getContext();
        if (TextUtils.isEmpty(str) || context == null) return;
        Toast.makeText(context, str + StringDecoder.decode(new byte[]{}, 28), Toast.LENGTH_SHORT).show();
    }
}
