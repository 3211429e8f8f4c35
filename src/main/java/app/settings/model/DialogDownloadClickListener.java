package app.settings.model;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The download button of the optional update: like the forced one, and the dialog closes once it installs. */
public class DialogDownloadClickListener implements View.OnClickListener {
    public final UpdateDialogTask task;
    public final Dialog dialog;
    public final TextView button;
    public final ProgressBar progressBar;
    public final int mode;

    public DialogDownloadClickListener(UpdateDialogTask task, Dialog dialog, TextView button, ProgressBar progressBar, int mode) {
        this.task = task;
        this.dialog = dialog;
        this.button = button;
        this.progressBar = progressBar;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (button.getTag() == null) {
            task.this$0.downloadInto(task.activity, button, progressBar, () -> onClick(button));
            return;
        }
        dialog.dismiss();
        UpdateHelper.install(task.activity, (String) button.getTag());
    }
}
