/*
 * Abstract base for a request whose parsed result has type T. It holds a fixed id, a URL and a
 * listener, and leaves headers and response parsing to subclasses. Its volatile cancelled and
 * finished flags can be set on one thread and read on another, and a parsed result reaches the
 * listener through deliverResult.
 */
package com.vivo.mobilead.net;

import java.util.Map;

import app.codec.StringDecryptor;

public abstract class ApiRequest<T> extends BaseRequest {

    private final String url;
    public Callback2 listener;

    public abstract Map<String, String> getHeaders();

    private final int requestId;
    /**
     * The flag is volatile so a change made on one thread is visible to readers on other threads
     * without locking.
     */
    private volatile boolean cancelled = false;
    private volatile boolean finished = false;

    public ApiRequest(int reqId, String url, Callback2 listener) {
        this.requestId = reqId;
        this.url = url;
        this.listener = listener;
    }

    public abstract T parseResponse(HttpResponse response) throws RequestException;

    public void deliverResult(T result){
        // The public field is read once into a local, so a concurrent reassignment between the
        // null check and the call cannot cause a null dereference; with no listener the result is
        // simply dropped.
        Callback2 listener = this.listener;
        if (listener != null){
            listener.onResult(result);
        }
    }

    public void setCancelled(boolean cancel){
        cancelled = cancel;
    }

    public String getBaseUrl() {
        return StringDecryptor.decryptString(new byte[]{}, 5);
    }

    public String getUrl() {
        return url;
    }

    public boolean isFinished(){
        return finished;
    }

    public boolean isCancelled(){
        return cancelled;
    }

    public int getRequestId(){
        return requestId;
    }

    public void setFinished(boolean finished){
        this.finished = finished;;
    }

}
