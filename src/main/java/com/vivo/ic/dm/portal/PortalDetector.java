/*
 * Decides whether the current network really gives access by requesting a configured URL and
 * checking whether the response body matches any entry of a pattern list. startCheck runs
 * shouldProbe, which chooses whether to probe based on the mode and network type, and probePortal
 * issues requests through openConnection and readPortalResponse, retrying after timeouts and
 * following redirects via handleRedirect. The result is published in the volatile state field
 * together with the network id seen at that moment, under a lock that hasNetworkAccess waits on.
 * Two lazily created singletons exist, mode 1 and mode 2, and the mode is passed through to
 * ConfigParser when opening connections.
 */
package com.vivo.ic.dm.portal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConfigParser;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

/*
Checks whether the current network gives access by requesting a configured URL
and matching the response body against known patterns.
 */
public class PortalDetector {
    /**
     * Null means not resolved yet, and shouldProbe then fills it from ConfigManager; an empty
     * string means no URL is configured, and because it is then non-null it is never looked up
     * again, so every later probe is skipped.
     */
    public String portalUrl = null;
    public final static String LOG_TAG = StringDecryptor.decryptString(new byte[]{}, 35);
    private static final String RESERVED_TEXT = StringDecoder.decode(new byte[]{}, 15);
    private static final String SPARE_TEXT = StringDecryptor.decryptString(new byte[]{}, 165);
    /**
     * Caps the redirects followed within one probePortal call; the count lives in that call's
     * RedirectTracker, so it starts at zero for each probe.
     */
    public final static int MAX_REDIRECTS = 7;
    private final static int TIMEOUT_MS = 6000;
    private final static int MAX_RETRIES = 3;

    /**
     * A response counts as access only when its body matches at least one entry, compiled
     * case-insensitively.
     */
    private static final String[] PORTAL_PATTERNS = {};

    private final Object lock = new Object();
    private final static int STATE_IDLE = 0;
    public final static int STATE_NONE = 0;
    private final static int STATE_RUNNING = 1;
    private final static int STATE_FAILED = 2;
    private final static int STATE_SUCCESS = 3;
    /**
     * Volatile because the worker thread in startCheck writes it while callers on other threads
     * read it outside the lock.
     */
    private volatile int state = STATE_NONE;
    /**
     * Network id (Wi-Fi SSID or SIM operator digits) recorded when the last check finished;
     * hasNetworkAccess compares it with the current id to decide whether the cached result still
     * applies.
     */
    private String ssid = null;
    private int mode;
    /**
     * When the system property differs from the expected value, a fixed URL is set here and the
     * ConfigManager lookup in shouldProbe is never reached.
     */
    private PortalDetector(int mode) {
        this.mode = mode;
        String service = getSystemProperty(StringDecoder.decode(new byte[]{}, 2), StringDecryptor.decryptString(new byte[]{}, 59));
        if (!service.equals(StringDecryptor.decryptString(new byte[]{}, 141))) {
            portalUrl = StringDecryptor.decryptString(new byte[]{}, 41);
        }
    }

    /**
     * Starts a check only from the initial state, so once any check has run, later calls do
     * nothing.
     */
    public void checkOnce(Context context) {
        if (state == STATE_IDLE) {
            startCheck(context);
        }
    }

    private static final int FAILURE_LIMIT = 6;
    private static PortalDetector sInstance = null;
    private static PortalDetector sSecondaryInstance = null;

    /**
     * Double-checked lazy creation of the mode 1 detector.
     */
    public static PortalDetector getInstance() {
        if (sInstance == null) {
            synchronized (PortalDetector.class) {
                if (sInstance == null) {
                    sInstance = new PortalDetector(1);
                }
            }
        }
        return sInstance;
    }

    public static PortalDetector getSecondaryInstance() {
        if (sSecondaryInstance == null) {
            synchronized (PortalDetector.class) {
                if (sSecondaryInstance == null) {
                    sSecondaryInstance = new PortalDetector(2);
                }
            }
        }
        return sSecondaryInstance;
    }

