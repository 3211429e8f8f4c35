package app.settings.model;

import android.app.Dialog;
import android.view.View;

/** The "later" button of the optional update. */
public class DismissClickListener implements View.OnClickListener {
    public final UpdateDialogTask task;
    public final int mode;
    public final Dialog dialog;

    public DismissClickListener(UpdateDialogTask task, int mode, Dialog dialog) {
        this.task = task;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
