package app.dialog.hook;

import java.util.concurrent.ScheduledFuture;

import app.sdk.manager.SdkManager;

/**
 * Polled by the pay channel until the player answered the consent screen (or it is told to stop); then it stops
 * and, once, runs its callback (the sign-in start).
 */
public class PollingTask implements Runnable {
    public volatile boolean forceStop;
    public ScheduledFuture future;
    public Callback2 callback;
    private boolean done;

    public interface Callback2 {
        void onComplete();
    }

    public void setForceStop(boolean forceStop) {
        this.forceStop = forceStop;
    }

    public void setFuture(ScheduledFuture future) {
        this.future = future;
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (done || callback == null || !(forceStop || SdkManager.sharedInstance().isPrivacyAccepted())) {
            return;
        }
        done = true;
        if (future != null) {
            future.cancel(false);
        }
        callback.onComplete();
    }
}
