/*
 * Completion callback for main-thread initialization. It forwards the finish to the callback
 * registered on SdkManager, if one is set. It then records and logs the time elapsed since
 * ClientReadyListener's start timestamp.
 */
package com.vivo.unionsdk.client2;

import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.utils.LOG;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

// InitFinishHandler is a class that implements the SdkInitCallback interface.
public class InitFinishHandler implements SdkInitCallback {
    public final ClientReadyListener listener;
    public final long startTime;

    public InitFinishHandler(ClientReadyListener listener, long startTime) {
        this.listener = listener;
        this.startTime = startTime;
    }

    @Override
    public void onInitFinished() {
        // With no callback registered, only the timing is recorded.
        if (SdkManager.getInitCallback(listener.manager) != null) {
            SdkManager.getInitCallback(listener.manager).onInitFinished();
        }
        // Writes into the InitTiming shared with ClientReadyListener, which already holds
        // loadTime.
        listener.timing.callbackTime = System.currentTimeMillis() - startTime;
        String message = StringDecryptor.decryptString(new byte[] {}, 232) + String.valueOf(listener.timing);
        LOG.d(StringDecoder.decode(new byte[] {}, 62), message);
    }
}
