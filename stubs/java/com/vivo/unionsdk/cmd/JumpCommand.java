// Stand-in for the vendor account/pay SDK's command: open one of the vendor app's pages (25: the pay page).
package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

public class JumpCommand extends BaseCommand {
    public JumpCommand(Activity activity, int page, Map<String, String> extras) {
        super(20006);
        params.put("page", String.valueOf(page));
        params.put("packageName", activity.getPackageName());
        if (extras != null) {
            params.putAll(extras);
        }
    }
}
