/*
 * Receives the loader's notice that the dynamic SDK client is ready, then hands initialization
 * over to the UI thread. It registers the loaded client and the loader's own client on the
 * SdkManager, records how long loading took, and reports that timing. Finally it posts a
 * main-thread task paired with an InitFinishHandler.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.InitStatsReporter;
import com.vivo.unionsdk.dynamic.stability.timing.InitTiming;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

//When the client is ready, the callback is called
public class ClientReadyListener implements ClientLoader.ClientCallback {
    public final SdkManager manager;
    
    public final ClientLoader loader;

    public final InitTiming timing;

    /**
     * Taken by SdkManager.initSdk before loading begins; loadTime is measured from it.
     */
    public final long startTime;

    public final Context context;

    public final String appId;

    public final VivoConfigInfo info;
    
    // Constructor with parameters
    public ClientReadyListener(SdkManager manager,
            ClientLoader loader, InitTiming timing, long startTime, Context context,
            String appId, VivoConfigInfo info) {
        super();
        this.loader = loader;
        this.manager = manager;
        this.timing = timing;
        this.startTime = startTime;
        this.context = context;
        this.appId = appId;
        this.info = info;
    }

    @Override
    public void onClientLoaded(ISdkClient client, int appType) {
        String message = StringDecoder.decode(new byte[] {}, 94)
                + client.getClass().getClassLoader();
        LOG.d(StringDecryptor.decryptString(new byte[] {}, 193), message);
        // Both setters run before the UI-thread task is posted, so work done there finds the
        // clients already on the manager.
        SdkManager.setLoadedClient(manager, client);
        SdkManager.setInitClient(manager, loader.getClient());

        // Elapsed time since initSdk began: a start of 1000 ms and a callback at 1350 ms give a
        // loadTime of 350.
        timing.loadTime = System.currentTimeMillis() - startTime;
        // Taken before reporting, so InitFinishHandler's callbackTime also counts the report call
        // and the queued main-thread work.
        long start = System.currentTimeMillis();
        //report the initialization timing
        InitStatsReporter.report(context, appType, timing);
        //main thread initialization starts when the loading is done
        InitFinishHandler listener = new InitFinishHandler(this, start);
        ThreadUtils.runOnUiThread(new MainThreadInitTask(this, listener));
    }
}
