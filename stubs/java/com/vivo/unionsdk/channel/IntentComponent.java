// Stand-in for the vendor account/pay SDK's channel-check answer: success, whether to keep the local channel, and a message.
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.loader.LoadResult;

public class IntentComponent extends LoadResult {
    private boolean flag;
    private String message;

    public boolean isSuccess() {
        return getCode() == 200;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
