/*
 * Keeps one lazily created shared instance that holds a single listener and passes each
 * notifyResponse flag straight to it.
 */
package app.cdkey.dialog;

import app.codec.StringDecoder;

public class ResponseDispatcher {
    public static ResponseDispatcher instance;
    public ResponseListener listener;

    public ResponseDispatcher() {
        StringDecoder.decode(new byte[]{}, 51);
        listener = null;
    }

    public static ResponseDispatcher getInstance() {
        if (instance == null) {
            instance = new ResponseDispatcher();
        }
        return instance;
    }

    /**
     * The constructor leaves the listener null, so setListener must be called first; a later
     * setListener call replaces the earlier listener.
     */
    public void notifyResponse(boolean hasResponse) {
        listener.onResponse(hasResponse);
    }

    public void setListener(ResponseListener listener) {
      this.listener=listener;
    }

    public interface ResponseListener {
        void onResponse(boolean hasPrompt);
    }
}
