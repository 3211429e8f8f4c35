package ad.view.helper;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

// View helpers the SDK's ad dialogs call on their buttons and windows
public class AdViewHelper {

    // the dialog hides the system bars while it is up (immersive), as the game screen does
    public static void hideDecorView(View anchor, Dialog dialog) {
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    // an action button shows its word on one line, as written
    public static void prepare(TextView button) {
        button.setAllCaps(false);
        button.setSingleLine();
    }
}
