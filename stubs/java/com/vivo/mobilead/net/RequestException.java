// Stands in for the ad SDK's request failure: an error code and its message.
package com.vivo.mobilead.net;

public class RequestException extends Exception {
    private final int code;

    public RequestException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
