// Stand-in for the vendor account/pay SDK's parsed server answer: a code, data and a result object.
package com.vivo.unionsdk.loader;

public class LoadResult {
    private int code;
    private Object data;
    private Object result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
