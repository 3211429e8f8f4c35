/*
 * Carries a failure code from HttpLoadTask; a message is set only for code 0, so getMessage
 * returns null for other codes.
 */
package com.vivo.unionsdk.loader;

import app.codec.StringDecryptor;

public class LoadError {
    private int code = -1;
    private String message;

    // 0 Exception 1 parser 错误
    public LoadError(int errorType) {
        code = errorType;
        if (errorType == 0) {
            message = StringDecryptor.decryptString(new byte[]{}, 29);
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
