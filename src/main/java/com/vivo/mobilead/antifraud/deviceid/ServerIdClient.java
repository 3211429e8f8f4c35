/*
 * Fetches the server-assigned device ID and answers local lookups with the best ID at hand. One
 * shared instance owns an IdTask whose IdSource and AppInfoProvider are the instance itself, so
 * every IdRequestTask sends the current cached ID under the configured app ID. The response
 * handler built in the constructor routes code 1100 to parseResponse, which stores the ID, may
 * update retry limits in ConfigStore and notifies the global callback. Other codes and failed
 * parses go to handleError, which may store the pending body and report a negative error code.
 * scheduleRetry delays a send by re-posting retryTask in one-second steps while the server config
 * allows.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.device.EnvironmentChecker;
import com.vivo.mobilead.antifraud.net.HttpRequest;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.report.ConfigLoader;
import com.vivo.mobilead.antifraud.report.ErrorReporter;
import com.vivo.mobilead.antifraud.report.ServerConfig;
import com.vivo.mobilead.antifraud.report.config.ConfigStore;
import com.vivo.mobilead.antifraud.report.pending.PendingRequestStore;
import com.vivo.mobilead.antifraud.thread.DelayedTask;
import com.vivo.mobilead.antifraud.thread.MessageDispatcher;
import com.vivo.mobilead.antifraud.util.Encoder;
import com.vivo.mobilead.antifraud.util.StringUtils;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ServerIdClient implements IdSource, AppInfoProvider {
    /**
     * handleError reports -1 for codes 0 and 1, -2 for codes 2 and 3, and -3 for any other code;
     * onResponse also reports -3 for a cancelled request.
     */
    private static final int errorNotReady = -1;
    private static final int errorUnknown = -3;
    private static int errorFallback = -4;
    private static final int errorNetwork = -2;
    /**
     * Initial value of IdTask's body and app key, so both stay null until IdRequestTask.run fills
     * them from the source and provider.
     */
    private static final String unsetValue = null;
    
    /**
     * Counts re-posts in the current wait and is reset to zero before each send, so the next
     * scheduleRetry starts a fresh wait.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);
    private IdTask idTask;
    private HttpRequest.ResponseHandler<?> responseHandler;
    private DelayedTask retryTask = new DelayedTask(true, 1) {
        @Override
        public final void run() {
            try {
                ServerConfig config = ConfigLoader.getInstance().getConfig();
                // retry later while the server config allows more attempts
                if (config != null && config.getMaxRetry() > 0 && !EnvironmentChecker.isEmulator()) {
                    // With maxRetry 3 the counter reaches 1, 2 and 3 on three re-posts one second
                    // apart; the fourth run sees 4, falls through and sends.
                    if (retryCount.incrementAndGet() <= config.getMaxRetry()) {
                        MessageDispatcher.getInstance().postToThread(this, 1, 1000L, false);
                        return;
                    }
                }
                // Reached at once when there is no config, maxRetry is 0 or the device is an
                // emulator, so the send is not delayed in those cases.
                retryCount.set(0);
                IdTask task = ServerIdClient.getIdTask(ServerIdClient.this);
                boolean alwaysEnabled = task.runNow;
                // Same gate as IdTask.startTask: nothing is sent while the global option is
                // disabled.
                if (VivoAntiFraud.option.isEnabled()) {
                    new IdRequestTask(task, alwaysEnabled, task.maxRetries, false, 0L, false).start();
                }
            } catch (Exception ignored) {
            }
        }
    };
    
    private ServerIdClient() {
        responseHandler = new HttpRequest.ResponseHandler<Object>(true, 2) {
            @Override
            public final void onResponse(String r) {
                try {
                    JSONObject obj = new JSONObject(r);
                    // getInt throws when the key is missing; the catch below then drops the
                    // response with no callback.
                    int code = obj.getInt(StringDecryptor.decode(new byte[]{}, 12));
                    // Only 1100 is success; any other status goes through handleError with that
                    // code.
                    if (code != 1100) {
                        handleError("", code);
                    } else if (request.cancelled) {
                        VivoAntiFraud.getServerIdCallback().onError(errorUnknown);
                    } else if (!parseResponse(obj)) {
                        handleError("", code);
                    }
                } catch (Exception ignored) {
                }
            }
            @Override
            public final boolean handleError(String errorMessage, int code) {
                // Code 1902 swaps the body for the ID value of the current debug mode, but only
                // when another attempt remains: with retryCount 0 and maxRetries 2, 0+1<2 holds
                // and the body is replaced.
                if (1902 == code) {
                    // refresh the request body before the next attempt
                    if (request.retryCount + 1 < request.maxRetries) {
                        boolean debug = VivoAntiFraud.option.isDebug();
                        String id = IdCache.getInstance().getIdValue(debug ? 1 : 0);
                        request.body = id.getBytes();
                    }
                }
                // The pending-store save and error callback below run only when the base handler
                // returns true.
                boolean r = super.handleError(errorMessage, code);
                if (r) {
                    // Keeps the failed body under the request's tag in PendingRequestStore.
                    PendingRequestStore.getInstance().save(new String(request.body), request.tag);
                    
                    int errorCode;
                    if (code == 0 || code == 1) {
                        errorCode = errorNotReady;
                    } else if (code == 2 || code == 3) {
                        errorCode = errorNetwork;
                    } else {
                        errorCode = errorUnknown;
                    }
    
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(errorCode);
                    }
                }
                return r;
            }
        };
        // The client serves as both IdSource and AppInfoProvider, so each send reads getId and
        // getAppId afresh; responses go to the handler built above.
        idTask = new IdTask(this, this, true, 1, responseHandler, "");
    }

    /**
     * The byte argument is ignored; this constructor lets SingletonHolder reach the private one.
     */
    public ServerIdClient(byte b) {
        this();
    }
    
    public static ServerIdClient getInstance() {
        return ServerIdClient.SingletonHolder.getInstance();
    }
    /**
     * Class initialization runs once, so every getInstance call returns the same client, created
     * on first use.
     */
    public static final class SingletonHolder {
        private static final ServerIdClient instance = new ServerIdClient((byte) 0);

        private SingletonHolder() {
        }

        public static ServerIdClient getInstance() {
            return instance;
        }
    }
    
    /**
     * Static accessors let retryTask and other code read the instance's counter and task.
     */
    public static AtomicInteger getRetryCount(ServerIdClient w) { return w.retryCount; }
    public static IdTask getIdTask(ServerIdClient w) { return w.idTask; }
    
    /**
     * Returns null for an empty domain and the domain alone when it starts with the first decoded
     * prefix. It returns base plus domain when the base starts with the second prefix; otherwise a
     * scheme picked by useSchemeHttps goes in front.
     */
    public static String buildUrl(String baseUrl, String domain, boolean useSchemeHttps) {
        if (TextUtils.isEmpty(domain)) return null;
        if (TextUtils.isEmpty(baseUrl))
            baseUrl = StringDecoder.decode(new byte[]{}, 198);
        if (domain.startsWith(StringDecoder.decode(new byte[]{}, 219))) return domain;
        StringBuilder sb;
        if (baseUrl.startsWith(StringDecoder.decode(new byte[]{}, 69))) {
            sb = new StringBuilder();
        } else {
            // When base and domain are equal, the base is swapped for a decoded default so the
            // domain does not appear twice.
            if (baseUrl.equals(domain)) baseUrl = StringDecoder.decode(new byte[]{}, 163);
            sb = useSchemeHttps ? new StringBuilder(StringDecryptor.decode(new byte[]{}, 48))
                    : new StringBuilder(StringDecryptor.decode(new byte[]{}, 222));
        }
        return sb.append(baseUrl).append(domain).toString();
    }
    
    
    private static void applyConfig(JSONObject json) {
        int minInterval = json.optInt(StringDecoder.decode(new byte[]{}, 2), -1);
        int maxRetry = json.optInt(StringDecoder.decode(new byte[]{}, 12), -1);
        if (minInterval >= 0 && maxRetry >= 0) {
            ConfigStore.getInstance().update(maxRetry, minInterval);
        }
    }
    
    /**
     * Each call starts a new thread running DeviceIdFetchTask with this client, the refresh flag
     * and the callback; nothing is returned to the caller here.
     */
    public final void requestDeviceId(VivoAntiFraud.IDeviceIdCallback callback, boolean refresh) {
        Thread worker = new Thread(new DeviceIdFetchTask(this, refresh, callback));
        worker.start();
    }
    
    /**
     * Returns false when the data object is missing, a read throws or the ID is empty. Once
     * saveAll succeeds it returns true, even if notifying the callback throws.
     */
    public final boolean parseResponse(JSONObject response) {
        boolean isSuccess = true;
        String deviceId;
        try {
            JSONObject body = response.getJSONObject(StringUtils.decode(
                StringDecryptor.decode(new byte[]{}, 223)));
            deviceId = body.optString(StringUtils.decode(StringDecoder.decode(new byte[]{}, 60)));
            int maxRetryOvr = body.optInt(StringDecryptor.decode(new byte[]{}, 102), -1);
            int intervalOvr = body.optInt(StringDecryptor.decode(new byte[]{}, 112), -1);
            // Overrides apply only as a pair: max retry 3 with a missing interval (-1) changes
            // nothing.
            if (maxRetryOvr >= 0 && intervalOvr >= 0) {
                ConfigStore.getInstance().update(maxRetryOvr, intervalOvr);
            }
            // The overrides are applied before this check, so a response without an ID can still
            // change retry limits.
            if (TextUtils.isEmpty(deviceId)) return false;
        } catch (Exception e) { return false; }
        try {
            DeviceIdManager.getInstance().saveAll(deviceId);
            if (VivoAntiFraud.getServerIdCallback() != null) {
                // Set only when a callback exists; once set, getDeviceId returns it before any
                // other source.
                AppContextHolder.responseData = deviceId;
                VivoAntiFraud.getServerIdCallback().onSuccess(
                    StringDecoder.decode(new byte[]{}, 107) + deviceId);
            }
            MessageDispatcher.releaseAll();
            return isSuccess;
        } catch (Exception ignored) { }
        return isSuccess;
    }
    
    /**
     * Tries sources in order, each result behind its own decoded prefix: cached response, package
     * value (then cached), IdCache cached value, then the debug-mode ID value hex-encoded. When
     * none yields a value, an error report is returned instead. Synchronized, so two callers never
     * run this chain at the same time.
     */
    public final synchronized String getDeviceId() {
        if (!TextUtils.isEmpty(AppContextHolder.responseData)) {
            return StringDecoder.decode(new byte[]{}, 144) + AppContextHolder.responseData;
        }
        
        String packageValue = DeviceIdManager.getInstance().getPackageValue();
        if (!TextUtils.isEmpty(packageValue)) {
            AppContextHolder.responseData = packageValue;
            return StringDecryptor.decode(new byte[]{}, 174) + AppContextHolder.responseData;
        }
        
        String cachedValue = IdCache.getInstance().getCachedValue();
        if (!TextUtils.isEmpty(cachedValue)) {
            return StringDecryptor.decode(new byte[]{}, 156) + cachedValue;
        }
        
        VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
        // Without an option the debug mode is unknown, so a hex-encoded report of an
        // IllegalAccessException is returned. If building it throws, the message and exception go
        // out Base64-encoded.
        if (option == null) {
            String msg = StringUtils.decode(StringDecryptor.decode(new byte[]{}, 253));
            try {
                byte[] report = ErrorReporter.getInstance().buildReport(
                    new IllegalAccessException(msg)).getBytes();
                return StringDecoder.decode(new byte[]{}, 69) + Encoder.encodeHex(report);
            } catch (Exception e) {
                String combined = msg + StringDecoder.decode(new byte[]{}, 248) + e;
                String b64 = Base64.encodeToString(combined.getBytes(), 0);
                return StringDecoder.decode(new byte[]{}, 103) + b64;
            }
        }
        
        boolean debug = option.isDebug();
        String idValue = IdCache.getInstance().getIdValue(debug ? 1 : 0);
        if (!TextUtils.isEmpty(idValue)) {
            try {
                // If hex encoding fails, a report of that failure is returned, and failing that,
                // the second exception's text in Base64.
                return StringDecoder.decode(new byte[]{}, 113) + Encoder.encodeHex(idValue.getBytes());
            } catch (Exception e) {
                try {
                    String report = ErrorReporter.getInstance()
                            .buildReport(e);
                    return StringDecryptor.decode(new byte[]{}, 102) + Encoder.encodeHex(report.getBytes());
                } catch (Exception ex) {
                    String b64 = Base64.encodeToString(ex.toString().getBytes(), 0);
                    return StringDecryptor.decode(new byte[]{}, 196) + b64;
                }
            }
        }
        
        // Reached when every source is empty: a report built from an IllegalStateException is
        // returned, or Base64 text of the IOException raised while building it.
        try {
            String report = ErrorReporter.getInstance().buildReport(new IllegalStateException());
            return StringDecryptor.decode(new byte[]{}, 96) + Encoder.encodeHex(report.getBytes());
        } catch (IOException e) {
            String b64 = Base64.encodeToString(e.toString().getBytes(), 0);
            return StringDecryptor.decode(new byte[]{}, 215) + b64;
        }
    }
    
    @Override
    public String getId() {
        ServerConfig cfg = ConfigLoader.getInstance().getConfig();
        boolean enabled = cfg == null || cfg.isEnabled();
        
        boolean debug = VivoAntiFraud.option.isDebug();
        // Two-bit key into IdCache: bit 0 for debug, bit 1 when the server config is missing or
        // enabled; debug off with config enabled gives 2.
        int flags = (debug ? 1 : 0) | (enabled ? 2 : 0);
        
        String idValue = IdCache.getInstance().getIdValue(flags);
        return idValue;
    }
    
    public final void scheduleRetry() {
        // Sends through retryTask's delay rather than at once.
        retryTask.start();
    }
    
    @Override
    public String getAppId() {
        return VivoAntiFraud.option.getAppId();
    }
    
    
    
    /**
     * Per-request state: the source and provider read by IdRequestTask.run, the body and app key
     * it writes, and the handler that receives the response.
     */
    public static class IdTask {
    
        
        private IdSource parent = null;
        private AppInfoProvider provider = null;
        /**
         * Public because retryTask reads both fields when it builds an IdRequestTask.
         */
        public boolean runNow;
        public int maxRetries;
        public HttpRequest.ResponseHandler<?> request = null;
        private String responseBody = unsetValue;
        private String appKey = unsetValue;
        private String tag;
        
        public IdTask() {
        }
        
        public IdTask(IdSource parent, AppInfoProvider provider,
                      boolean runNow, int maxRetries,
                      HttpRequest.ResponseHandler<?> request, String tag) {
            this.parent = parent;
            this.provider = provider;
            this.runNow = true;
            this.maxRetries = 1;
            this.request = request;
            this.tag = tag;
        }
        
        public static IdSource getParent(IdTask w) { return w.parent; }
        /**
         * Returns the value it stores, so calls can be chained into expressions.
         */
        public static String setResponseBody(IdTask w, String body) {
            w.responseBody = body;
            return body;
        }
        public static String getAppKey(IdTask w) { return w.appKey; }
        public static String setAppKey(IdTask w, String key) {
            w.appKey = key;
            return key;
        }
        public static AppInfoProvider getProvider(IdTask w) { return w.provider; }
        public static String getResponseBody(IdTask w) { return w.responseBody; }
        
        private static String buildType = "release";
        private static String packageName = "com.vivo.mobilead.antifraud";
        private static String versionName = "";
        private static int versionCode = -1;
        private static String extraParams = "";
        private static boolean debugEnabled = false;
        private static boolean enabled = false;
        
        public final void execute() {
            // Takes the same send path as retryTask, but without its delay.
            startTask(runNow);
        }
        
        private void startTask(boolean runNow) {
            // Nothing is sent while the global option is disabled.
            if (!VivoAntiFraud.option.isEnabled()) return;
            
            new IdRequestTask(this, runNow, maxRetries, false, 0L, false).start();
        }
    }
}
