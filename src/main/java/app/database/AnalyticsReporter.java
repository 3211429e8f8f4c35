package app.database;

import java.util.ArrayList;
import java.util.List;

import ads.config.AppLog2;

/** The analytics reports waiting for upload, in the order they came. */
public class AnalyticsReporter {
    private static final AnalyticsReporter INSTANCE = new AnalyticsReporter();

    private final List<String> reports = new ArrayList<>();

    public static AnalyticsReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void insertReport(String type, String json) {
        reports.add(json);
        AppLog2.logInfo("AnalyticsReporter", "report " + type + " " + json);
    }

    // The waiting reports; they are no longer kept
    public synchronized List<String> takeReports() {
        List<String> taken = new ArrayList<>(reports);
        reports.clear();
        return taken;
    }
}
