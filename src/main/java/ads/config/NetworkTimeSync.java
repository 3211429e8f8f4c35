/*
 * Keeps a network-corrected wall clock in a lazily created singleton. syncTime tries each entry of
 * serverHosts in order on a pooled background thread, stops at the first host that answers, and
 * stores a corrected wall-clock time together with the elapsedRealtime reading taken at the same
 * moment. currentTime then adds the monotonic time elapsed since that pair, so later changes to
 * the device clock do not affect it.
 */
package ads.config;

import android.os.SystemClock;

import app.codec.StringDecoder;
import app.download.executor.ThreadPoolManager;

import com.rentatec.agh.xxy.wqe.dddtpClient;

import java.util.Date;

public class NetworkTimeSync {
    public static NetworkTimeSync instance;
    public static String TAG = "DNTimeUtils";
    public long serverTimeBase;
    public long elapsedBase;
    public String[] serverHosts = {};
    public boolean synced = false;

    /**
     * Created on the first call and then reused for the rest of the process.
     */
    public static NetworkTimeSync getInstance() {
        if (instance == null) {
            instance = new NetworkTimeSync();
        }
        return instance;
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public void syncTime() {
        ThreadPoolManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                dddtpClient client = new dddtpClient();
                for (String host : NetworkTimeSync.this.serverHosts) {
                    if (client.requestTime(host, 30000)) {
                        // Shifts the client's corrected time by the time passed since its
                        // reference reading and divides by 1000; this value is only logged.
                        long correctedTime = ((client.getCorrectedTime() + SystemClock.elapsedRealtime()) - client.getReferenceTime()) / 1000;
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.decodeString(new byte[]{}, 251));
                        sb.append(correctedTime);
                        AppLog2.logInfo(NetworkTimeSync.TAG, sb.toString());
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        NetworkTimeSync.this.elapsedBase = elapsedRealtime;
                        // The base is the device wall clock moved by the client's offset, paired
                        // with the elapsedBase reading taken just before it.
                        NetworkTimeSync.this.serverTimeBase = System.currentTimeMillis() + client.getOffset();
                        NetworkTimeSync.this.synced = true;
                        return;
                    }
                }
            }
        });
    }

    /**
     * The fallback subtracts and re-adds elapsedRealtime, so it equals the device wall clock. It
     * is chosen by testing elapsedBase, not synced. Once synced, with serverTimeBase 1,000,000,
     * elapsedBase 50,000 and a current reading of 53,000, the result is 1,003,000.
     */
    public Date currentTime() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // without a completed sync, the device clock is used
        return this.elapsedBase == 0 ? new Date((System.currentTimeMillis() - SystemClock.elapsedRealtime()) + elapsedRealtime) : new Date(this.serverTimeBase + (elapsedRealtime - this.elapsedBase));
    }
}
