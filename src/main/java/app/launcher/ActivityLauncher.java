package app.launcher;

import android.content.Context;
import android.content.Intent;

/** Opens the developer screen; `started` is set once its lock is opened. */
public final class ActivityLauncher {

    public static boolean started;

    private ActivityLauncher() {
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.melnonex.ui.DevInfoActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
