// Stand-in for the vendor account/pay SDK's anti-addiction handler: an answer that the player must stop shows the forced-quit prompt over the current screen.
package com.vivo.sdkplugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.dialog.ForceQuitPrompt;
import com.vivo.unionsdk.account.state.StateDispatcher;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class AntiAddictionManager {
    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    /** The state the anti-addiction service sent; with needTip the player is stopped. */
    public void handleAction(Context context, String state, boolean needTip) {
        LOG.i("AntiAddictionManager", "state " + state + " tip " + needTip);
        Activity activity = StateDispatcher.getInstance().getCurrentActivity();
        if (needTip && !TextUtils.isEmpty(state) && activity != null) {
            new ForceQuitPrompt(activity, new HashMap<String, String>()).show();
        }
    }
}
