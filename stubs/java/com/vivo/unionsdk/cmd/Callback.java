// Stand-in for the vendor account/pay SDK's handler of a command that the vendor's service sends back, by key.
package com.vivo.unionsdk.cmd;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class Callback {
    private final int commandKey;
    private final Map<String, String> params = new HashMap<>();

    protected Callback(int commandKey) {
        this.commandKey = commandKey;
    }

    public int getCommandKey() {
        return commandKey;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    /** Reads the command's JSON parameters and runs it. */
    public void exec(Context context, String jsonArg, boolean success) {
        params.clear();
        try {
            JSONObject json = new JSONObject(jsonArg);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, json.optString(key));
            }
        } catch (Exception ignored) {
            // no parameters
        }
        doExec(context, success);
    }

    public abstract void doExec(Context context, boolean success);
}
