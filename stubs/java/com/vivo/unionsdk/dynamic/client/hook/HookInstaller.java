// Stand-in for the vendor account/pay SDK's plugin hooks: with no plugin loaded there is nothing to hook, so the follow-up runs at once on the main thread.
package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;

import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

public class HookInstaller {
    public static void install(Context context, String pluginPath, SafetyTask onInstalled) {
        ThreadUtils.runOnUiThread(onInstalled);
    }
}
