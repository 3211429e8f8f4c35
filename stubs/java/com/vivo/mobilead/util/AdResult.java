// Stands in for the ad SDK's load result of an ad source.
package com.vivo.mobilead.util;

public class AdResult {
    private boolean success;
    private int code;
    private String message = "";
    private int adType;

    public AdResult setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public AdResult setCode(int code) {
        this.code = code;
        return this;
    }

    public AdResult setMessage(String message) {
        this.message = message;
        return this;
    }

    public AdResult setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getAdType() {
        return adType;
    }
}
