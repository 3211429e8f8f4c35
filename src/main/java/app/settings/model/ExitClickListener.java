package app.settings.model;

import android.view.View;

/** The exit button of the forced update: the game can't go on without the update. */
public class ExitClickListener implements View.OnClickListener {
    public final UpdateDialogTask task;
    public final int mode;

    public ExitClickListener(UpdateDialogTask task, int mode) {
        this.task = task;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        UpdateHelper.exit(task.activity);
    }
}
