package app.ui.dialog;

import java.util.ArrayList;
import java.util.List;

import app.cdkey.dialog.AdCallbacks;
import app.model.NamedValue;

/**
 * Hands the account's sign-in results (0 signed in, 1 failed or cancelled, 2 not started) to the game calls that wait
 * for one; a sign-in that nobody waited for answers the next call.
 */
public class ListenerManager {
    private static final ListenerManager INSTANCE = new ListenerManager();

    private final List<AdCallbacks.Listener> listeners = new ArrayList<>();
    public NamedValue unclaimed;

    public static ListenerManager getInstance() {
        return INSTANCE;
    }

    /** Waits for the next result; false when a kept result answered at once. */
    public synchronized boolean addListener(AdCallbacks.Listener listener) {
        if (unclaimed != null) {
            NamedValue value = unclaimed;
            unclaimed = null;
            listener.onResult(value.value == 0, value.key);
            return false;
        }
        listeners.add(listener);
        return true;
    }

    public synchronized void handleEmpty(NamedValue value) {
        if (listeners.isEmpty()) {
            unclaimed = value.value == 0 ? value : null;
        }
    }

    public void dispatch(NamedValue value) {
        List<AdCallbacks.Listener> waiting;
        synchronized (this) {
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (AdCallbacks.Listener listener : waiting) {
            listener.onResult(value.value == 0, value.key);
        }
    }
}
