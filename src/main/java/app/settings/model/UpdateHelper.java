package app.settings.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import ads.config.ThreadUtils2;
import app.download.task.DownloadWorker;
import app.download.task.TaskScheduler;
import app.settings.RemoteSettings;

/**
 * The update prompt: its settings come from the app's config (mode 0 none, 1 forced, 2 optional; the text;
 * the package url), UpdateDialogTask shows them and the package is fetched through TaskScheduler.
 */
public class UpdateHelper implements AdCallback {
    public static final String CONFIG_MODE = "update_mode";
    public static final String CONFIG_DESC = "update_desc";
    public static final String CONFIG_URL = "update_url";
    public static final int MAX_ATTEMPTS = 3;

    private static final UpdateHelper INSTANCE = new UpdateHelper();

    public Settings settings;
    public boolean hidden;
    public boolean downloaded;
    public String filePath = "";
    public int attempts;

    public static UpdateHelper getInstance() {
        return INSTANCE;
    }

    /** The mode (getHost, a number as text) and the text (getUrl) that the dialog shows. */
    public static class Settings {
        public String host;
        public String url;
        public String packageUrl;

        public String getHost() {
            return host;
        }

        public String getUrl() {
            return url;
        }
    }

    public static Settings getSettings(UpdateHelper helper) {
        return helper.settings;
    }

    // A dialog from the app's own update layout, where one ships
    public static void showUpdateDialog(UpdateHelper helper, Activity activity, int layoutId, AdCallback callback, int mode) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(mode != 1);
        dialog.setContentView(layoutId);
        dialog.show();
    }

    public Settings loadSettings() {
        RemoteSettings config = RemoteSettings.getSharedInstance();
        Settings loaded = new Settings();
        loaded.host = config.getStringWithDefault(CONFIG_MODE, "0");
        loaded.url = config.getStringByKey(CONFIG_DESC);
        loaded.packageUrl = config.getStringByKey(CONFIG_URL);
        return loaded;
    }

    public String getUpdateInfo() {
        Settings current = settings != null ? settings : loadSettings();
        try {
            return new JSONObject().put("mode", current.host).put("desc", current.url)
                    .put("url", current.packageUrl).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    // Shows the prompt of the config, as forced when force is set, unless the game hid it
    public void setForceUpdate(boolean force, Activity activity) {
        settings = loadSettings();
        if (force) {
            settings.host = "1";
        }
        if (hidden || activity == null) {
            return;
        }
        ThreadUtils2.runOnMainThread(new UpdateDialogTask(this, true, activity, this));
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public boolean isRetryAvailable() {
        return attempts < MAX_ATTEMPTS;
    }

    @Override
    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    // Fetches the package; the listener gets each step, the last one of kind DONE or FAILED
    public void startDownload(Context context, final TaskScheduler.ResultListener listener) {
        attempts++;
        TaskScheduler scheduler = TaskScheduler.getInstance(context);
        long id = scheduler.enqueue(new TaskScheduler.TaskRequest(settings.packageUrl));
        scheduler.addListener(id, record -> {
            if (record.getKind() == DownloadWorker.KIND_DONE) {
                filePath = record.getPath();
                downloaded = true;
            }
            listener.onUpdate(record);
        });
    }

    // Fetches the package behind an update dialog's button: the bar shows progress, the button keeps the file as its tag
    public void downloadInto(Activity activity, final TextView button, final ProgressBar bar, final Runnable onDone) {
        button.setEnabled(false);
        startDownload(activity, record -> {
            bar.setProgress(record.getState());
            if (record.getKind() == DownloadWorker.KIND_DONE) {
                button.setTag(record.getPath());
                button.setEnabled(true);
                onDone.run();
            } else if (record.getKind() == DownloadWorker.KIND_FAILED) {
                button.setEnabled(isRetryAvailable());
            }
        });
    }

    public static void install(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new java.io.File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void exit(Activity activity) {
        activity.finishAffinity();
        Process.killProcess(Process.myPid());
    }
}