    /**
     * Reuses the cached result only when the network id is unchanged and the last check succeeded;
     * otherwise it starts a check and waits at most 5000 ms. Off the main thread startCheck runs
     * synchronously, so the state is already final and the wait is skipped; on the main thread the
     * check is posted and the caller blocks until notifyAll or the timeout. If a check was already
     * running, startCheck returns early but this still waits for that check's notify. A timeout or
     * interrupt simply returns false unless success was reached.
     */
    public boolean hasNetworkAccess(Context context) {
        // dm not init
        boolean isInited = DownloadManager.getInstance().isInit();
        if (!isInited) {
            return false;
        }

        boolean finished = false;
        String newSsid = resolveNetworkId(context);
        if (ssid == null || !ssid.equals(newSsid) || state != STATE_SUCCESS) {
            startCheck(context);

            //try wait block at most 5 sec
            synchronized (lock) {
                // Checked under the lock so a notifyAll issued between startCheck and this point
                // is not missed.
                if (state != STATE_FAILED && state != STATE_SUCCESS) {
                    try {
                        lock.wait(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        finished = (state == STATE_SUCCESS);
        return finished;
    }

    /**
     * Mode 2 probes on any network; mode 1 probes only when the active network is connected Wi-Fi,
     * and returns false for mobile data or no active network.
     */
    private boolean shouldProbe(Context context, int mode) {
        if (portalUrl == null) {
            String url = ConfigManager.getInstance().getValue(StringDecryptor.decryptString(new byte[]{}, 199), null);
            if (url == null) {
                portalUrl = "";
            } else {
                portalUrl = StringDecryptor.decryptString(new byte[]{}, 37) + url + StringDecryptor.decryptString(new byte[]{}, 33);
            }
        }
        if (TextUtils.isEmpty(portalUrl)) {
            return false;
        }

        if (mode == 2) {
            return probePortal(mode);
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecryptor.decryptString(new byte[]{}, 153));
        NetworkInfo wifiInfo = cm.getActiveNetworkInfo();
        if (wifiInfo != null && wifiInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return false;
        } else if (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED
                && wifiInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return probePortal(mode);
        }
        return false;
    }

    /**
     * Falls back to the SIM operator code when there is no Wi-Fi SSID, so switching between mobile
     * and Wi-Fi also counts as a network change.
     */
    private String resolveNetworkId(Context context) {
        String wifiSsid = getWifiSsid(context);

        if (TextUtils.isEmpty(wifiSsid)) {
            return getSimOperatorCode(context);
        } else {
            return wifiSsid;
        }
    }

    /**
     * Returns "0" when there is no TelephonyManager or the operator string has fewer than 5
     * characters, and null when context is null or an outer exception occurs. Otherwise it reads
     * at most 6 characters and keeps the first run of digits: "46000" gives "46000", while
     * "4600A1" stops at the letter and gives "4600". Non-digits before the first digit are
     * skipped.
     */
    private String getSimOperatorCode(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 146));
            if (tm == null) {
                return String.valueOf(0);
            }
            String operatorString = tm.getSimOperator();
            if (operatorString == null || operatorString.length() < 5) {
                return String.valueOf(0);
            }
            StringBuilder ret = new StringBuilder();
            try {
                int length = operatorString.length();
                if (length > 6) {
                    length = 6;
                }
                for (int i = 0; i < length; i++) {
                    char ch = operatorString.charAt(i);
                    if (Character.isDigit(ch)) {
                        String s = String.valueOf(ch);
                        ret.append(s);
                    } else {
                        if (ret.length() > 0) {
                            break;
                        }

                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
                return String.valueOf(0);
            }
            return ret.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null unless the active network is Wi-Fi and WifiManager reports connection info; any
     * exception also yields null.
     */
    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 42));
            if (cm == null) {
                return null;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || ConnectivityManager.TYPE_WIFI != info.getType()) {
                return null;
            }
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, 77));
            if (wm == null) {
                return null;
            }
            WifiInfo wi = wm.getConnectionInfo();
            if (wi == null) {
                return null;
            }
            return wi.getSSID();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Loops until one response is read, counting redirects and timeouts in the same retries
     * counter. Redirects throw RedirectException and repeat the request with tracker.currentUrl.
     * Timeouts stop the probe on the third one: two redirects followed by a timeout give retries
     * 1, 2, then 3, which is at least MAX_RETRIES, so the result is false. Any other exception
     * breaks out with res still false.
     */
    private boolean probePortal(int mode) {
        boolean res = false;
        int retries = 0;
        RedirectTracker tracker = new RedirectTracker();
        tracker.originalUrl = tracker.currentUrl = portalUrl;
        boolean done = false;
        while (!done && retries < 10) {
            HttpURLConnection conn = null;
            try {
                conn = openConnection(tracker.currentUrl, mode);
                // A null connection from ConfigParser ends the probe at once as no access; the
                // finally block still runs, with nothing to disconnect.
                if (conn == null) {
                    return false;
                }
                res = readPortalResponse(tracker, conn);
                done = true;
            } catch (RedirectException e) {
                //redirect jump
                VLog.i(StringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 126) + retries);
                retries++;
            } catch (SocketTimeoutException e) {
                //connect timeout
                VLog.i(StringDecoder.decode(new byte[]{}, 254), StringDecryptor.decryptString(new byte[]{}, 238) + retries);
                if (++retries >= MAX_RETRIES) {
                    done = true;
                    res = false;
                }
            } catch (Exception e) {
                VLog.i(StringDecoder.decode(new byte[]{}, 242), StringDecryptor.decryptString(new byte[]{}, 190) + e);
                e.printStackTrace();
                break;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        VLog.i(StringDecoder.decode(new byte[]{}, 18), StringDecryptor.decryptString(new byte[]{}, 233) + res + StringDecoder.decode(new byte[]{}, 58) + this.mode);
        return res;
    }

    /**
     * Applies a 6000 ms connect timeout and a 6000 ms read timeout, which is what produces the
     * SocketTimeoutException that probePortal retries on.
     */
    private HttpURLConnection openConnection(String url, int mode) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) ConfigParser.getInstance().openConnection(new java.net.URL(url), null, mode);
        if (httpURLConnection == null) return null;
        httpURLConnection.setConnectTimeout(TIMEOUT_MS);
        httpURLConnection.setReadTimeout(TIMEOUT_MS);
        httpURLConnection.setRequestProperty(StringDecryptor.decryptString(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 98));
        httpURLConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 216));
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setDoInput(true);
        return httpURLConnection;
    }

    /**
     * Only 200 or 204 with a body matching a pattern returns true; every other code, an SSL peer
     * failure or an IOException gives false. RedirectException is not an IOException, so it passes
     * through both catch blocks to probePortal.
     */
    private boolean readPortalResponse(RedirectTracker tracker, HttpURLConnection conn) throws
            RedirectException {
        boolean res = true;
        InputStream inputStream = null;
        BufferedReader in = null;
        try {
            int code = conn.getResponseCode();
            VLog.d(StringDecryptor.decryptString(new byte[]{}, 174), StringDecoder.decode(new byte[]{}, 176) + code);
            if (code == 204 || code == 200) {
                inputStream = conn.getInputStream();
                in = new BufferedReader(new InputStreamReader(inputStream, StringDecoder.decode(new byte[]{}, 206)));
                StringBuilder builder = new StringBuilder();
                String line;
                // Lines are joined without separators, so patterns match against one continuous
                // string.
                while ((line = in.readLine()) != null) {
                    builder.append(line);
                }
                String txt = builder.toString();

                Matcher matcher = null;
                boolean hit = false;
                VLog.d(StringDecoder.decode(new byte[]{}, 53), StringDecryptor.decryptString(new byte[]{}, 177) + txt);
                if (!TextUtils.isEmpty(txt)) {
                    for (String unit : PORTAL_PATTERNS) {
                        Pattern pattern = Pattern.compile(unit, Pattern.CASE_INSENSITIVE);
                        matcher = pattern.matcher(txt);
                        if (matcher.find()) {
                            hit = true;
                            break;
                        }
                    }
                    if (hit) {
                        VLog.d(StringDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 192) + matcher.group());
                    }
                }
                if (!hit) {
                    res = false;
                }
            } else if (code == 307 ||
                    code == HttpURLConnection.HTTP_MOVED_PERM ||
                    code == HttpURLConnection.HTTP_MOVED_TEMP ||
                    code == HttpURLConnection.HTTP_SEE_OTHER) {
                // Throws when the redirect is followed; it returns normally only when the redirect
                // limit is reached, the Location header is empty or the URI does not parse,
                // leaving this response as no access.
                handleRedirect(tracker, conn, code);
                // redirect not followed
                res = false;
            } else {
                res = false;
            }
        } catch (SSLPeerUnverifiedException e) {
            VLog.i(StringDecoder.decode(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 5) + e);
            res = false;
        } catch (IOException e) {
            VLog.i(StringDecoder.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 133) + e);
            e.printStackTrace();
            res = false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * Resolves the Location value against originalUrl rather than currentUrl, so a relative path
     * keeps the scheme and host of the first request even after several hops. The counter and
     * currentUrl are updated before throwing so the next loop iteration in probePortal requests
     * the new target.
     */
    private void handleRedirect(RedirectTracker tracker, HttpURLConnection conn, int code) throws RedirectException {
        VLog.i(StringDecoder.decode(new byte[]{}, 34), StringDecryptor.decryptString(new byte[]{}, 243) + code);
        if (tracker.redirectCount >= MAX_REDIRECTS) return;

        String location = conn.getHeaderField(StringDecoder.decode(new byte[]{}, 176));

        if (TextUtils.isEmpty(location)) return;

        VLog.d(StringDecryptor.decryptString(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 53) + location);
        try {
            URI moveUri = new URI(tracker.originalUrl);
            URI redirectUri = new URI(location);
            location = moveUri.resolve(redirectUri).toString();
        } catch (URISyntaxException e) {
            VLog.d(StringDecoder.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 75) + location + StringDecoder.decode(new byte[]{}, 145) + tracker.originalUrl);
            return;
        }
        tracker.redirectCount++;
        tracker.currentUrl = location;
        throw new RedirectException();
    }

    // thrown to retry the request with tracker.currentUrl
    public static class RedirectException extends Throwable {
        private RedirectException() {
        }
    }

    /**
     * Per-probe redirect state: originalUrl is the base for resolving Location headers, currentUrl
     * is the next request target, and redirectCount is compared with MAX_REDIRECTS.
     */
    public static class RedirectTracker {
        public String originalUrl;
        public String currentUrl;
        public int redirectCount;

        private RedirectTracker() {
        }
    }

    /**
     * Setting STATE_RUNNING before the work starts makes concurrent callers return early and lets
     * hasNetworkAccess wait on the running check. The worker computes the result, then stores
     * state and the network id under the lock and calls notifyAll. Network work is posted to
     * ThreadManager when called on the main thread and runs inline otherwise.
     */
    public void startCheck(final Context context) {
        boolean isInited = DownloadManager.getInstance().isInit();
        if (!isInited) {
            return;
        }
        if (state == STATE_RUNNING) {
            VLog.i(StringDecoder.decode(new byte[]{}, 157), StringDecryptor.decryptString(new byte[]{}, 68) + mode);
            return;
        }
        state = STATE_RUNNING;
        Runnable run = new Runnable() {
            @Override
            public void run() {
                boolean hasAccess = shouldProbe(context, mode);
                synchronized (lock) {
                    state = hasAccess ? STATE_SUCCESS : STATE_FAILED;
                    // The id is read after the probe, so it reflects the network present when the
                    // result was stored.
                    ssid = resolveNetworkId(context);
                    VLog.i(StringDecryptor.decryptString(new byte[]{}, 160), StringDecryptor.decryptString(new byte[]{}, 249) + ssid + StringDecryptor.decryptString(new byte[]{}, 35) + state);
                    lock.notifyAll();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getInstance().post2(run, StringDecoder.decode(new byte[]{}, 198));
        } else {
            run.run();
        }
    }

    /**
     * Reads a property by reflection; any Throwable leaves the default, and a null or empty result
     * is also replaced by the default, so callers never receive null unless the default itself is
     * null.
     */
    private static String getSystemProperty(String propName, String defaultValue) {
        String result = defaultValue;
        try {
            Class cls = Class.forName(StringDecryptor.decryptString(new byte[]{}, 215));
            Method get = cls.getMethod(StringDecryptor.decryptString(new byte[]{}, 148), String.class);
            result = (String) get.invoke(null, propName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (result == null || result.length() == 0) {
            result = defaultValue;
        }
        return result;
    }
}
