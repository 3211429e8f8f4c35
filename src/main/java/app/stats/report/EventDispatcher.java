package app.stats.report;

import app.database.AnalyticsReporter;
import app.net.api.signing.LogUploader;

/** Uploads the waiting analytics reports through the app's log uploader. */
public class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    // send false keeps the reports for a later upload; done (may be null) is told when the reports are queued
    public void uploadAll(boolean send, EmptyCallback done) {
        if (send) {
            for (String report : AnalyticsReporter.getInstance().takeReports()) {
                LogUploader.obtain().enqueue(report);
            }
        }
        if (done != null) {
            done.onComplete();
        }
    }
}
