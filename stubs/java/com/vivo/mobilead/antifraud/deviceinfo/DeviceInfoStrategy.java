// Stands in for the anti-fraud SDK's vendor-id reader base: a subclass reads the id, bounded by a timeout.
package com.vivo.mobilead.antifraud.deviceinfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class DeviceInfoStrategy {

    public String readId() {
        return "";
    }

    public String readValue() {
        return readId();
    }

    // the id, or "" when the reader fails or takes longer than the timeout
    public String readValue(long timeoutMillis) {
        ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "device-info");
            thread.setDaemon(true);
            return thread;
        });
        try {
            Future<String> future = executor.submit((java.util.concurrent.Callable<String>) this::readValue);
            String value = future.get(timeoutMillis, TimeUnit.MILLISECONDS);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        } finally {
            executor.shutdownNow();
        }
    }
}
