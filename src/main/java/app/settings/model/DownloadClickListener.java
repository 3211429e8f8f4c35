package app.settings.model;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The download button of the forced update: installs the fetched package, else fetches it showing progress. */
public class DownloadClickListener implements View.OnClickListener {
    public final UpdateDialogTask task;
    public final TextView button;
    public final TextView title;
    public final ProgressBar progressBar;
    public final int mode;

    public DownloadClickListener(UpdateDialogTask task, TextView button, TextView title, ProgressBar progressBar, int mode) {
        this.task = task;
        this.button = button;
        this.title = title;
        this.progressBar = progressBar;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (button.getTag() != null) {
            UpdateHelper.install(task.activity, (String) button.getTag());
            return;
        }
        task.this$0.downloadInto(task.activity, button, progressBar,
                () -> UpdateHelper.install(task.activity, (String) button.getTag()));
    }
}
