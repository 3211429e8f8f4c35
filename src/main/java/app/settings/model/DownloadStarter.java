package app.settings.model;

import ads.config.ThreadUtils2;
import app.download.task.DownloadWorker;

/** The quiet update: fetches the package first and then shows the prompt with it ready to install. */
public class DownloadStarter implements Runnable {
    public final UpdateDialogTask task;

    public DownloadStarter(UpdateDialogTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.this$0.startDownload(task.activity, record -> {
            if (record.getKind() == DownloadWorker.KIND_DONE) {
                ThreadUtils2.runOnMainThread(new UpdateDialogTask(task.this$0, true, task.activity, task.callback));
            }
        });
    }
}
