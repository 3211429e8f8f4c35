package app.launch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.config.AppLog2;
import app.stats.report.StringCallback;

/** The key-behaviour engine: once started, keeps each event and tells the event-list callback. */
public class Launcher {

    private static final Launcher INSTANCE = new Launcher();

    private StringCallback eventList;
    private boolean started;
    public final List<String> events = new ArrayList<>();

    public static Launcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(StringCallback callback) {
        eventList = callback;
    }

    public void start() {
        started = true;
    }

    public void configure(String name, HashMap<String, String> params) {
        if (!started) {
            return;
        }
        events.add(name);
        AppLog2.logInfo("Launcher", "event " + name + " " + params);
        if (eventList != null) {
            eventList.onResult(name);
        }
    }
}
