package app.dialog.hook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.xd.xxdwyy.vivo.R;

import app.crash.listener.CrashListener;
import app.ui.dialog.ActivityTracker;

/** Shown when the sign-in was cancelled: sign in again (onInit) or leave the game (onRelease). */
public class LoginTipDialog extends AlertDialog {
    public CrashListener listener;

    // A dialog needs an activity's window: the screen on top when given the app's context
    public LoginTipDialog(Context context) {
        super(context instanceof Activity ? context : ActivityTracker.getCurrentActivity());
        setCancelable(false);
        setMessage(getContext().getString(R.string.login_tip));
        setButton(BUTTON_POSITIVE, getContext().getString(R.string.login_retry), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onInit();
            }
        });
        setButton(BUTTON_NEGATIVE, getContext().getString(R.string.login_exit), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onRelease();
            }
        });
    }

    public void setListener(CrashListener listener) {
        this.listener = listener;
    }
}
