// Stand-in for the vendor account/pay SDK's command channel to the vendor's service: sent commands are kept and logged,
// commands sent back go to the handler registered for their key.
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandClient {
    private static final String TAG = "CommandClient";
    private static final CommandClient INSTANCE = new CommandClient();

    private Context context;
    public final List<BaseCommand> sent = new ArrayList<>();
    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized void sendCommandToServer(String packageName, BaseCommand command) {
        sent.add(command);
        LOG.i(TAG, "to the service from " + packageName + ": " + command);
    }

    public synchronized void registerCallback(Callback callback) {
        callbacks.put(callback.getCommandKey(), callback);
    }

    public void onReceiveServerCommand(int commandKey, String jsonArg, boolean remote) {
        Callback callback;
        synchronized (this) {
            callback = callbacks.get(commandKey);
        }
        LOG.i(TAG, "from the service: " + commandKey + " " + jsonArg + (callback == null ? " (no handler)" : ""));
        if (callback != null) {
            callback.exec(context, jsonArg, true);
        }
    }

    /** Whether the service offers a feature; the stand-in service offers them all. */
    public boolean checkApkAbility(String feature) {
        return true;
    }
}
