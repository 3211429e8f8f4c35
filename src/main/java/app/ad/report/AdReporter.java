/*
 * Sends ad analytics two ways: a per-ad record built from an ad model goes to DataReporter, while
 * caller maps and status flags go to the handler in AdComponents.attachedModule. The model record
 * and the caller maps are gated by isReportEnabled, which parses the SDK config again on every
 * call; the status report is not gated. The sending work runs off the caller's thread, through a
 * delayed post or a new thread. The debug log lines run at once on the caller's thread.
 */
package app.ad.report;

import android.text.TextUtils;

import com.ad.adapter.UnifiedAdAdapter;
import com.brarolin.SdkHelper;
import com.vivo.ad.model.b;
import com.vivo.ad.model.w;

import java.util.HashMap;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import ads.config.AppLog2;
import ads.config.DataReporter;
import ads.config.ThreadUtils2;
import app.download.AdComponents;
import app.download.api.AdHandler;
import app.sdk.manager.SdkManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReporter {

    /**
     * It is added to the next delayed record only when non-zero, and it is reset to 0 only after
     * DataReporter.reportData returns. If the send throws, the count stays for the following
     * record.
     */
    public static int pendingCount = 0;
    public static HashMap<String, String> configMap = new HashMap();


    // Reporting is on only when the config value read here equals 1
    private static boolean isReportEnabled() {
        String config = SdkHelper.getConfig(StringDecoder.decode(new byte[]{}, 66));
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                // If getInt throws a JSONException, the catch prints it and the method falls
                // through to return false.
                if (jsonObject.has(StringDecryptor.decryptString(new byte[]{}, 243))) {
                    int value = jsonObject.getInt(StringDecoder.decode(new byte[]{}, 64));
                    AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 15), StringDecryptor.decryptString(new byte[]{}, 8) + value);
                    return value == 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A null or empty config logs this line and leaves reporting off.
            AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 29), StringDecryptor.decryptString(new byte[]{}, 14));
        }
        return false;
    }

    /**
     * The gate is checked on the caller's thread. The record is built and sent later on the thread
     * ThreadUtils2 posts to, with a delay argument of 1000.
     */
    public static void reportDelayed(final b model) {
        if (!isReportEnabled()) {
            return;
        }

        ThreadUtils2.postDelayed3(() -> {
            try {
                HashMap<String, String> hashMap = new HashMap();
                // These four fields are required. An exception from any of them reaches the outer
                // catch, so no record is sent and pendingCount keeps its value.
                hashMap.put(StringDecoder.decode(new byte[]{}, 244), model.L());
                hashMap.put(StringDecoder.decode(new byte[]{}, 49), model.n() + "");
                hashMap.put(StringDecoder.decode(new byte[]{}, 72), model.l() + "");
                hashMap.put(StringDecoder.decode(new byte[]{}, 167), model.e0() ? StringDecryptor.decryptString(new byte[]{}, 47) : StringDecoder.decode(new byte[]{}, 159));
                // The optional fields have their own try. A bad extra, such as info.u() not being
                // JSON, is dropped without notice and the base fields still go out. Fields put
                // before the failure stay in the map.
                try {
                    if (model.J() != null) {
                        w info = model.J();
                        JSONObject jsonObject = new JSONObject(info.u());
                        hashMap.put(StringDecryptor.decryptString(new byte[]{}, 188), jsonObject.optString(StringDecoder.decode(new byte[]{}, 19)));
                    }
                    if (model.g() != null) {
                        hashMap.put(StringDecoder.decode(new byte[]{}, 188), model.g().e());
                    }

                    if (model.f() != null) {
                        hashMap.put(StringDecoder.decode(new byte[]{}, 0), model.f().toString());
                    }
                } catch (Exception e) {
                }

                // This is left out when zero, so an ordinary record carries no count key.
                if (pendingCount != 0) {
                    hashMap.put(StringDecoder.decode(new byte[]{}, 21), pendingCount + "");
                }

                DataReporter.reportData(SdkManager.sharedInstance().getContext(), StringDecoder.decode(new byte[]{}, 220), hashMap);
                pendingCount = 0;
            } catch (Exception e) {
                AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 128), StringDecryptor.decryptString(new byte[]{}, 161));
            }

        }, 1000);

    }

    /**
     * The map goes to the new thread by reference and is not copied here, so the caller should not
     * change it afterwards.
     */
    public static void sendAsync(HashMap map) {
        if (!isReportEnabled()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The handler is read when the thread runs, not at call time. If it is null then,
                // the map is dropped without notice.
                AdHandler handler = AdComponents.attachedModule;
                if (handler != null) {
                    handler.handle(SdkManager.sharedInstance().getApplication(), StringDecoder.decode(new byte[]{}, 9), map);
                }
            }
        }).start();

        // This runs on the caller's thread right after start(), so it can log before the handler
        // runs, and it logs even when no handler is attached.
        AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 242) + map.toString());
    }

    /**
     * Unlike the other two senders, this one skips isReportEnabled and sends whenever a handler is
     * attached.
     */
    public static void reportStatus(boolean normalSwitchs, boolean normalTypes) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (AdComponents.attachedModule != null) {
                    HashMap params = new HashMap<String, String>();
                    // Each flag maps to one of two fixed strings. The two rate fields are read
                    // from UnifiedAdAdapter's statics when the thread runs, not when this method
                    // is called.
                    params.put(StringDecoder.decode(new byte[]{}, 118), normalSwitchs ? StringDecryptor.decryptString(new byte[]{}, 16) : StringDecoder.decode(new byte[]{}, 12));
                    params.put(StringDecoder.decode(new byte[]{}, 82), normalTypes ? StringDecryptor.decryptString(new byte[]{}, 17) : StringDecoder.decode(new byte[]{}, 88));
                    params.put(StringDecryptor.decryptString(new byte[]{}, 178), UnifiedAdAdapter.x5_rate + "");
                    params.put(StringDecoder.decode(new byte[]{}, 204), UnifiedAdAdapter.x6_rate + "");
                    AdComponents.attachedModule.handle(SdkManager.sharedInstance().getApplication(), StringDecryptor.decryptString(new byte[]{}, 70), params);
                }
            }
        }).start();

        AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 135), StringDecryptor.decryptString(new byte[]{}, 182) + normalSwitchs + StringDecryptor.decryptString(new byte[]{}, 187) + normalTypes);
    }
}
