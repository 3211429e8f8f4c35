// Stand-in for the vendor account/pay SDK's plugin update check: the update server is out of reach, so no update is offered.
package com.vivo.unionsdk.module.plugin.update;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

public class UpdateChecker {
    public static void checkUpdate(Context context) {
        LOG.i("UpdateChecker", "no plugin update: the update server is out of reach");
    }
}
