// Stands in for the anti-fraud SDK's pending-request store: bodies kept by tag for a later send.
package com.vivo.mobilead.antifraud.report.pending;

import java.util.LinkedHashMap;
import java.util.Map;

public class PendingRequestStore {
    private static final PendingRequestStore INSTANCE = new PendingRequestStore();
    private final Map<String, String> pending = new LinkedHashMap<>();

    public static PendingRequestStore getInstance() {
        return INSTANCE;
    }

    public synchronized void save(String body, String tag) {
        pending.put(tag, body);
    }

    public synchronized String get(String tag) {
        return pending.get(tag);
    }
}
