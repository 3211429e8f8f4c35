// Stand-in for the vendor account/pay SDK's jumps into the vendor's app pages: the vendor app is not on this device, so each jump is kept and logged.
package com.vivo.unionsdk.cmd;

import android.app.Activity;

import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JumpUtils {
    public static final List<String> jumps = new ArrayList<>();

    public static synchronized void jumpToClientActivity(Activity activity, String page, String packageName, Map<String, String> params) {
        jumps.add(page);
        LOG.i("JumpUtils", "client page " + page + " for " + packageName + " " + params);
    }

    public static synchronized void jumpToGameCenter(Activity activity, String page, String packageName, Map<String, String> params) {
        jumps.add(page);
        LOG.i("JumpUtils", "game center " + page + " for " + packageName + " " + params);
    }
}
