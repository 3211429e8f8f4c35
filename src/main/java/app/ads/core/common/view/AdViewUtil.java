package app.ads.core.common.view;

import android.view.View;
import android.view.ViewGroup;

/** View helpers of the ad views. */
public class AdViewUtil {

    // Takes the view off its parent, if it has one
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
