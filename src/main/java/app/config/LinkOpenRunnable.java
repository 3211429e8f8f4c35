/*
 * Deferred task that opens a LinkSpan's url through AdConfig.openLink, using whatever activity the
 * SdkManager singleton holds when it runs.
 */
package app.config;

import android.app.Activity;

import app.sdk.manager.SdkManager;

public class LinkOpenRunnable implements Runnable{
    public final LinkSpan linkSpan;
    public LinkOpenRunnable(LinkSpan span) {
        linkSpan = span;
    }
    @Override
    public void run() {
        Activity activity = SdkManager.sharedInstance().getActivity();
        AdConfig.openLink(activity, linkSpan.url);
    }
}
