/*
 * Creates a themed dialog with the given layout and centers its window on screen. The width and
 * height are given in dp.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.consent.ConsentManager;

public class SizedDialog extends Dialog {

    public SizedDialog(Context context, float widthDp, float heightDp, int layoutResId, int themeResId) {
        super(context, themeResId);

        setContentView(layoutResId);

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        final int width = ConsentManager.dpToPx(context, widthDp);
        final int height;
        // Negative values are LayoutParams constants (e.g. MATCH_PARENT) and are used as-is
        if (heightDp < 0.0f)
            height = (int) heightDp;
        else
            height = ConsentManager.dpToPx(context, heightDp);

        wlp.width = width;
        wlp.height = height;
        wlp.gravity = Gravity.CENTER;

        // Writing the params back applies the new size and centering to the window.
        window.setAttributes(wlp);
    }
}
