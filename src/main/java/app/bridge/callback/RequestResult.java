package app.bridge.callback;

import java.util.HashMap;

/** A social agent's answer to a request: its code (0 = done), message and values. */
public class RequestResult {
    private final int code;
    private final String message;
    private final HashMap<String, String> params = new HashMap<>();

    public RequestResult(int code, String message, HashMap<String, String> params) {
        this.code = code;
        this.message = message;
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    // Adds the values to the answer's own
    public void setParams(HashMap<String, String> values) {
        params.putAll(values);
    }
}
