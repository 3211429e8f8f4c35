/*
 * Sends analytics events through EventReporter and runs background HTTP POSTs. reportLevel tracks
 * progress stages. It accepts only a level higher than the last one, stamps the start time on the
 * first accepted call, and sends an event with the CPU ABI and the elapsed time. Particular stages
 * add extra events, one of them sent only while a KvStore integer reads 0. Every report variant
 * ends in sendEvent, which copies the params, logs and forwards. request posts an empty body on
 * ThreadPoolManager and passes the reply body, or an empty string, to the callback.
 */
package app.sdk.manager;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.talmetec.events.EventReporter;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import ads.config.AppLog2;
import ads.config.KvStore;
import ads.config.SessionClock;
import app.download.executor.ThreadPoolManager;
import net.jalvovia.HttpFacade;
import net.jalvovia.HttpResponse;

public final class ReportHelper {
    /**
     * Zero until the first accepted reportLevel call sets it; elapsed times are measured from that
     * moment.
     */
    public static long startTime;
    /**
     * Highest level accepted so far; starting at -1 lets any level of 0 or more through first.
     */
    public static int level = -1;

    public static void reportLevel(int level) {
        // Levels only move up, so equal or lower calls are dropped: calls 1, 3, 2 report 1 and 3
        // only.
        if (level <= ReportHelper.level) return;
        ReportHelper.level = level;
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        String levelString = "";
        // Only 1, 2 and 3 map to an event name; any other level still raises ReportHelper.level,
        // blocking lower ones later, but sends nothing.
        switch (level) {
            case 1:
                levelString = StringDecoder.decode(new byte[]{}, 163);
                break;
            case 2:
                levelString = StringDecoder.decode(new byte[]{}, 199);
                break;
            case 3:
                levelString = StringDecoder.decode(new byte[]{}, 47);
                break;
        }
        if (levelString.length() > 0) {
            Map<String, String> map = new ArrayMap<>(1);
            String cpuAbi = Build.CPU_ABI;
            map.put(StringDecoder.decode(new byte[]{}, 24), cpuAbi);
            // The elapsed time is capped at 600000 ms. A negative value, from the clock moving
            // back, becomes -1. Anything else is floored to 100 ms, so 12345 becomes 12300.
            long connTime = System.currentTimeMillis() - startTime;
            if (connTime > 10 * 60000) {
                connTime = 10 * 60000;
            } else if (connTime < 0) {
                connTime = -1;
            } else {
                connTime = connTime / 100 * 100; // 向下取整到 100 毫秒
            }
            String connTimeString = connTime + "";
            map.put(StringDecryptor.decryptString(new byte[]{}, 184), connTimeString);
            // For one stage a second event is sent before the stage's own event, with the same
            // map.
            if(levelString.equals(StringDecoder.decode(new byte[]{}, 50))){
                report(StringDecoder.decode(new byte[]{}, 245), map);
            }
            report(levelString, map);

            if (TextUtils.equals(levelString, StringDecryptor.decryptString(new byte[]{}, 127))) {
                // 初次使用时间打点
                int use = KvStore.getInt(StringDecryptor.decryptString(new byte[]{}, 227), 0);
                // A missing key reads as the default 0, so the event with time since first launch
                // is sent; 1 is written to KvStore before reporting.
                if (use == 0) {
                    HashMap<String, String> params = new HashMap<>();
                    String installTime = SessionClock.instance().getMillisSinceFirstLaunch() + "";
                    params.put(StringDecoder.decode(new byte[]{}, 76), installTime);
                    KvStore.putInt(StringDecryptor.decryptString(new byte[]{}, 240), 1);
                    report(StringDecoder.decode(new byte[]{}, 193), params);
                }
            }
        }
    }

    /**
     * Copies params into the HashMap<String, Object> that EventReporter.sendEventWithObjectMap
     * takes; null params send the event with an empty map.
     */
    public static void sendEvent(String eventId, Map<String, String> params, boolean preferencesLog) {
        HashMap<String, Object> reportParam = new HashMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                reportParam.put(key, params.get(key));
            }
        }
        String msg = StringDecryptor.decryptString(new byte[]{}, 165) + eventId;
        AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 63), msg);
        EventReporter.sendEventWithObjectMap(eventId, reportParam);
    }

    public static void request(final String url, final ResultCallback callback) {
        String msg = StringDecoder.decode(new byte[]{}, 90) + url;
        AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 60), msg);
        // The POST runs on a pool thread, so the callback fires there and not on the caller's
        // thread.
        ThreadPoolManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = new HttpFacade()
                        .postString(url, "");
                // Only 200 counts as success; any other code gives the callback an empty string,
                // the same as an empty successful body.
                if (response.getCode() == HttpURLConnection.HTTP_OK) {
                    String msg = StringDecryptor.decryptString(new byte[]{}, 110) + response.getMessage();
                    AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 206), msg);
                    if (callback != null) {
                        callback.onResult(response.getMessage());
                    }
                } else {
                    if (callback != null) {
                        callback.onResult("");
                    }
                    AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 28), StringDecryptor.decryptString(new byte[]{}, 88));
                }
            }
        });
    }

    /**
     * 使用 key=value 形式，上报一个埋点
     */
    public static void reportSingle(String key) {
        // The key serves as both the event name and its single parameter value.
        reportKeyValue(key, key);
    }

    public static long getStartTime() {
        return startTime;
    }

    /**
     * 使用 key=value 形式，上报一个埋点
     */
    public static void reportKeyValue(String key, String value) {
        Map<String, String> map = new ArrayMap<>(1);
        map.put(key, value);
        report(key, map);
    }

    /**
     * 使用对象方式进行埋点
     */
    public static void report(String tag, Map<String, String> params) {
        // Every report path ends here with preferencesLog set to false.
        sendEvent(tag, params, false);
    }

    /**
     * Receives the response body, or an empty string when the status is not 200.
     */
    public interface ResultCallback {
        void onResult(String message);
    }
}
