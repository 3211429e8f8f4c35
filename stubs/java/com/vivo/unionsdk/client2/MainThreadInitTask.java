// Stand-in for the vendor account/pay SDK's main-thread init: hands the loaded client to the init queue, which inits it and then runs the calls made so far.
package com.vivo.unionsdk.client2;

public class MainThreadInitTask implements Runnable {
    private final ClientReadyListener listener;
    private final InitFinishHandler finishHandler;

    public MainThreadInitTask(ClientReadyListener listener, InitFinishHandler finishHandler) {
        this.listener = listener;
        this.finishHandler = finishHandler;
    }

    @Override
    public void run() {
        SdkManager manager = listener.manager;
        SdkManager.getInitializer(manager).init(SdkManager.getLoadedClient(manager), listener.context, listener.appId,
                SdkManager.getConfigParams(manager), finishHandler, listener.info.getInitCallback());
    }
}
