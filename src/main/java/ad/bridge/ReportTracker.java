/*
 * Counts ad-related event names in a process-wide singleton and sends report events when
 * thresholds are reached. There are four checks: a fixed time window that reports its 101st event,
 * a burst check over ten quick calls, request and click milestones, and a 16-slot ring in which
 * six error marks trigger a block report. isAllowed filters out empty names and names containing
 * any of three excluded markers before the window and ring checks. Only the ring and its counters
 * are updated under a lock. The window, burst and milestone counters are plain fields.
 */
package ad.bridge;

import android.text.TextUtils;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.sdk.core.base.singleton.BaseSingleton;
import ads.config.AppLog2;
import app.sdk.manager.ReportHelper;
import com.talmetec.events.EventReporter;
import com.rentatec.agh.xxy.wqe.xxx.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReportTracker extends BaseSingleton {

    public static final ReportTracker instance = new ReportTracker();
    public int clickCount;
    public int errorCount;
    /**
     * Each slot holds 0 (empty), 1 (entry) or 2 (error). errorCount tracks how many slots hold 2.
     */
    public final int[] ringBuffer = new int[16];
    public int ringIndex;
    public int requestCount;
    public long windowStart;
    public int windowCount;
    public ArrayList<Long> timestamps = new ArrayList<>();

    public static ReportTracker getInstance() {
        return instance;
    }

    // Counts events inside a one-minute window and reports once more than 100 arrive.
    public void reportRateLimited(String eventName) {
        if (!isAllowed(eventName)) return;
        String debugTag = StringDecoder.decode(new byte[]{}, 191) + windowCount + StringDecoder.decode(new byte[]{}, 158) + windowStart;
        AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 248), debugTag);
        // A negative elapsed value means windowStart lies ahead of the clock, so the window
        // restarts just as it does after 60000.
        long elapsed = Utils.getElapsedRealtime() - windowStart;
        if (elapsed > 60000L || elapsed < 0) {
            windowStart = Utils.getElapsedRealtime();
            windowCount = 0;
        }
        windowCount++;
        // For example, the 101st allowed call within one window sends the overflow report and
        // starts a fresh window with a count of 0.
        if (windowCount > 100) {
            windowStart = Utils.getElapsedRealtime();
            windowCount = 0;
            onWindowOverflow();
        }
    }

    public final boolean isAllowed(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return false;
        }
        // The name is lowercased, so the excluded markers match regardless of case.
        String lowered = eventName.toLowerCase();
        return !lowered.contains(StringDecryptor.decryptString(new byte[]{}, 164)) && !lowered.contains(StringDecryptor.decryptString(new byte[]{}, 174)) && !lowered.contains(StringDecryptor.decryptString(new byte[]{}, 78));
    }

    public final void onWindowOverflow() {
        sendUrl(StringDecryptor.decryptString(new byte[]{}, 215));
        AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 114), StringDecryptor.decryptString(new byte[]{}, 75));
    }

    // Marks the current ring slot as a normal entry (1).
    public void recordEntry(String eventName) {
        if (!isAllowed(eventName)) return;
        synchronized (ringBuffer) {
            String msg1 = StringDecoder.decode(new byte[]{}, 252);
            AppLog2.logInfo(msg1, StringDecoder.decode(new byte[]{-77, -36, -78, -37, -81, -64, -78, -31, -119, -26, -111, -79, -111, -79, -46, -66, -41, -76, -33, -98, -16, -108, -57, -81, -64, -73, -12, -101, -18, -128, -12, -121, -89, -102, -70}, 222) + ringIndex + StringDecoder.decode(new byte[]{}, 175) + errorCount);
            // This is the slot about to be overwritten. If it held an error, that error leaves the
            // count.
            int prevIdx = ringIndex % 16;
            if (ringBuffer[prevIdx] == 2) {
                errorCount--;
            }
            ringBuffer[ringIndex % 16] = 1;
            ringIndex++;
        }
    }

    public void trackEvent(String eventName) {
        // requestCount and the burst check run for every name, including those isAllowed rejects.
        // eventName must be non-null, because equals is called on it.
        requestCount++;
        if (eventName.equals(StringDecryptor.decryptString(new byte[]{}, 23))) { clickCount++; }
        // Keeps the last nine timestamps; a burst within 180 units is reported.
        if (timestamps.size() < 9) {
            timestamps.add(Utils.getElapsedRealtime());
        } else if (timestamps.size() == 9) {
            // On the tenth call the oldest of nine stored times is compared with now. For example,
            // calls at 0, 10, …, 80 and then 90 give a span of 90, which is at most 180, so the
            // list is cleared and a report is sent. Otherwise the window slides by one.
            long span = Utils.getElapsedRealtime() - timestamps.get(0);
            if (span <= 180) {
                timestamps.clear();
                sendUrl(StringDecryptor.decryptString(new byte[]{}, 16));
            } else {
                timestamps.remove(0);
                timestamps.add(Utils.getElapsedRealtime());
            }
        }
        reportCounts();
        if (!isAllowed(eventName)) return;
        // Marks the current ring slot as an error entry (2); six errors trigger a block report.
        synchronized (ringBuffer) {
            String msg2 = StringDecryptor.decryptString(new byte[]{}, 12);
            AppLog2.logInfo(msg2, StringDecryptor.decryptString(new byte[]{}, 168) + ringIndex + StringDecryptor.decryptString(new byte[]{}, 127) + errorCount);
            int prevIdx = ringIndex % 16;
            // An error written over an existing error keeps the count unchanged. Six errors in a
            // row from an empty ring reach 6 and trigger the block.
            if (ringBuffer[prevIdx] != 2) {
                errorCount++;
            }
            ringBuffer[ringIndex % 16] = 2;
            ringIndex++;
            String msg3 = StringDecryptor.decryptString(new byte[]{}, 218);
            AppLog2.logInfo(msg3, StringDecryptor.decryptString(new byte[]{}, 163) + ringIndex + StringDecoder.decode(new byte[]{}, 229) + errorCount);
            if (errorCount >= 6) {
                onBlocked();
                // After the block report the index, count and all 16 slots are zeroed, so counting
                // restarts from an empty ring.
                ringIndex = 0;
                errorCount = 0;
                System.arraycopy(new int[16], 0, ringBuffer, 0, 16);
            }
        }
    }

    public final void onBlocked() {
        sendUrl(StringDecoder.decode(new byte[]{}, 168));
        AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 30));
    }

    public void reportCounts() {
        // The milestones are exact matches checked on every trackEvent call. A click milestone is
        // sent again on each call while clickCount stays at that value.
        switch (requestCount) {
            case 20: sendUrl(StringDecoder.decode(new byte[]{}, 3)); break;
            case 30: sendUrl(StringDecryptor.decryptString(new byte[]{}, 23)); break;
            case 40: sendUrl(StringDecoder.decode(new byte[]{}, 94)); break;
            case 50: sendUrl(StringDecryptor.decryptString(new byte[]{}, 145)); break;
        }
        switch (clickCount) {
            case 10: sendUrl(StringDecoder.decode(new byte[]{}, 21)); break;
            case 20: sendUrl(StringDecoder.decode(new byte[]{}, 5)); break;
            case 30: sendUrl(StringDecoder.decode(new byte[]{}, 92)); break;
        }
    }

    public void sendUrl(String url) {
        send(url, null);
    }

    public void sendWithParams(Map<String, String> params) {
        send(StringDecoder.decode(new byte[]{}, 62), params);
        AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 31), StringDecoder.decode(new byte[]{}, 130));
    }

    public void send(String eventName, Map<String, String> params) {
        // Both branches pass the same arguments on to ReportHelper.
        if (params != null) {
            ReportHelper.report(eventName, params);
        } else {
            ReportHelper.report(eventName, null);
        }
        try {
            // params are copied into an Object-valued map for EventReporter. A null params value
            // sends an empty map.
            Map<String, Object> eventData = new HashMap<>();
            if (params != null) {
                eventData.putAll(params);
            }
            EventReporter.sendEventWithObjectMap(eventName, eventData);
        } catch (Exception e) {
        }
    }
}
