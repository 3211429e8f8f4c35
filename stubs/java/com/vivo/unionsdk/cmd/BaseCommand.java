// Stand-in for the vendor account/pay SDK's command to the vendor's service: a key and JSON parameters.
package com.vivo.unionsdk.cmd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseCommand {
    private final int commandKey;
    protected final Map<String, String> params = new HashMap<>();

    protected BaseCommand(int commandKey) {
        this.commandKey = commandKey;
    }

    public int getCommandKey() {
        return commandKey;
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + commandKey + ", " + params + "}";
    }
}
